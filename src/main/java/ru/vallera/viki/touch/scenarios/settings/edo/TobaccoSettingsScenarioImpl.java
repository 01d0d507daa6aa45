/*
 * Builds the tobacco settings page: six toggles backed by EdoSettings, five of which write
 * straight through setter references. The excise toggle is locked with a description when the
 * printer info reports both useFfd12 and notUseMarked, and the partial-sale, skip-found and
 * skip-scan toggles take their visibility from it, while age validation and minimum-price control
 * stay visible. The minimum-price toggle instead routes through setControlMinPriceTobacco, which
 * asks for confirmation before turning the control off. init must run first to load the settings
 * and register the callback that sets fiscalPrinter.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.settings.edo.TobaccoSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

@ForbiddenStates(ForbiddenState.MARKED_UNSUPPORTED)
public class TobaccoSettingsScenarioImpl implements TobaccoSettingsScenario {

	private EdoSettings edoSettings;
	private FiscalPrinter fiscalPrinter;
	/**
	 * Kept as a field so the cancel action of the turn-off confirmation can switch this same
	 * toggle back on.
	 */
	private ToggleSettingsItem controlMinPrice;

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsManager;

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Tobacco.Sale");
	}

	@Override
	public void init() {
		edoSettings = SettingsManager.getSettings(EdoSettings.class);

		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fiscalPrinter = it);
	}

	@Override
	public void executeSynced() {
		ToggleSettingsItem requestExcise = new ToggleSettingsItem(
				V.L("Settings.MarkedGoods.RequestExcise"),
				edoSettings::setUseTobaccoRegistration,
				edoSettings.isUseTobaccoRegistration()
		);

		FiscalPrinterInfo fpInfo = fiscalPrinter.getInfo();
		if (fpInfo.useFfd12() && fpInfo.notUseMarked()) {
			requestExcise.setEnabled(false).setDescription(V.L("Settings.MarkedGoods.NotUseMarkedRestriction"));
		}

		ToggleSettingsItem skipFoundProductByExcise = new ToggleSettingsItem(
				V.L("Settings.MarkedGoods.SkipFoundProductByExcise"),
				edoSettings::setSkipFoundTobaccoProductByExcise,
				edoSettings.isSkipFoundTobaccoProductByExcise()
		);
		skipFoundProductByExcise.visibleProperty()
				.bind(requestExcise.onChangeProperty());

		ToggleSettingsItem skipScanMarkCode = new ToggleSettingsItem(
				V.L("Settings.MarkedGoods.CanSkipScanMarkCode"),
				edoSettings::setCanSkipMarkCodeScanTobacco,
				edoSettings.isCanSkipMarkCodeScanTobacco()
		);
		skipScanMarkCode.visibleProperty()
				.bind(requestExcise.onChangeProperty());

		BaseSettingsItem<?> validateAge = new ToggleSettingsItem(
				V.L("Settings.Tobacco.ValidateAge"),
				edoSettings::setValidateAge,
				edoSettings.isValidateAge()
		);

		ToggleSettingsItem allowPartialSale = new ToggleSettingsItem(
				V.L("Settings.MarkedGoods.PartialSale"),
				edoSettings::setAllowPartialSaleTobacco,
				edoSettings.isAllowPartialSaleTobacco()
		);
		allowPartialSale.visibleProperty()
				.bind(requestExcise.onChangeProperty());

		// Its initial state comes from isControlPricesTobacco, but changes go through the
		// confirmation logic rather than directly to the settings setter.
		controlMinPrice = new ToggleSettingsItem(
				V.L("Settings.Tobacco.ControlEMC"),
				this::setControlMinPriceTobacco,
				edoSettings.isControlPricesTobacco()
		);

		// Items appear in this order, with age validation and minimum-price control ahead of the
		// excise group.
		settingsManager.showSettingPage(new SettingsPageEntity(
				validateAge,
				controlMinPrice,
				requestExcise,
				allowPartialSale,
				skipFoundProductByExcise,
				skipScanMarkCode
		));
	}

	private void setControlMinPriceTobacco(boolean value) {
		// A value equal to the saved one is ignored, e.g. true while control is already on, so
		// re-asserting the current state never opens the dialog or writes settings.
		if (value == edoSettings.isControlPricesTobacco()) {
			return;
		}
		// Turning on is saved immediately with no dialog.
		if (value) {
			edoSettings.setControlPricesTobacco(true);
		} else {
			// Turning off requires confirmation; on cancel the toggle is switched back on
			dialogManager.showDialog(DialogsCommons.warnConfirmation(
					DialogImage.OFFICERS,
					V.L("Common.Buttons.TurnOff"),
					V.L("Settings.Tobacco.ControlEMC"),
					V.L("Settings.Tobacco.ControlEMC.TurnOff.Hint"),
					() -> edoSettings.setControlPricesTobacco(false),
					() -> controlMinPrice.set(true)
			));
		}
	}

}
