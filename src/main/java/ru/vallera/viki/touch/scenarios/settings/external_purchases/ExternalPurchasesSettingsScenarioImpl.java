/*
 * Builds the external-purchases settings page from four toggles, each writing straight into the
 * ExternalPurchasesSettings object through its setter and starting from the stored value. The
 * open-shift and close-shift printing toggles are shown only while auto-prepare-shift is on and
 * the fiscal printer model is not ATOL. Settings are read once in init, and the printer bean is
 * filled in when it becomes available.
 */
package ru.vallera.viki.touch.scenarios.settings.external_purchases;

import static ru.vallera.viki.lang.V.L;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.ExternalPurchasesSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.external_purchases.ExternalPurchasesSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;

/**
 * The scenario is barred while the start key is expired or inactive.
 */
@ForbiddenStates({
		ForbiddenState.CYNELIN_START_KEY_EXPIRED,
		ForbiddenState.CYNELIN_START_KEY_INACTIVE
})
public class ExternalPurchasesSettingsScenarioImpl implements ExternalPurchasesSettingsScenario, CommonSettingsScenario {

	@UI
	private SettingsPlaceManager settingsManager;
	private ExternalPurchasesSettings settings;
	private FiscalPrinter fp;

	@Override
	public void init() {
		// Read once; the toggles write into this same instance, so edits made on the page land
		// here.
		settings = SettingsManager.getSettings(ExternalPurchasesSettings.class);
		// executeSynced dereferences fp without a check, so the printer bean must have arrived
		// before the page is opened.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
	}

	@Override
	public String getHeaderTitle() {
		return L("Settings.ExternalPurchases");
	}

	@Override
	public void executeSynced() {
		ToggleSettingsItem printPurchases = new ToggleSettingsItem(L("Settings.ExternalPurchases.PrintPurchases"), settings::setPrintPurchases, settings.isPrintPurchases());
		ToggleSettingsItem autoPrepareShift = new ToggleSettingsItem(L("Settings.ExternalPurchases.AutoPrepareShift"), settings::setAutoPrepareShift, settings.isAutoPrepareShift());
		ToggleSettingsItem printOpen = new ToggleSettingsItem(L("Settings.ExternalPurchases.PrintOpenShift"), settings::setPrintOpenShiftDocument, settings.isPrintOpenShiftDocument());
		ToggleSettingsItem printClose = new ToggleSettingsItem(L("Settings.ExternalPurchases.PrintCloseShift"), settings::setPrintCloseShiftDocument, settings.isPrintCloseShiftDocument());

		// Taken as a snapshot when the page is built, so the printer model is not re-checked while
		// the page stays open.
		VikiBooleanProperty supportNonPrintReports = VikiBooleanProperty.of(fp.getInfo().getFiscalModel() != VikiFiscalModel.ATOL);

		// For example, with auto-prepare on and a non-ATOL printer the toggle is visible; on ATOL
		// it stays hidden whatever auto-prepare says.
		printOpen.visibleProperty().bind(autoPrepareShift.onChangeProperty().and(supportNonPrintReports));
		printClose.visibleProperty().bind(autoPrepareShift.onChangeProperty().and(supportNonPrintReports));

		// Print-purchases sits at the top level, and the three shift toggles are grouped under the
		// shifts heading.
		settingsManager.showSettingPage(new SettingsPageEntity(new BaseSettingsItem<?>[] {
				printPurchases,
				new SettingsGroupItem(L("Users.Rights.Shifts"), new BaseSettingsItem<?>[] {
						autoPrepareShift,
						printOpen,
						printClose
				})
		}));
	}
}
