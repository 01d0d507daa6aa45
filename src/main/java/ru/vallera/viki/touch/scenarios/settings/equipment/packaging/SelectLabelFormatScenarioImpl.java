/*
 * Shows a single-choice dialog that lists every LabelFormat, with the current format preselected.
 * Save passes the chosen format to the parameter's optional change callback and then completes the
 * scenario with it. Cancel completes with the format that was passed in and leaves the callback
 * uncalled, so only a confirmed choice is written through.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.packaging;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.settings.packaging.LabelFormat;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.SelectLabelFormatParameter;
import ru.vallera.viki.core.scenarios.settings.equipment.packaging.SelectLabelFormatScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectLabelFormatScenarioImpl implements SelectLabelFormatScenario
{
	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced(SelectLabelFormatParameter params)
	{
		SelectBoxEntity<RadioSettingsItem<LabelFormat>> entity = new SelectBoxEntity<>(
			Stream.of(LabelFormat.values())
				.map(value ->  makeSelectElement(value, value == params.getLabelFormat()))
				.collect(Collectors.toList()),
			V.L("Settings.Packaging.SelectLabelFormat"), 
			V.L("Common.Buttons.Save")
			)
			.setCloseAction(new DialogServerAction(
				new DialogActionInfo(V.L("Common.Buttons.Cancel")), 
				() -> completeScenario(params.getLabelFormat())
			))
			.setConfirmConsumer(item -> onSelectPrinter(params, item.getId()));
			dialogManager.showSelectBox(entity);
	}

	private void onSelectPrinter(SelectLabelFormatParameter parameter, LabelFormat labelFormat)
	{
		// The callback runs before completion, so the new value is already stored by the time the
		// caller receives the result.
		parameter.getOnChange().ifPresent(e -> e.accept(labelFormat));
		completeScenario(labelFormat);
	}

	private RadioSettingsItem<LabelFormat> makeSelectElement(LabelFormat labelFormat, boolean selected)
	{
		// The format's description is the visible label, and the format itself is the item id that
		// the confirm consumer receives.
		return new RadioSettingsItem<LabelFormat>(labelFormat.getDescription(), labelFormat, selected);
	}
}
