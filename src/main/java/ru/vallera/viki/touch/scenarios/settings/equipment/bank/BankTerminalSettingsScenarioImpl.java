/*
 * Builds the bank terminal settings page from the bank and the stored BankSettings. The visibility
 * of the items depends on whether the bank is enabled and whether its terminal is external. Some
 * items follow through property bindings; enableBank and changeBankTerminal set the rest. Turning
 * the bank on goes through terminal selection, and a cancelled selection rolls the toggle back to
 * the bank's real state. A slip count of zero needs confirmation before it is stored.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.bank;

import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.BankOperationsParams;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.BankOperationsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.BankTerminalSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.SelectBankTerminalScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.entities.settings.MinMaxNumberSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

/**
 * Реализация сценария настройки банковского терминала
 */
public class BankTerminalSettingsScenarioImpl implements BankTerminalSettingsScenario, CommonSettingsScenario {

	/**
	 * Kept as fields so that enableBank, changeBankTerminal and setSlipCount can update their
	 * visibility or description after the page is shown.
	 */
	private RunnableSettingsItem bankType;
	private RunnableSettingsItem serviceOperations;
	private ToggleSettingsItem useBank;
	private RunnableSettingsItem slipCount;
	private ToggleSettingsItem useExternal;

	private Bank bank;
	private BankSettings bankSettings;
	@UI
	private SettingsPlaceManager settingsManager;
	@UI
	private DialogManager dialogManager;
	@Use
	private BankOperationsScenario bankOperations;
	@Use
	private SelectBankTerminalScenario selectBankTerminal;

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.BankTerminal");
	}

	@Override
	public void init() {
		bankSettings = SettingsManager.getSettings(BankSettings.class);
		VikiBundleManager.getBeanWhenAvailable(Bank.class, b -> bank = b);
	}

	@Override
	public void executeSynced() {
		useBank = new ToggleSettingsItem(V.L("Settings.BankTerminal.UseBankTerminal"), this::enableBank, bank.isEnabled());
		bankType = new RunnableSettingsItem(V.L("Settings.BankTerminal.Model"),
				bank.getBankTerminal().getDescription(), this::changeBankTerminal);
		// The model item's visibility follows the toggle's change property instead of being set by
		// hand.
		bankType.visibleProperty().bind(useBank.onChangeProperty());
		
		// Allows 0 to 2 copies and passes the chosen value as a string to setSlipCount. It is
		// hidden when the bank is off or the terminal is external.
		slipCount = new MinMaxNumberSettingsItem(V.L("Settings.BankTerminal.SlipCount"), getSlipsDeclension(),
				0, 2, this::setSlipCount)
				.setDialogHint(V.L("Settings.BankTerminal.SlipCount.Hint"))
				.setConfirmEntityKiller(false)
				.setVisible(bank.isEnabled() && !bank.getBankTerminal().isExternal());
		
		ToggleSettingsItem slipInsideCheck = new ToggleSettingsItem(V.L("Settings.BankTerminal.SlipInsideCheck"),
				bankSettings::setPrintSlipInsideCheck, bankSettings.isPrintSlipInsideCheck());
		// Bound to the slip count item's visibility, so every setVisible on slipCount also shows
		// or hides this toggle.
		slipInsideCheck.visibleProperty().bind(slipCount.visibleProperty());

		useExternal = new ToggleSettingsItem(V.L("Settings.BankTerminal.UseExternal"), bankSettings::setUseExternal, bankSettings.isUseExternal());
		useExternal.setVisible(bank.isEnabled() && !bank.getBankTerminal().isExternal());

		serviceOperations = new RunnableSettingsItem(V.L("Settings.BankTerminal.ServiceOperations"),
				() -> bankOperations.runWith(new BankOperationsParams(false, bank.getAvailableServiceOperations())));
		// Hidden when the bank is off or offers no service operations.
		serviceOperations.setVisible(bank.isEnabled() && !bank.getAvailableServiceOperations().isEmpty());

		settingsManager.showSettingPage(new SettingsPageEntity(
				useBank, bankType, useExternal, slipCount, slipInsideCheck, serviceOperations));
	}
	
	/**
	 * A count of 0 asks for confirmation: the first action reapplies the stored count, which
	 * undoes the choice, and the second applies 0. Any other value is stored directly.
	 */
	private void setSlipCount(String count) {
		int slipCount = Integer.parseInt(count);
		if(slipCount == 0) {
			dialogManager.showDialog(DialogsFiscal.alertPrintType(V.L("Dialogs.Attention"), V.L("Settings.BankTerminal.SlipCount.Alert"),
					() -> setSlipCount(bankSettings.getSlipCount()),
					() -> setSlipCount(slipCount)));
		}
		else {
			setSlipCount(slipCount);
		}
	}
	
	/**
	 * Closes the confirmation dialog reached from either branch, then stores the count and
	 * rebuilds the description from the stored value.
	 */
	private void setSlipCount(int slipCount) {
		dialogManager.closeDialog();
		bankSettings.setSlipCount(slipCount);
		this.slipCount.setDescription(getSlipsDeclension());
	}

	private String getSlipsDeclension() {
		// Zero shows the disabled text; otherwise the count is formatted with the three Russian
		// noun forms for copy.
		return bankSettings.getSlipCount() == 0 ? V.L("Settings.BankTerminal.SlipCount.Disabled") :
				CSStringUtils.declension(V.L("Settings.SaleRules.OrdersCount.Description"), bankSettings.getSlipCount(), "копия", "копии", "копий");
	}

	/**
	 * Turning the toggle on does not enable the bank here but delegates to terminal selection.
	 * Turning it off disables the bank, clears the model and hides the dependent items; the
	 * slip-inside-check toggle follows slipCount through its binding.
	 */
	private void enableBank(Boolean enabled) {
		if(enabled) {
			changeBankTerminal();
		}
		else {
			bank.setEnabled(false);
			bankType.setDescription(null);
			serviceOperations.setVisible(false);
			slipCount.setVisible(false);
			useExternal.setVisible(false);
		}
	}

	private void changeBankTerminal() {
		// The selection starts from the current terminal, and a dismissed selection becomes null.
		BankTerminal selectedBankTerminal = selectBankTerminal.runWith(bank.getBankTerminal()).orElse(null);

		if(selectedBankTerminal != null) {
			bankType.setDescription(selectedBankTerminal.getDescription());
			serviceOperations.visibleProperty().set(!bank.getAvailableServiceOperations().isEmpty());
			slipCount.setVisible(!selectedBankTerminal.isExternal());
			useExternal.setVisible(!bank.getBankTerminal().isExternal());
		}
		else {
			// Example: the toggle is switched on while the bank is disabled and the selection is
			// cancelled, so enabled is false, the toggle returns to off and the dependent items
			// are hidden again.
			boolean enabled = bank.isEnabled();
			useBank.set(enabled);//откат переключателя
			slipCount.setVisible(enabled && !bank.getBankTerminal().isExternal());
			useExternal.setVisible(enabled && !bank.getBankTerminal().isExternal());
			serviceOperations.setVisible(enabled && !bank.getAvailableServiceOperations().isEmpty());
		}
	}
}
