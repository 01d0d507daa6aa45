/*
 * Lets the user pick the bank card terminal the bank module uses, optionally set its connection
 * parameters, and then connects it. init loads the bank settings and, once the Bank bean is
 * available, builds one radio item per supported terminal. executeSynced shows those items in a
 * select box with the current terminal checked. Confirming connects a terminal that has no
 * connection types right away; any other terminal first goes through a dialog for connection type,
 * host and port, which writes "host:port" to the settings. Each path ends in completeScenario or
 * completeScenarioVoidResult.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.bank;

import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static org.apache.commons.lang3.StringUtils.substringAfter;
import static org.apache.commons.lang3.StringUtils.substringBefore;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsSettings.alertBankSearch;
import static ru.vallera.viki.lang.V.L;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.pos.bank.ConnectionType;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.bank.exception.BankNeedLoadPropertiesException;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.SelectBankTerminalScenario;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdownOption;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.utils.validators.IpValidator;
import ru.cynelin.utils.validators.NetworkPortValidator;

public class SelectBankTerminalScenarioImpl implements SelectBankTerminalScenario {
	
	private static final Logger log = LoggerFactory.getLogger(SelectBankTerminalScenarioImpl.class);
	/**
	 * Starts empty and is replaced in the bean callback, so if executeSynced runs before the Bank
	 * bean arrives, the select box is built from this empty list.
	 */
	private List<RadioSettingsItem<BankTerminal>> selectElements = new ArrayList<>();
	private BankSettings settings;
	/**
	 * Set only in the bean callback in init; cancel and connectTerminal both read it.
	 */
	private Bank bank;
	
	@UI private DialogManager dialogManager;

	@Override
	public void init() {
		settings = SettingsManager.getSettings(BankSettings.class);
		getBeanWhenAvailable(Bank.class, (bankBean)->{
			bank = bankBean;
			selectElements = bank.getSupportedTerminals().stream()
					.map(terminal -> new RadioSettingsItem<>(terminal.getReadableName(), terminal))
					.collect(Collectors.toList());
		});
	}

	@Override
	public void executeSynced(BankTerminal currentBankTerminal) {
		// Compares by reference, not equals, so only the item holding the very same terminal
		// object as currentBankTerminal is checked.
		selectElements.forEach(item -> item.onChangeProperty().set(currentBankTerminal == item.getId()));
		// Closing the box goes to cancel with the terminal in effect before; confirming passes the
		// chosen radio item to selectBankTerminal.
		SelectBoxEntity<RadioSettingsItem<BankTerminal>> content = new SelectBoxEntity<>(selectElements, L("Settings.BankTerminal.SelectType"), L("Common.Buttons.Confirm"))
				.setCloseAction(new DialogServerAction(new DialogActionInfo(L("Common.Buttons.Cancel")), () -> cancel(currentBankTerminal)))
				.setConfirmConsumer(this::selectBankTerminal);
		dialogManager.showSelectBox(content);
	}
	
	private void cancel(BankTerminal currentBankTerminal) {
		// A disabled bank reports null, so the scenario result means no terminal is active; an
		// enabled bank keeps the previous terminal.
		completeScenario(bank.isEnabled() ? currentBankTerminal : null);
	}

	private void selectBankTerminal(RadioSettingsItem<BankTerminal> bankTerminalItem) {
		BankTerminal bankTerminal = bankTerminalItem.getId();
		// A terminal with no connection types needs no parameters and is connected directly.
		if (bankTerminal.getConnectionTypes().isEmpty()) {
			connectTerminal(bankTerminal);
		} else {
			choiceConnectionParams(bankTerminal);
		}
	}

	private void choiceConnectionParams(BankTerminal bankTerminal) {
		String ip = substringBefore(settings.getLastUsedPort(), ":");
		if (!IpValidator.validateNotBlank(ip)) {
			ip = null;
		}
		CardInput host = new CardInput(L("Settings.BankTerminal.TerminalHost"), KeyboardFactory.ipKeyboard())
				.required(L("Settings.BankTerminal.TerminalHost.Required"))
				.init(ip);
		// The IP check is added on top of the required check, and editing the field clears its
		// invalid mark.
		host.getValidator().and(IpValidator::validate, L("Settings.BankTerminal.TerminalHost.Wrong"));
		host.setOnChangeValue(v -> host.setInvalid(false));

		CardInput port = new CardInput(L("Settings.BankTerminal.TerminalPort"), KeyboardFactory.ipKeyboard())
				.required(L("Settings.BankTerminal.TerminalPort.Required"))
				.init(defaultIfBlank(substringAfter(settings.getLastUsedPort(), ":"), "27015"));
		port.getValidator().and(NetworkPortValidator::validate, L("Settings.BankTerminal.TerminalPort.Wrong"));
		port.setOnChangeValue(v -> port.setInvalid(false));
		// The port follows the host's visibility, so later code only has to toggle the host field.
		port.getVisibleProperty().bind(host.getVisibleProperty());

		List<CardDropdownOption<ConnectionType>> values = bankTerminal.getConnectionTypes().stream()
				.map(c -> new CardDropdownOption<>(c.getDescription(), c))
				.collect(Collectors.toList());

		CardDropdown<ConnectionType> connectionType = new CardDropdown<>(L("Settings.BankTerminal.ConnectionType"), values);
		// Picking a type writes it into the terminal at once, before Connect is pressed, and shows
		// host and port only for TCP.
		connectionType.required(L("Settings.BankTerminal.ConnectionType.Hint"))
				.setInputValue(bankTerminal.getConnectionType())
				.setOnChangeValue(type -> {
					bankTerminal.setConnectionType(type);
					host.setVisible(type == ConnectionType.TCP);
				});

		// Sets the starting visibility from the terminal's current connection type.
		host.setVisible(bankTerminal.getConnectionType() == ConnectionType.TCP);

		CardInputDialogEntity dialog = new CardInputDialogEntity(new CardInputDialogInfo()
				.setHeader(L("Settings.BankTerminal.ConnectionParams")));
		dialogManager.showDialog(dialog
				.setLeftAction(new DialogServerAction(new DialogActionInfo(L("Common.Buttons.Cancel")), this::completeScenarioVoidResult))
				.setRightAction(new DialogServerAction(new DialogActionInfo(L("Common.Buttons.Connect")), () -> {
					// While any item fails validation the dialog stays open and nothing is saved.
					if (!CardValidator.valid(dialog.getItems())) {
						return;
					}
					
					if (host.isVisible() && port.isVisible()) {
						settings.setProperty(bankTerminal.getProvider(), "port", host.getResult() + ":" + port.getResult());
					} else if (StringUtils.contains(settings.getLastUsedPort(), ":")) {
						settings.setProperty(bankTerminal.getProvider(), "port", null);
					}
					
					connectTerminal(bankTerminal);
				}, false))
				.addItems(connectionType, host, port));
	}

	/**
	 * Enables the bank, sets the terminal and applies the settings with the spinner shown, then
	 * completes with that terminal. A BankNeedLoadPropertiesException is only logged and still
	 * completes with the terminal.
	 */
	private void connectTerminal(BankTerminal bankTerminal) {
		try {
			bank.setEnabled(true);
			bank.setBankTerminal(bankTerminal);
			bank.onSettingsChanged(dialogManager::showSpinner);
			completeScenario(bankTerminal);
		} catch (BankNeedLoadPropertiesException e) {
			log.warn(e.getMessage());
			completeScenario(bankTerminal);
		} catch (BankException e) {
			// Any other BankException disables the bank again, then shows the bank search alert,
			// whose action completes with no result.
			bank.setEnabled(false); // Предохраняемся
			dialogManager.showDialog(alertBankSearch(this::completeScenarioVoidResult));
		}
	}


	
}
