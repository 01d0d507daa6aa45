/*
 * Shows a radio select box of the supported scale plugins with the current one preselected. On
 * confirm it turns scales on, sets the chosen provider, applies the settings while a spinner
 * shows, and completes with the chosen plugin. If a ScalesException is thrown, it turns scales off
 * and shows an alert that completes with no result. Cancel completes with the current plugin only
 * while scales are enabled, otherwise with null.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.scales;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.scales.ScalesPlugin;
import ru.vallera.pos.scales.exception.ScalesException;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.SelectScaleScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

/**
 * Реализация сценария выбора весов.
 */
public class SelectScaleScenarioImpl implements SelectScaleScenario {

	private static final Logger log = LoggerFactory.getLogger(SelectScaleScenarioImpl.class);

	/**
	 * Empty until the Scales bean arrives, then one radio item per supported plugin; the same
	 * items are reused on every run.
	 */
	private List<RadioSettingsItem<ScalesPlugin>> selectElements = new ArrayList<>();

	private Scales scale;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(Scales.class, it -> {
			scale = it;
			selectElements = scale.getSupportedScales().stream().map(scale ->
					new RadioSettingsItem<>(scale.getReadableName(), scale)).collect(Collectors.toList());
		});
	}

	@Override
	public void executeSynced(ScalesPlugin currentScalePlugin) {
		// Items are compared to the current plugin by reference (==). A null current plugin leaves
		// every item unselected.
		selectElements.forEach(e -> e.onChangeProperty().set(currentScalePlugin == e.getId()));
		SelectBoxEntity<RadioSettingsItem<ScalesPlugin>> content =
				new SelectBoxEntity<>(selectElements, V.L("Settings.Scales.Select"), V.L("Common.Buttons.Confirm"))
						.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), () -> cancel(currentScalePlugin)))
						.setConfirmConsumer(this::selectScalePlugin);

		dialogManager.showSelectBox(content);
	}

	private void cancel(ScalesPlugin currentScalePlugin) {
		// While scales are off, cancelling returns null, and the settings page then switches its
		// toggle back off.
		completeScenario(scale.isEnabled() ? currentScalePlugin : null);
	}

	private void selectScalePlugin(RadioSettingsItem<ScalesPlugin> scalePlugin) {
		ScalesPlugin scaleId = scalePlugin.getId();
		try {
			// Scales are enabled before the provider is set, and this is undone in the catch block
			// if applying fails.
			scale.setEnabled(true);
			scale.setCurrentProvider(scaleId);
			// The spinner callback is passed to onSettingsChanged so a spinner is shown while the
			// settings are applied.
			scale.onSettingsChanged(dialogManager::showSpinner);
			completeScenario(scaleId);
		} catch (ScalesException e) {
			log.warn("Error on select scale plugin. {}.Message is «{}»", e.getClass().getSimpleName(), e.getMessage());
			scale.setEnabled(false);
			// Closing the alert completes the scenario with a void result, so the caller gets no
			// plugin.
			dialogManager.showDialog((Entity) DialogsSettings.alertScalesSearch(this::completeScenarioVoidResult));
		}
	}
}
