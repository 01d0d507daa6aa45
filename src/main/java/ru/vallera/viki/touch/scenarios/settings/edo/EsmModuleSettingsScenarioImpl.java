/*
 * Builds the module settings page: a toggle for mark-code checking, an item that launches
 * initialization and an item that launches controller settings. refreshPage rereads connector
 * state (checking flag, initialization, controller settings, result of the last settings change)
 * and shows the page again. It runs on entry and on every resume, so the page reflects what the
 * child scenarios changed. Turning the toggle on calls setUse, which on an uninitialized module
 * runs a chain of checks and shows a dialog at the first that fails. Dialog actions either turn
 * the toggle back off through setUse(false) or fix the cause and call setUse again.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.warnConfirmation;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsSettings.esmInitializedWarning;
import static ru.vallera.viki.lang.V.L;

import org.apache.commons.lang.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.edo.EsmInitializationScenario;
import ru.vallera.viki.core.scenarios.settings.edo.EsmModuleSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.edo.EsmSettingsCRPTControllerScenario;
import ru.vallera.viki.core.scenarios.shifts.OpenShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.cynelin.start.server.esm.ESMConnector;

@SuppressWarnings("FieldCanBeLocal")
public class EsmModuleSettingsScenarioImpl implements EsmModuleSettingsScenario {

	@SuppressWarnings("unused")
	private final Logger log = LoggerFactory.getLogger(getClass());

	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;

	@Use
	private EsmInitializationScenario esmInitializationScenario;
	@Use
	private EsmSettingsCRPTControllerScenario esmSettingsCRPTControllerScenario;

	@Use
	private ShiftManagementMode shiftManagementMode;
	@Use
	private OpenShiftScenario openShiftScenario;

	private ESMConnector esmConnector;
	private SettingsPageEntity page;
	private FiscalPrinter fp;

	/**
	 * Created in executeSynced; refreshPage and setUse use these items, so both need executeSynced
	 * to have run first.
	 */
	private RunnableSettingsItem initEsmModule;
	private ToggleSettingsItem useEsm;
	private RunnableSettingsItem settingsCRPTController;

	@Override
	public void init() {
		// fp and esmConnector stay null until their beans are delivered.
		getBeanWhenAvailable(FiscalPrinter.class, it -> this.fp = it);
		getBeanWhenAvailable(ESMConnector.class, esmConnector -> this.esmConnector = esmConnector);
	}

	@Override
	public void executeSynced() {
		// The assignments inside the constructor arguments keep references to the items for
		// refreshPage and setUse.
		page =
				new SettingsPageEntity(
						// 1. Использовать ли ИМЧ?
						useEsm = new ToggleSettingsItem(L("Settings.MarkedGoods.CheckMarkCodeESM"), this::setUse, esmConnector.isCheckMarkCodes()),
						// 2. Инициализация ИМЧ
						initEsmModule = new RunnableSettingsItem(L("Settings.MarkedGoods.CheckMarkCodeESM.Init.Title"), esmInitializationScenario::run),
						// 3. Настройки контроллера ИМЧ
						settingsCRPTController = new RunnableSettingsItem(L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Title"), esmSettingsCRPTControllerScenario::run)
				);
		refreshPage();
	}

	private void refreshPage() {
		boolean initialized = isInitialized();
		// Re-reads the stored flag so the toggle matches the connector after returning from a
		// child scenario.
		useEsm.setSilent(esmConnector.isCheckMarkCodes());

		// The initialization item is enabled only while the module is not initialized and shown
		// only while the toggle is on; with initialized true and the toggle on, it is visible but
		// disabled.
		initEsmModule
			.setDescription(initialized ? L("Settings.MarkedGoods.CheckMarkCodeESM.Init.Description") : L("Settings.MarkedGoods.CheckMarkCodeESM.Initialized"))
			.setEnabled(!initialized)
			.setVisible(useEsm.get());

		// The alert style is removed first so an alert from an earlier refresh does not remain
		// once the checks below pass.
		settingsCRPTController
			.setVisible(useEsm.get())
			.setDescription(initialized ? L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Change") : L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Description"))
			.removeAdditionalStyle("-alert");

		if (initialized) {
			// A false result here means the controller settings are not filled in, as in setUse
			// and the controller scenario. Otherwise a failed last settings change gets the Failed
			// text.
			if (!esmConnector.checkEmptyEsmCRPTControllerSettingsValue()) {
				settingsCRPTController.setDescription(L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Danger")).setAdditionalStyle("-alert");
			} else {
				if (!esmConnector.isChangeLmSettingsSuccess()) {
					settingsCRPTController.setDescription(L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Failed")).setAdditionalStyle("-alert");
				}
			}
		}
		settingsManager.showSettingPage(page);
	}

	/**
	 * Shows a spinner around the connector call; finally hides it even if the call throws.
	 */
	private boolean isInitialized() {
		try {
			dialogManager.showSpinner(L("Common.WaitPlease"));
			return esmConnector.isInitialized();
		} finally {
			dialogManager.hideSpinner();
		}
	}

	private void setUse(boolean use) {
		// The flag is stored before any check, so each cancel path calls setUse(false) to store
		// false again.
		esmConnector.setCheckMarkCodes(use);
		if (use) {
			if (!isInitialized()) {

				// Windows offers no inline initialization: the dialog's only action turns the
				// toggle back off.
				if (SystemUtils.IS_OS_WINDOWS) {
					dialogManager.showDialog(
							warnConfirmation(DialogImage.MARKED_CODES, L("Common.Buttons.GotIt"), L("Settings.MarkedGoods.CheckMarkCodeESM.Title"),
									L("Settings.MarkedGoods.CheckMarkCodeESM.Title.InitRequiredWin"), () -> setUse(false), null));
					return;
				}

				// Read once; when shifts cannot be managed now, the dialogs below get null and
				// offer no second action.
				boolean shiftsAvailable = shiftManagementMode.isAvailableNow().isAvailable();
				// 1. Смена закрыта
				if (!fp.isShiftOpen()) {
					// The first action turns the toggle off; the second opens a shift and runs the
					// check chain again.
					dialogManager.showDialog(esmInitializedWarning(L("Dialogs.Unavailable"),
							L("Shifts.CloseShiftAlert.NeedToOpenShift"),
							() -> setUse(false), shiftsAvailable ? this::openShiftAndRepeat : null));
					return;
				}

				// 2. Смена истекла
				if (fp.isShiftOver()) {
					// Here the first action completes the scenario, and the second switches to
					// shift management mode.
					dialogManager.showDialog(esmInitializedWarning(L("Dialogs.Unavailable"),
							L("Shifts.CloseShiftAlert.ShiftIsOver"),
							this::completeScenario, shiftsAvailable ? shiftManagementMode::activate : null));
					return;
				}

				// 3. Не заполнены настройки для esmCRPTController
				if (!esmConnector.checkEmptyEsmCRPTControllerSettingsValue()) {
					// Fill runs the controller settings scenario and retries; the other action
					// turns the toggle off.
					dialogManager.showDialog(warnConfirmation(DialogImage.MARKED_CODES,
							L("Common.Buttons.Fill"),
							L("Settings.MarkedGoods.CheckMarkCodeESM.Title"),
							L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Required"),
							this::fillEsmCRPTControllerDataAndRepeat, () -> setUse(false)
					));
					return;
				}

				// All checks passed: Execute starts initialization, and onResume refreshes the
				// page when it returns.
				dialogManager.showDialog(warnConfirmation(DialogImage.MARKED_CODES,
						L("Common.Buttons.Execute"),
						L("Settings.MarkedGoods.CheckMarkCodeESM.Title"),
						L("Settings.MarkedGoods.CheckMarkCodeESM.Title.InitRequired"),
						esmInitializationScenario::run, () -> setUse(false)
				));
			} else {
				initEsmModule.setDescription(L("Settings.MarkedGoods.CheckMarkCodeESM.Init.Description")).setEnabled(false).setVisible(true);
				settingsCRPTController.setVisible(true);
			}
		} else {
			// Also reached from each cancel action above; it hides both items and keeps the toggle
			// off.
			useEsm.setSilent(false);
			initEsmModule.setVisible(false);
			settingsCRPTController.setVisible(false);
		}
	}

	private void openShiftAndRepeat() {
		openShiftScenario.run();
		// Retries the full check chain; if the shift is still closed, the same dialog appears
		// again.
		setUse(true);
	}

	private void fillEsmCRPTControllerDataAndRepeat() {
		esmSettingsCRPTControllerScenario.run();
		// The check result decides the retry: filled settings call setUse(true) again, while
		// still-empty settings pass false and turn the toggle off.
		setUse(esmConnector.checkEmptyEsmCRPTControllerSettingsValue());
	}

	@Override
	public String getHeaderTitle() {
		return L("Settings.MarkedGoods.CheckMarkCodeESM.Description.Title");
	}

	@Override
	public void onResume() {
		// Runs each time the page regains focus, including after the initialization and controller
		// scenarios finish.
		updateHead();
		refreshPage();
	}

}
