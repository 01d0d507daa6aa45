/*
 * Builds the default close-check hotkey scenarios and stores them in the hotkey settings, as a
 * single enum instance. The constructor reads the hotkey, bank and cash settings and registers a
 * callback that fills in the fiscal printer once it becomes available. init() then picks a tax
 * mode from the printer and saves a cash scenario on F1. Depending on the bank settings, it also
 * saves one or two bank scenarios on F5 and F9. Each scenario gets a fresh name from the hotkey
 * settings just before it is saved.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules.hotkeys;

import java.awt.event.KeyEvent;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.key.KeyEventType;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.CloseCheckHotKey;
import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.HotkeysSettings;
import ru.vallera.pos.settings.PaymentTypeHotKey;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.dependencies.VikiBundleManager;

public enum DefaultCloseCheckScenariosInitializer {
	INSTANCE;
	
	private final HotkeysSettings hotkeysSettings;
	private final CashSettings cashSettings;
	private final BankSettings bankSettings;
	/**
	 * Not final because the availability callback assigns it after construction; it stays null
	 * until then, so init() can run without a printer.
	 */
	private FiscalPrinter fp;
	
	/**
	 * Key constants use the raw key event type over AWT key codes, and they are shared by every
	 * scenario built here.
	 */
	private static final HotKey F1 = hotKeyOf(KeyEvent.VK_F1);
	private static final HotKey F5 = hotKeyOf(KeyEvent.VK_F5);
	private static final HotKey F9 = hotKeyOf(KeyEvent.VK_F9);
	
	DefaultCloseCheckScenariosInitializer() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		hotkeysSettings = SettingsManager.getSettings(HotkeysSettings.class);
		bankSettings = SettingsManager.getSettings(BankSettings.class);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}
	
	public void init() {
		TaxMode defaultTaxMode = getDefaultTaxMode();
		CloseCheckHotKey defaultCashScenario = new CloseCheckHotKey()
				.setPaymentType(PaymentTypeHotKey.CASH_PAYMENT)
				.setTaxMode(defaultTaxMode)
				.setHotKey(F1);
		saveScenario(defaultCashScenario);
		
		// If bank payment is disabled, only the cash scenario is saved. With an integrated
		// terminal, the current provider goes on F5, plus an "external" scenario on F9 when
		// external terminals are also used. Without an integrated terminal, "external" takes F5.
		if(bankSettings.isBankEnabled()){
			if(bankSettings.isUseIntegratedTerminal()){
				saveScenario(getBankScenario(defaultTaxMode, bankSettings.getCurrentBankProvider(), F5));
				if(bankSettings.isUseExternal()) {
					saveScenario(getBankScenario(defaultTaxMode, "external", F9));
				}
			}else{
				saveScenario(getBankScenario(defaultTaxMode, "external", F5));
			}
		}
	}
	
	private CloseCheckHotKey getBankScenario(TaxMode taxMode, String provider, HotKey hotKey) {
		return new CloseCheckHotKey()
				.setPaymentType(PaymentTypeHotKey.BANK_PAYMENT)
				.setBankTerminalProvider(provider)
				.setTaxMode(taxMode)
				.setHotKey(hotKey);
	}
	
	/**
	 * If the printer reports exactly one tax mode, that mode is used. With several modes, the cash
	 * settings default is used only if the printer supports it: for modes {A, B}, a default of B
	 * gives B, while a default of C gives null. A missing printer or an empty mode set also yields
	 * null.
	 */
	private TaxMode getDefaultTaxMode(){
		if((fp != null)) {
			Set<TaxMode> taxModes = fp.getInfo().getTaxModes();
			if(taxModes.size() == 1) {
				return taxModes.iterator().next();
			} else {
				TaxMode defaultTaxMode = cashSettings.getDefaultTaxMode();
				if(taxModes.contains(defaultTaxMode)) {
					return defaultTaxMode;
				}
			}
		}
		return null;
	}
	
	@NotNull
	private static HotKey hotKeyOf(int keyCode) {
		return new HotKey(KeyEventType.KEY_RAW, keyCode);
	}
	
	/**
	 * The name is taken from the settings right before each save, so every saved scenario receives
	 * its own new name.
	 */
	private void saveScenario(CloseCheckHotKey defaultCash) {
		defaultCash.setName(hotkeysSettings.getNewScenarioName());
		hotkeysSettings.saveCloseCheckScenario(defaultCash);
	}
}
