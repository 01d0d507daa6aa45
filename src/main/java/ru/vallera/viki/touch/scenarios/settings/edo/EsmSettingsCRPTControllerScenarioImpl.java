/*
 * Edits the four controller connection settings: login, password, host and port. Each item reads
 * its current value from the connector and writes changes back through the matching connector
 * setter. onFinishEvent checks the settings when the user leaves. Incomplete settings bring up a
 * dialog that offers to stay and fix them or to leave. Complete settings on an initialized module
 * are pushed to the controller, and the outcome is stored in the connector, where the module
 * settings page reads it to show an alert.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.gwt.core.client.dto.DialogStyle.ALERT;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.alertSimple;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.warnConfirmation;
import static ru.vallera.viki.lang.V.L;

import ru.vallera.viki.core.scenarios.settings.edo.EsmSettingsCRPTControllerScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.NetworkPortSettingsItem;
import ru.vallera.viki.gwt.entities.settings.PasswordSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.cynelin.start.server.esm.ESMConnector;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class EsmSettingsCRPTControllerScenarioImpl implements EsmSettingsCRPTControllerScenario {

	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;
	
	private ESMConnector esmConnector;

	@Override
	public void init() {
		// The connector stays null until the bean is delivered, and executeSynced reads it
		// directly.
		getBeanWhenAvailable(ESMConnector.class, esmConnector -> this.esmConnector = esmConnector);
	}

	@Override
	public String getHeaderTitle() {
		return L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Title");
	}

	@Override
	public void executeSynced() {

		// Login and password use the English layout; the host uses the numeric pad with an extra
		// '.' key for dotted addresses.
		EditableSettingsItem esmCrptConnectorLogin =
			new EditableSettingsItem(L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Login"), esmConnector.getEsmCRPTControllerLogin(), esmConnector::setEsmCRPTControllerLogin)
				.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG));

		EditableSettingsItem esmCrptConnectorPassword =
			new PasswordSettingsItem(L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Password"), esmConnector.getEsmCRPTControllerPassword(), esmConnector::setEsmCRPTControllerPassword)
				.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG));

		EditableSettingsItem esmCrptConnectorHost =
			new EditableSettingsItem(L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Ip"), esmConnector.getEsmCRPTControllerServerHost(), esmConnector::setEsmCRPTControllerServerHost)
				.setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD, '.'));

		// The port is passed to the item as text, built with String.valueOf from the connector's
		// value.
		NetworkPortSettingsItem esmEsmCRPTControllerPort =
			new NetworkPortSettingsItem(L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Port"), String.valueOf(esmConnector.getEsmCRPTControllerPort()), esmConnector::setEsmCRPTControllerPort);

		settingsManager.showSettingPage(
				new SettingsPageEntity(
					esmCrptConnectorLogin,
					esmCrptConnectorPassword,
					esmCrptConnectorHost,
					esmEsmCRPTControllerPort
				)
		);
	}

	@Override
	public void onFinishEvent() {
		// False means the settings are incomplete. Fix runs an empty action, so the user stays on
		// the page, while the other action leaves without pushing anything. The message depends on
		// whether the module is initialized.
		if (!esmConnector.checkEmptyEsmCRPTControllerSettingsValue()) {
			dialogManager.showDialog(warnConfirmation(DialogImage.MARKED_CODES,
					L("Common.Buttons.Fix"),
					getHeaderTitle(),
					esmConnector.isInitialized()
							? L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Danger")
							: L("Settings.MarkedGoods.CheckMarkCodeESM.CRPTController.Settings"),
					() -> {},
					this::completeScenario
			));
			return;
		}

		if (esmConnector.isInitialized()) {
			try {
				dialogManager.showSpinner("Изменение настроек контроллера ЛМ ЧЗ");
				// The change result, true or false, is stored so the module page can show the
				// Failed alert; the spinner is hidden on both the normal and the exception path.
				esmConnector.setChangeLmSettingsSuccess(esmConnector.changeCRPTControllerSettings());
				dialogManager.hideSpinner();
			} catch (Exception e) {
				dialogManager.hideSpinner();
				// After the error message is dismissed, the change is marked failed and the
				// scenario completes.
				dialogManager.showDialog(alertSimple(ALERT, getHeaderTitle(), e.getMessage(), this::setChangeFailedAndComplete));
				return;
			}
		}
		completeScenario();
	}

	// Used as the error dialog's callback, so the stored failure and leaving the page happen only
	// after the user closes the dialog.
	private void setChangeFailedAndComplete() {
		esmConnector.setChangeLmSettingsSuccess(false);
		completeScenario();
	}
}
