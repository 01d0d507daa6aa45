/*
 * Builds the ERP exchange connector settings page, where the user sets the connection type,
 * switches the connector on or off, registers it to get an ERP UUID, and sets the send mode, the
 * product upload batch size and the task timeout. init gets the connectors and ERPSettings, and
 * executeSynced then builds the items. Each edit is written straight to the connector or to
 * ERPSettings. Registration asks for a PIN, which is shown only when the shift check passes, then
 * sends a register request behind a spinner the user can interrupt, and stores the returned UUID.
 * The complete flag passed through detectERP, requestPin and onPinEntered decides whether leaving
 * a dialog finishes the whole scenario or only closes that dialog.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment;

import java.util.Arrays;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.equipment.CynelinExchangeConnectorSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.CheckOpenShiftScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.server.ConnectionType;
import ru.cynelin.start.server.erp.ErpConnector;
import ru.cynelin.start.server.hub.domain.register.RegisterRequest;
import ru.cynelin.start.server.hub.domain.register.RegisterResponse;
import ru.cynelin.start.server.kontur_market.KonturMarketConnector;

public class CynelinExchangeConnectorSettingsScenarioImpl implements CynelinExchangeConnectorSettingsScenario {

	/**
	 * Used only to log a cancelled registration.
	 */
	private final Logger log = LoggerFactory.getLogger(getClass());

	private ERPSettings erpSettings;
	/**
	 * Set by the callback registered in init, not in the constructor, so it stays null until that
	 * callback has run.
	 */
	private ErpConnector erpConnector;
	private KonturMarketConnector konturMarket;
	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;
	@Use
	private CheckOpenShiftScenario checkOpenShiftScenario;

	/**
	 * Kept as fields so that dialog callbacks can change their titles and descriptions after the
	 * page is shown.
	 */
	private ToggleSettingsItem activated;
	private RunnableSettingsItem connectionType;
	private RunnableSettingsItem erpUUID;
	private RunnableSettingsItem byClosedShifts;


	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(ErpConnector.class, obj -> this.erpConnector = obj);
		VikiBundleManager.getBeanWhenAvailable(KonturMarketConnector.class, obj -> this.konturMarket = obj);
		erpSettings = SettingsManager.getSettings(ERPSettings.class);
	}

	@Override
	public ForbiddenStateResult isAvailableNow() {
		// The page is blocked while the Kontur Market connector is active.
		return konturMarket.isActive() ? ForbiddenStateResult.notAvailable(V.L("Settings.KonturMarket.Forbidden")) : ForbiddenStateResult.available();
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.ERP");
	}

	@Override
	public void executeSynced() {
		connectionType = new RunnableSettingsItem(V.L("Settings.ERP.ConnectionType"), erpConnector.getConnectionType().getDescription(), this::changeConnectionType);
		// The toggle starts from the connector's current state and passes every change to
		// setActive.
		activated = new ToggleSettingsItem(getActiveDescription(), this::setActive, erpConnector.isActive());
		// Tapping the UUID item registers with complete=false, so a successful registration leaves
		// the user on the page.
		erpUUID = new RunnableSettingsItem(V.L("Settings.ERP.UUID"), getErpUUID(),  () -> detectERP(false));
		// Each item that depends on the connector is shown or hidden by the toggle.
		erpUUID.visibleProperty().bind(activated.onChangeProperty());
		byClosedShifts = new RunnableSettingsItem(V.L("Settings.ERP.SendType"), getSendModeDescription(),  this::setByClosedShifts);
		byClosedShifts.visibleProperty().bind(activated.onChangeProperty());

		// The entry is parsed again here; the validator accepts only whole numbers from 1 to 600.
		EditableSettingsItem taskTimeout = new EditableSettingsItem(V.L("Settings.ERP.TaskTimeout"), String.valueOf(erpSettings.getTaskTimeout()), s -> erpSettings.setTaskTimeout(Long.parseLong(s)), InputValidator.of(this::validateTaskTimeout, V.L("Settings.ERP.TaskTimeout.Forbidden")))
				.setKeyboardTask(ShowKeyboardTask.integerTask())
				.setSuffix(V.L("Settings.ERP.TaskTimeout.Suffix"));
		taskTimeout.visibleProperty().bind(activated.onChangeProperty());

		// The accepted range is 10 to 100, and the value is stored as an int.
		EditableSettingsItem productUploadSize = new EditableSettingsItem(V.L("Settings.ERP.ProductUploadSize"), String.valueOf(erpSettings.getProductUploadSize()), s -> erpSettings.setProductUploadSize(Integer.parseInt(s)), InputValidator.of(this::validateProductUploadSize, V.L("Settings.ERP.ProductUploadSize.Forbidden")))
				.setKeyboardTask(ShowKeyboardTask.integerTask());
		productUploadSize.visibleProperty().bind(activated.onChangeProperty());

		settingsManager.showSettingPage(new SettingsPageEntity().addItem(connectionType, activated, erpUUID, byClosedShifts, productUploadSize, taskTimeout));
	}

	private boolean validateProductUploadSize(String value) {
		try {
			// Accepts 10 to 100: 9 and 101 are rejected. Blank or non-numeric input throws
			// NumberFormatException and returns false.
			long timeout = Long.parseLong(value);
			return timeout > 9 && timeout <= 100;
		} catch (Exception ex) {
			return false;
		}
	}

	private boolean validateTaskTimeout(String value) {
		try {
			long timeout = Long.parseLong(value);
			// Accepts 1 to 600: 0 and 601 are rejected.
			return timeout > 0 && timeout <= 600;
		} catch (Exception ex) {
			return false;
		}
	}

	@Override
	public void onFinishEvent() {
		// When the connector is on but has no UUID, finishing starts registration with
		// complete=true, so the scenario ends only after the PIN flow.
		if (erpConnector.isActive() && erpConnector.getErpUUID() == null) {
			detectERP(true);
		} else {
			completeScenario();
		}
	}


	@Override
	public void completeScenario() {
		// A connector left without a UUID is switched off; if it is active, setActive only shows
		// the confirmation dialog and the connector is turned off when the user confirms.
		if (erpConnector.getErpUUID() == null) {
			setActive(false);
		}
		CynelinExchangeConnectorSettingsScenario.super.completeScenario();
	}

	private void setByClosedShifts() {
		// The radio ids are Booleans: true means after the shift closes, false means after
		// registration. The connector's current mode is preselected.
		dialogManager.showSelectBox(new SelectBoxEntity<>(Arrays.asList(new RadioSettingsItem(V.L("Settings.ERP.SendType.AfterCloseShift"), true, erpConnector.isByClosedShifts()),
				new RadioSettingsItem(V.L("Settings.ERP.SendType.AfterRegistration"), false, !erpConnector.isByClosedShifts())), V.L("Settings.ERP.SendType"), V.L("Common.Buttons.Save"))
				.setCloseAction(new DialogServerAction(dialogManager::closeDialog, V.L("Common.Buttons.Cancel")))
				.setConfirmConsumer(item -> {
					// The cast matches the Boolean ids given above.
					erpConnector.setByClosedShifts((Boolean) item.getId());
					byClosedShifts.setDescription(getSendModeDescription());
				}));
	}

	private void changeConnectionType() {
		// One radio item per ConnectionType, with the enum constant as its id.
		dialogManager.showSelectBox(new SelectBoxEntity<>(Arrays.stream(ConnectionType.values()).map(e -> new RadioSettingsItem(e.getDescription(), e, e == erpConnector.getConnectionType()))
				.collect(Collectors.toList()), V.L("Settings.ERP.ConnectionType"), V.L("Common.Buttons.Apply"))
				.setCloseAction(new DialogServerAction(dialogManager::closeDialog, V.L("Common.Buttons.Cancel")))
				.setConfirmConsumer(item -> {
					erpConnector.setConnectionType((ConnectionType) item.getId());
					connectionType.setDescription(((ConnectionType) item.getId()).getDescription());
					// The UUID text is read again from the connector after the change.
					erpUUID.setDescription(getErpUUID());
				}));
	}

	private String getActiveDescription() {
		return erpConnector.isActive() ? V.L("Settings.ERP.ConnectionType.Active") : V.L("Settings.ERP.ConnectionType.Inactive");
	}

	private String getSendModeDescription() {
		return erpConnector.isByClosedShifts() ? V.L("Settings.ERP.SendType.AfterCloseShift") : V.L("Settings.ERP.SendType.AfterRegistration");
	}

	private void setActive(boolean active) {
		// Returns early when the state already matches, so calling this for a connector that is
		// already off shows nothing.
		if (active == erpConnector.isActive()) {
			return;
		}
		if (active) {
			// Switching on needs no confirmation.
			erpConnector.setActive(true);
			updateItems();
		} else {
			// Switching off needs confirmation; on cancel the toggle is set back to true so it
			// still matches the active connector.
			dialogManager.showDialog(
					DialogsCommons.warnConfirmation(DialogImage.BAD, V.L("Common.Buttons.TurnOff"), V.L("Settings.ERP.TurnOff"), V.L("Settings.ERP.TurnOff.Hint"),
							() -> {
								erpConnector.setActive(false);
								updateItems();
							},
							() -> activated.set(true)));
		}
	}

	private void updateItems() {
		activated.setTitle(getActiveDescription());
		erpUUID.setDescription(getErpUUID());
	}

	private void detectERP(boolean complete) {
		// If the connector is already registered, only the text is refreshed; otherwise the user
		// is asked for a PIN.
		if (erpConnector.getErpUUID() != null) {
			erpUUID.setDescription(getErpUUID());
		} else {
			requestPin(complete);
		}
	}

	private void requestPin(boolean complete) {
		// An empty Optional counts as false. If the check fails, the scenario still finishes when
		// complete is true; otherwise nothing happens.
		if (checkOpenShiftScenario.run().orElse(false)) {
			// Cancelling the PIN dialog finishes the scenario when complete is true, otherwise it
			// only closes the dialog.
			dialogManager.showInputDialog(
					DialogsSettings.getKabinetConnectDialog(pin -> onPinEntered(pin, complete), complete ? this::completeScenario : dialogManager::closeDialog),
					ShowKeyboardTask.integerTask());
		} else if (complete){
			completeScenario();
		}
	}

	private void onPinEntered(String pin, boolean complete) {
		try {
			// Set by the spinner's interrupt button and read by the stop predicate given to
			// processTasks.
			AtomicBoolean interrupt = new AtomicBoolean();
			SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Settings.ERP.ConnectERP.Spinner")))
					.setBreakAction(new DialogServerAction(() -> interrupt.set(true), V.L("Common.Buttons.Interrupt")));
			dialogManager.showSpinner(spinner);
			// registration stops waiting once the user presses the interrupt button
			RegisterResponse registerResponse = erpConnector.processTasks(new RegisterRequest(DeviceInfo.getInfo(), pin), connector -> interrupt.get());
			// The checks run in this order: null response, failed result (using the server message
			// when it is not blank), missing data, missing UUID. Each one throws CashException and
			// leads to the error dialog.
			if (registerResponse == null) {
				throw new CashException(V.L("Settings.ERP.ConnectERP.WrongResponse"));
			}
			if (!registerResponse.getResult().isSuccessful()) {
				throw new CashException(StringUtils.defaultIfBlank(registerResponse.getMessage(), V.L("Settings.ERP.ConnectERP.WrongResponse")));
			}
			if (registerResponse.getData() == null) {
				throw new CashException(V.L("Settings.ERP.ConnectERP.WrongResponse"));
			}
			if (registerResponse.getData().getErpUUID() == null) {
				throw new CashException(V.L("Settings.ERP.ConnectERP.WrongUUID"));
			}
			// The UUID is stored only after all four checks pass.
			erpConnector.setErpUUID(registerResponse.getData().getErpUUID());
			erpUUID.setDescription(getErpUUID());
			dialogManager.hideSpinner();
			if (complete) {
				completeScenario();
			}
		} catch (Exception e) {
			// A cancellation is recognised only when the caught exception's cause is a
			// CancellationException; it hides the spinner without showing an error.
			if (e.getCause() instanceof CancellationException) {
				log.warn("Registration cancelled");
				dialogManager.hideSpinner();
				if (complete) {
					completeScenario();
				}
			} else {
				// On any other failure, the repeat action runs requestPin again, so the shift
				// check is done again before the PIN is asked for.
				dialogManager.showDialog(DialogsCommons.getSimpleErrorDialogAndRepeat(DialogImage.BAD, V.L("Dialogs.Error"), e.getMessage(),
						complete ? this::completeScenario : dialogManager::closeDialog,
						() -> requestPin(complete)));
			}
		}
	}

	private String getErpUUID() {
		// Shows the UUID as a string, or a localized connect prompt when the connector is not
		// registered.
		return Optional.ofNullable(erpConnector.getErpUUID()).map(UUID::toString).orElse(V.L("Settings.ERP.ConnectERP"));
	}

}
