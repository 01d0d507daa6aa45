/*
 * Shows the values from SelectValueParams as a list box or a radio select box. The scenario
 * completes with the chosen value, or with a void result when the dialog is closed or cancelled.
 * No state is kept between runs; each call builds its dialog from the params alone.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.util.stream.Collectors;

import ru.vallera.viki.core.scenarios.common.SelectValueParams;
import ru.vallera.viki.core.scenarios.common.SelectValueScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectValueScenarioImpl implements SelectValueScenario {

	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced(SelectValueParams params) {
		// LIST_BOX completes as soon as a value is tapped. Otherwise a radio list needs
		// confirmation.
		if (params.getDialogType() == SelectValueParams.DialogType.LIST_BOX) {
			// Each value becomes one action titled by getValueTitle, and its callback captures
			// that value. For values A and B, tapping B completes the scenario with B. Closing the
			// box completes it with no value.
			dialogManager.showDialog(ListBoxBuilder.of(params.getHeader())
					.close(this::completeScenarioVoidResult)
					.actions(params.getValues().stream()
							.map(v -> new DialogServerAction(() -> completeScenario(v), params.getValueTitle(v)))
							.collect(Collectors.toList()))
					.build());
		} else {
			// An item is preselected only when getSelected is non-null and equal to it, so with no
			// selection nothing starts checked. Each item's id is the value itself, so confirming
			// completes with it.
			dialogManager.showSelectBox(new SelectBoxEntity<>(params.getValues().stream()
					.map(item -> new RadioSettingsItem<>(
							params.getValueTitle(item),
							params.getValueDescription(item),
							item,
							params.getSelected() != null && item.equals(params.getSelected())
					)).collect(Collectors.toList()), params.getHeader(), params.getConfirmCaption())
					.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
					.setConfirmConsumer(item -> completeScenario(item.getId()))
			);
		}
	}

}
