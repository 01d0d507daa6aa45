/*
 * Main scales settings page: turn scales on or off, choose the model, view extra parameters,
 * enable tare and open the tare list. The page is built once on the first executeSynced and kept.
 * Each later run refreshes the parameters and the model name before showing it again. Row
 * visibility is bound to state. The model and tare-toggle rows follow the use-scales toggle, the
 * additional-info row also needs parameters to have been read, and the tare-list row needs both
 * toggles. Turning scales on opens model selection, and if no model comes back the toggle is
 * switched off again.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.scales;

import java.util.Arrays;

import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.scales.ScalesParameters;
import ru.vallera.pos.scales.ScalesPlugin;
import ru.vallera.pos.settings.ScalesSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.ScalesPropertiesScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.ScalesSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.ScalesTareScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.scales.SelectScaleScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

/**
 * Реализация сценария настроек весов.
 */
public class ScalesSettingsScenarioImpl implements ScalesSettingsScenario, CommonSettingsScenario {

	/**
	 * Built lazily by initPage and kept across runs, so the items, their bindings and their toggle
	 * states survive.
	 */
	private SettingsPageEntity page;
	private Scales scale;
	private BaseSettingsItem scalesType;

	private ToggleSettingsItem useScales;

	@UI
	private SettingsPlaceManager settingsManager;
	@Use
	private SelectScaleScenario selectScale;
	@Use
	private ScalesPropertiesScenario scalesPropertiesScenario;
	@Use
	private ScalesTareScenario scalesEditTareScenario;

	private ScalesParameters scalesProperties;

	/**
	 * Becomes true once parameters have been read while scales are on; together with model-row
	 * visibility it controls the additional-info row.
	 */
	private final VikiBooleanProperty propsVisible = VikiBooleanProperty.of(false);

	private ScalesSettings settings;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(Scales.class, it -> scale = it);
		settings = SettingsManager.getSettings(ScalesSettings.class);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Scales");
	}

	@Override
	public void onFinishEvent() {
		completeScenario();
	}

	@Override
	public void executeSynced() {
		// initPage reads scale and settings, so init and the bean callback must have supplied them
		// before the first run.
		if (page == null) {
			initPage();
		}
		refreshFields();
		settingsManager.showSettingPage(page);
	}

	private void refreshFields() {
		// Parameters are re-read only while the toggle is on. When it is off, the old
		// scalesProperties and propsVisible stay, but the info row is still hidden because its
		// binding also needs the model row to be visible.
		if (useScales.get()) {
			scalesProperties = scale.getParameters();
			propsVisible.set(scalesProperties != null);
		}
		// A null provider clears the model description.
		scalesType.setDescription(scale.getCurrentProvider() == null ? null : scale.getCurrentProvider().getReadableName());
	}

	private void initPage() {
		useScales = new ToggleSettingsItem(V.L("Settings.Scales.UseScales"), this::onScalesEnabled, scale.isEnabled());
		scalesType = new RunnableSettingsItem(V.L("Settings.Scales.Model"), this::changeScales);
		// The model row is visible only while the use-scales toggle is on.
		scalesType.visibleProperty().bind(useScales.onChangeProperty());

		BaseSettingsItem scalesParameters = new RunnableSettingsItem(V.L("Settings.Scales.AdditionalInfo"), () -> {
			// Passes the last parameters read; if they are null, the properties scenario finishes
			// immediately.
			scalesPropertiesScenario.runWith(scalesProperties);
		});
		scalesParameters.visibleProperty().bind(propsVisible.and(scalesType.visibleProperty()));

		ToggleSettingsItem useTare = new ToggleSettingsItem(V.L("Settings.Scales.UseTare"), settings::setUseTare, settings.isUseTare());
		useTare.visibleProperty().bind(useScales.onChangeProperty());

		RunnableSettingsItem editTare = new RunnableSettingsItem(V.L("Settings.Scales.EditTare"), scalesEditTareScenario::run);
		// The tare-list row needs both the tare toggle and the scales toggle to be on.
		editTare.visibleProperty().bind(useTare.onChangeProperty().and(useScales.onChangeProperty()));

		page = new SettingsPageEntity(Arrays.asList(useScales, scalesType, scalesParameters, useTare, editTare));
	}

	private void onScalesEnabled(boolean enabled) {
		if (enabled) {
			// Enabling does not call scale.setEnabled here; the selection scenario turns scales on
			// only when a model is confirmed.
			changeScales();
		} else {
			scale.setEnabled(false);
			scalesType.setDescription(null);
			StatusManager.SCALES.hide();
		}
	}

	private void changeScales() {
		ScalesPlugin selectedScale = selectScale.runWith(scale.getCurrentProvider()).orElse(null);
		if (selectedScale != null) {
			refreshFields();
		} else {
			// No model was chosen, so the toggle is switched back off.
			useScales.set(false);
		}
	}

	@Override
	public void onResume() {
		// Returning from a nested scenario shows the same page again without re-reading the
		// parameters.
		settingsManager.showSettingPage(page);
		updateHead();
	}
}
