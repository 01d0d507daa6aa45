/*
 * Builds the shoes settings page from three toggles that read their initial state from EdoSettings
 * and write each change straight back through setter references. The excise toggle is locked with
 * an explanatory description when the fiscal printer info reports both useFfd12 and notUseMarked,
 * and the other two toggles have their visibility bound to the excise toggle. init has to run
 * before executeSynced: it loads the settings and registers the callback that sets fp, which
 * executeSynced dereferences.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.settings.edo.ShoesSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

@ForbiddenStates(ForbiddenState.MARKED_UNSUPPORTED)
public class ShoesSettingsScenarioImpl implements ShoesSettingsScenario {

	private EdoSettings edoSettings;
	/**
	 * Set only by the bean callback registered in init, so it stays null until that bean becomes
	 * available.
	 */
	private FiscalPrinter fp;

	@UI
	private SettingsPlaceManager settingsManager;

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Shoes.Sale");
	}

	@Override
	public void init() {
		edoSettings = SettingsManager.getSettings(EdoSettings.class);

		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
	}

	@Override
	public void executeSynced() {
		ToggleSettingsItem requestExcise = new ToggleSettingsItem(
				V.L("Settings.MarkedGoods.RequestExcise"),
				edoSettings::setUseShoesRegistration,
				edoSettings.isUseShoesRegistration()
		);

		FiscalPrinterInfo fpInfo = fp.getInfo();
		// Only the excise toggle is disabled here; the two bound toggles keep their enabled state
		// and just follow its change property for visibility.
		if (fpInfo.useFfd12() && fpInfo.notUseMarked()) {
			requestExcise.setEnabled(false).setDescription(V.L("Settings.MarkedGoods.NotUseMarkedRestriction"));
		}

		BaseSettingsItem<?> skipFoundProductByExcise = new ToggleSettingsItem(
				V.L("Settings.MarkedGoods.SkipFoundProductByExcise"),
				edoSettings::setSkipFoundShoesProductByExcise,
				edoSettings.isSkipFoundShoesProductByExcise()
		);
		skipFoundProductByExcise.visibleProperty()
				.bind(requestExcise.onChangeProperty());

		ToggleSettingsItem skipScanMarkCode = new ToggleSettingsItem(
				V.L("Settings.MarkedGoods.CanSkipScanMarkCode"),
				edoSettings::setCanSkipMarkCodeScanShoes,
				edoSettings.isCanSkipMarkCodeScanShoes()
		);
		skipScanMarkCode.visibleProperty()
				.bind(requestExcise.onChangeProperty());

		settingsManager.showSettingPage(new SettingsPageEntity(
				requestExcise,
				skipFoundProductByExcise,
				skipScanMarkCode
		));
	}

}
