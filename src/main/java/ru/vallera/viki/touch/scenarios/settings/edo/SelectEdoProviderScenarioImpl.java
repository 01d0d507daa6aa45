/*
 * Shows a single-choice dialog listing every EdoProvider value with the currently saved one
 * preselected, and applies the operator's choice. init must run first: it loads edoSettings and
 * registers a callback that fills edoModule once that bean appears. executeSynced snapshots the
 * saved provider into initProvider, which changeProvider later compares against to decide between
 * saving a new provider and closing without a result.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import java.util.Arrays;
import java.util.stream.Collectors;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.viki.core.scenarios.settings.edo.SelectEdoProviderScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoModule;

public class SelectEdoProviderScenarioImpl implements SelectEdoProviderScenario {

	@UI
	private DialogManager dialogManager;

	/**
	 * Provider saved at the moment the dialog opened; a null value leaves no item preselected and
	 * makes any confirmed choice count as a change, because equals against null is false.
	 */
	private EdoProvider initProvider;

	private EdoModule edoModule;
	private EdoSettings edoSettings;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(EdoModule.class, edoBridge -> edoModule = edoBridge);
		edoSettings = SettingsManager.getSettings(EdoSettings.class);
	}

	@Override
	public void executeSynced() {
		initProvider = edoSettings.getEdoProvider();
		SelectBoxEntity<RadioSettingsItem<EdoProvider>> selectBoxEntity = new SelectBoxEntity<>(
				Arrays.stream(EdoProvider.values()).map(edoProvider -> makeSelectElement(edoProvider, edoProvider == initProvider)).collect(Collectors.toList()),
				V.L("Settings.MarkedGoods.EdoProvider"),
				V.L("Common.Buttons.Save")
		).setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
				.setConfirmConsumer(this::changeProvider);

		dialogManager.showSelectBox(selectBoxEntity);
	}

	private RadioSettingsItem<EdoProvider> makeSelectElement(EdoProvider edoProvider, boolean selected) {
		return new RadioSettingsItem<>(edoProvider.getReadableName(), edoProvider, selected);
	}

	private void changeProvider(RadioSettingsItem<EdoProvider> selected) {
		EdoProvider provider = selected.getId();
		// Settings are written before the plugin switch, then the scenario completes with the new
		// provider; choosing the already saved one only closes with a void result.
		if (!provider.equals(initProvider)) {
			edoSettings.setEdoProvider(provider);
			edoModule.changePluginTo(provider);
			completeScenario(provider);
		} else {
			completeScenarioVoidResult();
		}
	}

}
