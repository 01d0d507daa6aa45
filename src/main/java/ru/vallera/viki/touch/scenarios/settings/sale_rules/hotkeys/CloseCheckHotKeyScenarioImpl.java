/*
 * Edits one close-check hotkey. It starts from an existing CloseCheckHotKey, or from defaults when
 * given null, and shows a settings page with six items. Each item opens a dialog or a
 * sub-scenario; a chosen value is written into the matching selected* field, and refreshPage then
 * rebuilds the items from those fields. On finish it checks the fields and saves a new
 * CloseCheckHotKey to HotkeysSettings, keeping the old name when editing. init must run before
 * executeSynced, which reads the fiscal printer, and executeSynced must run before any handler,
 * because it creates the items that refreshPage updates.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules.hotkeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.pos.bank.ExternalBankTerminal;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.CloseCheckHotKey;
import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.HotkeysSettings;
import ru.vallera.pos.settings.PaymentTypeHotKey;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.payments.SelectPluginScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SelectPurchaseTypeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxModeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxModeParams;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.CloseCheckHotKeyScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.payment_systems.PaymentSystem;

public class CloseCheckHotKeyScenarioImpl implements CloseCheckHotKeyScenario {
	private HotkeysSettings hotkeysSettings;
	private CashSettings cashSettings;
	private BankSettings bankSettings;

	@UI private DialogManager dialogManager;
	@UI private SettingsPlaceManager settingsManager;

	private FiscalPrinter fiscalPrinter;
	private PaymentSystem paymentSystem;
	private Bank bank;

	@Use private ChangeTaxModeScenario changeTaxModeScenario;
	@Use private SelectPurchaseTypeScenario selectPurchaseTypeScenario;
	@Use private SelectPluginScenario selectBankPluginScenario;

	/**
	 * These page items are created again on each executeSynced, and refreshPage keeps their text,
	 * visibility and enabled state in line with the selected* fields.
	 */
	private RunnableSettingsItem paymentType;
	private RunnableSettingsItem keyCode;
	private RunnableSettingsItem taxMode;
	private RunnableSettingsItem purchaseType;
	private RunnableSettingsItem bankTerminal;

	/**
	 * True when executeSynced got null. It hides the delete tool, picks a fresh name on save and
	 * turns off the self-exclusion in the duplicate-key check.
	 */
	private boolean isNew;
	@Nullable private HotKey selectedHotKey;
	@Nullable private PaymentTypeHotKey selectedPaymentType;
	private TaxMode selectedTaxMode;
	private PurchaseType selectedPurchaseType;
	private boolean selectedPrintCheck = true;
	/**
	 * The hotkey being edited, or null for a new one. Its name is kept on save and used to skip it
	 * in the duplicate check, and the delete action passes it to the settings as it is.
	 */
	private CloseCheckHotKey initParams;
	private BankTerminal selectedBankTerminal;
	/**
	 * Read once per executeSynced. The number of tax modes it reports picks the default tax mode
	 * and decides whether the tax mode item can be changed.
	 */
	private FiscalPrinterInfo fpInfo;

	SettingsPageEntity page;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> this.fiscalPrinter = it);
		VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> this.paymentSystem = it);
		VikiBundleManager.getBeanWhenAvailable(Bank.class, it -> this.bank = it);
		hotkeysSettings = SettingsManager.getSettings(HotkeysSettings.class);
		bankSettings = SettingsManager.getSettings(BankSettings.class);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		// Deleting is offered only for a hotkey that already exists.
		return isNew ? Collections.emptyList() : Collections.singletonList(HeaderTools.DELETE);
	}

	@Override
	public String getHeaderTitle() {
		// The title depends on whether a payment type is chosen, not on isNew.
		return selectedPaymentType == null ? V.L("Settings.SaleRules.CheckPayment.NewHotKey") : V.L("Settings.SaleRules.CloseCheck.EditHotKey");
	}

	@Override
	public Void execute(CloseCheckHotKey closeCheckHotKey) {
		executeSynced(closeCheckHotKey);
		updateHead();
		return null;
	}

	@Override
	public void executeSynced(CloseCheckHotKey closeCheckHotKey) {
		initParams = closeCheckHotKey;
		fpInfo = this.fiscalPrinter.getInfo();
		isNew = closeCheckHotKey == null;
		if (isNew) {
			selectedHotKey = null;
			selectedPaymentType = null;
			selectedBankTerminal = null;
			// A tax mode is preselected only when the printer reports exactly one. With two or
			// more it stays null until the user picks one, and getErrorMessage reports it as
			// missing.
			selectedTaxMode = (fpInfo.getTaxModes().size() == 1 ?
					fpInfo.getTaxModes().iterator().next() :
					null);
			selectedPurchaseType = PurchaseType.INFLOW;
			selectedPrintCheck = true;
		} else {
			selectedHotKey = closeCheckHotKey.getHotKey();
			selectedPaymentType = closeCheckHotKey.getPaymentType();
			selectedBankTerminal = getBankTerminalFrom(closeCheckHotKey);
			selectedTaxMode = closeCheckHotKey.getTaxMode();
			selectedPurchaseType = closeCheckHotKey.getPurchaseType();
			selectedPrintCheck = closeCheckHotKey.isPrintCheck();
		}
		paymentType = new RunnableSettingsItem(V.L("Settings.SaleRules.CheckPayment.PaymentType"), this::selectPaymentType);
		bankTerminal = new RunnableSettingsItem(V.L("Settings.SaleRules.CloseCheck.PaymentSystem"), this::onSelectBankTerminal);
		taxMode = new RunnableSettingsItem(V.L("Settings.SaleRules.TaxMode.Selected"), this::onChangeTaxMode);
		purchaseType = new RunnableSettingsItem(V.L("Settings.SaleRules.CloseCheck.PurchaseType"), this::onChangePurchaseType);
		// The toggle writes straight into selectedPrintCheck without a refresh, because no other
		// item depends on it.
		ToggleSettingsItem printCheck = new ToggleSettingsItem(V.L("Settings.SaleRules.PrintType"), it -> selectedPrintCheck = it, selectedPrintCheck);
		keyCode = new RunnableSettingsItem(V.L("Settings.SaleRules.CheckPayment.KeyCode"), this::onKeyCode);

		// The order of the arguments is the order of the items on the page.
		page = new SettingsPageEntity(paymentType, bankTerminal, taxMode, purchaseType, printCheck, keyCode);

		refreshPage();
	}

	/**
	 * Recomputes every item from the current selection and shows the page again; each handler
	 * calls this after it changes a selected* field.
	 */
	private void refreshPage() {
		paymentType.setDescription(selectedPaymentType == null ? null : selectedPaymentType.getCloseCheckDescription());

		// The label reads "payment system" when no type is set or the type is internet payment,
		// and "bank terminal" for the other types.
		bankTerminal.setTitle(selectedPaymentType == null || selectedPaymentType == PaymentTypeHotKey.INTERNET_PAYMENT ?
				V.L("Settings.SaleRules.CloseCheck.PaymentSystem") :
				V.L("Settings.BankTerminal"));

		bankTerminal.setDescription(selectedBankTerminal == null ? null : selectedBankTerminal.getReadableName());
		bankTerminal.setVisible(selectedPaymentType != null && selectedPaymentType.isBanking());

		taxMode.setDescription(selectedTaxMode == null ? null : selectedTaxMode.getLabel());
		// With a single tax mode the item is locked, because that mode was already preselected.
		taxMode.setEnabled(fpInfo.getTaxModes().size() > 1);

		purchaseType.setDescription(selectedPurchaseType.getDescription());
		// The purchase type is locked for banking types, which selectPaymentType forces to INFLOW,
		// and also when the cash settings do not use outflow.
		purchaseType.setEnabled((selectedPaymentType == null || !selectedPaymentType.isBanking()) && cashSettings.isUseOutflow());

		keyCode.setDescription(selectedHotKey != null ? selectedHotKey.getDescription() : V.L("Settings.SaleRules.CheckPayment.KeyUnassigned"));
		// A key can be assigned only after a payment type is set, because the assign dialog takes
		// that type.
		keyCode.setEnabled(selectedPaymentType != null);

		settingsManager.showSettingPage(page);
	}

	/**
	 * Turns the stored provider back into a live terminal. BANK_PAYMENT asks the bank by provider,
	 * INTERNET_PAYMENT takes the first active processing with an equal provider, and any other
	 * type gives null. With no match the terminal is null, and a banking hotkey then fails
	 * validation until a terminal is picked again.
	 */
	private BankTerminal getBankTerminalFrom(CloseCheckHotKey closeCheckHotKey) {
		if (closeCheckHotKey.getPaymentType() == null) {
			return null;
		} else {
			switch (closeCheckHotKey.getPaymentType()){
				case BANK_PAYMENT: {
					return bank.getByProvider(closeCheckHotKey.getBankTerminalProvider());
				}
				case INTERNET_PAYMENT: {
					return paymentSystem.getActiveProcessings()
							.stream()
							.filter(it -> it.getProvider().equals(closeCheckHotKey.getBankTerminalProvider()))
							.findFirst().orElse(null);
				}
				default: {
					return null;
				}
			}
		}
	}

	/**
	 * Candidates are the active processings for internet payment, or the bank's own terminal plus
	 * an ExternalBankTerminal when the settings use one. Any other type gives an empty list. The
	 * chooser gets the list and the current choice; when it returns nothing, the selection and the
	 * page stay unchanged.
	 */
	private void onSelectBankTerminal() {
		if (selectedPaymentType == null) {
			return;
		}

		Collection<BankTerminal> terminals = new ArrayList<>();
		if (selectedPaymentType == PaymentTypeHotKey.INTERNET_PAYMENT) {
			terminals = new ArrayList<>(paymentSystem.getActiveProcessings());
		} else if (selectedPaymentType == PaymentTypeHotKey.BANK_PAYMENT) {
			terminals.add(bank.getBankTerminal());
			if (bankSettings.isUseExternal()) {
				terminals.add(new ExternalBankTerminal());
			}
		}

		selectBankPluginScenario.runWith(Pair.of(terminals, selectedBankTerminal)).ifPresent(it -> {
			selectedBankTerminal = it;
			refreshPage();
		});
	}

	private void onChangePurchaseType() {
		// A new PurchaseEntity is passed in as the context, and the result replaces the current
		// purchase type.
		selectPurchaseTypeScenario.runWith(new PurchaseEntity()).ifPresent(it -> {
			selectedPurchaseType = it;
			refreshPage();
		});
	}

	private void onChangeTaxMode() {
		// The current tax mode and the SETTINGS source are passed in, and the chosen mode replaces
		// the stored one.
		changeTaxModeScenario.runWith(new SelectTaxModeParams(selectedTaxMode, SelectTaxModeParams.SelectTaxModeSource.SETTINGS)).ifPresent(it -> {
			selectedTaxMode = it;
			refreshPage();
		});
	}

	private void selectPaymentType() {
		// The entry that matches the current type is marked as checked. Confirming runs the
		// overload below, and cancelling only closes the dialog.
		SelectBoxEntity<RadioSettingsItem<PaymentTypeHotKey>> content = new SelectBoxEntity<>(
				getPaymentTypes().stream().peek(e -> e.onChangeProperty().set(selectedPaymentType == e.getId())).collect(Collectors.toList()),
				V.L("Settings.SaleRules.CheckPayment.PaymentType"),
				V.L("Common.Buttons.Confirm"))
				.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), dialogManager::closeDialog))
				.setConfirmConsumer(this::selectPaymentType);

		dialogManager.showSelectBox(content);
	}

	private void selectPaymentType(RadioSettingsItem<PaymentTypeHotKey> paymentType) {
		selectedPaymentType = paymentType.getId();
		// The terminal is cleared because terminals belong to one payment type. A banking type
		// also forces INFLOW and opens the terminal chooser at once, so both fields are filled in
		// a single step.
		selectedBankTerminal = null;
		if (selectedPaymentType != null && selectedPaymentType.isBanking()) {
			this.selectedPurchaseType = PurchaseType.INFLOW;
			onSelectBankTerminal();
		}
		refreshPage();
	}

	private void onKeyCode() {
		// When a key is pressed, a spinner is shown while checkKeyCode runs; saveKeyCode closes
		// the dialog later.
		dialogManager.showDialog(DialogsSettings.assignFKeyCodeDialog(selectedPaymentType, () -> dialogManager.closeDialog(), hotKey -> {
			dialogManager.showSpinner(V.L("Common.Spinners.Wait"));
			checkKeyCode(hotKey);
		}));
	}

	/**
	 * A key may be held by only one close-check hotkey or by the search button. If it is taken, a
	 * warning lets the user take it over: the other holder loses it and is saved at once, before
	 * this hotkey is saved. Otherwise the key dialog opens again.
	 */
	private void checkKeyCode(@NotNull HotKey hotKey) {

		List<CloseCheckHotKey> otherScenarios =
				hotkeysSettings.getCloseCheckScenariosList().stream()
						.filter((sc -> isNew || !sc.getName().equals(initParams.getName()) ))
						.collect(Collectors.toList());

		CloseCheckHotKey scenarioWithSameHotKey = otherScenarios.stream().filter(sc -> hotKey.equals(sc.getHotKey())).findFirst().orElse(null);
		if (scenarioWithSameHotKey != null || hotKey.equals(hotkeysSettings.getSearchButton())) {
			dialogManager.showDialog(DialogsSettings.warnConfirmation(
					DialogImage.DELETE_USER,
					V.L("Settings.SaleRules.SameHotkey.SaveHereButton"),
					V.L("Settings.SaleRules.SameHotkey.WarningText", hotKey.getDescription()),
					scenarioWithSameHotKey != null ? scenarioWithSameHotKey.getFullDescriptionWithoutHotkey(true) : V.L("Settings.SaleRules.SearchMode.Description"),
					() -> {
						if (scenarioWithSameHotKey != null) {
							hotkeysSettings.saveCloseCheckScenario(scenarioWithSameHotKey.setHotKey(null));
						} else {
							hotkeysSettings.setSearchButton(null);
						}
						saveKeyCode(hotKey);
					},
			this::onKeyCode));
		} else {
			saveKeyCode(hotKey);
		}
	}

	private void saveKeyCode(@NotNull HotKey hotKey) {
		// The key is kept only in memory; completeWithFilledData writes it to the settings.
		selectedHotKey = hotKey;
		dialogManager.closeDialog();
		refreshPage();
	}

	@Override
	public void eventDeletePressed() {
		dialogManager.showDialog(DialogsCommons.warnConfirmation(
				DialogImage.DELETE_USER,
				V.L("Common.Buttons.Delete"),
				Optional.ofNullable(selectedPaymentType).map(
						type -> type.isBanking() && selectedBankTerminal != null ? selectedBankTerminal.getDescription() : type.getDescription()).orElse(null),
				V.L("Settings.SaleRules.CloseCheck.Delete"),
				() -> {
					hotkeysSettings.deleteCloseCheckHotkey(initParams);
					completeScenarioVoidResult();
				},
				dialogManager::closeDialog)
		);
	}

	@Override
	public void onFinishEvent() {
		String errorMessage = getErrorMessage();
		if (errorMessage == null) {
			completeWithFilledData();
		} else {
			dialogManager.showDialog(DialogsCommons.getErrorGotItOrSkip(V.L("Dialogs.Error"), errorMessage, this::completeWithFilledData, dialogManager::closeDialog));
		}
	}

	private void completeWithFilledData() {
		// A new object replaces the stored one. Edits keep the original name, new hotkeys get a
		// name from the settings, and the provider is null when no terminal is set.
		hotkeysSettings.saveCloseCheckScenario(new CloseCheckHotKey()
				.setName(isNew ? hotkeysSettings.getNewScenarioName() : initParams.getName())
				.setTaxMode(selectedTaxMode)
				.setPaymentType(selectedPaymentType)
				.setBankTerminalProvider(Optional.ofNullable(selectedBankTerminal).map(BankTerminal::getProvider).orElse(null))
				.setHotKey(selectedHotKey)
				.setPrintCheck(selectedPrintCheck)
				.setPurchaseType(selectedPurchaseType)
		);
		completeScenario();
	}

	/**
	 * Lists the labels of the missing fields. For example, with no type and no key it returns one
	 * message naming both, joined by ", ". A terminal is required only for banking types, and the
	 * print flag and purchase type are never checked. It returns null when nothing is missing.
	 */
	private String getErrorMessage() {
		List<String> emptyFields = new ArrayList<>();

		if (selectedPaymentType == null) {
			emptyFields.add(V.L("Settings.SaleRules.CheckPayment.PaymentType"));
		} else if (selectedPaymentType.isBanking() && selectedBankTerminal == null) {
			emptyFields.add(selectedPaymentType == PaymentTypeHotKey.INTERNET_PAYMENT ? V.L("Settings.SaleRules.CloseCheck.PaymentSystem") : V.L("Settings.BankTerminal"));
		}

		if (selectedTaxMode == null) {
			emptyFields.add("СНО");
		}

		if (selectedHotKey == null) {
			emptyFields.add("Клавиша");
		}

		return emptyFields.isEmpty() ? null : V.L("Settings.SaleRules.CloseCheck.NotFilled", String.join(", ", emptyFields));
	}

	private List<RadioSettingsItem<PaymentTypeHotKey>> getPaymentTypes(){
		// Only enum values that pass filterPaymentType are offered, in the enum's declared order.
		return Arrays.stream(PaymentTypeHotKey.values())
				.filter(PaymentTypeHotKey::filterPaymentType)
				.map(paymentHotKey -> new RadioSettingsItem<>(paymentHotKey.getCloseCheckDescription(), paymentHotKey))
				.collect(Collectors.toList());
	}
}
