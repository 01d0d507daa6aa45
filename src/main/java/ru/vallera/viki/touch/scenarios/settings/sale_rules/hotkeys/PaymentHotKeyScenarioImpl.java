/*
 * Edits a single binding of a hotkey to a payment type; a null entry means a new binding.
 * executeSynced records the original key and payment type and shows two items, one for the payment
 * type and one for the key. Choosing a type can chain straight into key capture. A captured key is
 * checked against other payment types, and saveKeyCode then calls onFinishEvent, which persists
 * the binding and completes the scenario. previousPaymentType remembers the original type, so a
 * changed type or a delete removes the old binding.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules.hotkeys;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.HotkeysSettings;
import ru.vallera.pos.settings.PaymentTypeHotKey;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.PaymentHotKeyScenario;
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
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

public class PaymentHotKeyScenarioImpl implements PaymentHotKeyScenario {

	private HotkeysSettings hotkeysSettings;
    @UI private DialogManager dialogManager;
    @UI private SettingsPlaceManager settingsManager;

    private @Nullable HotKey selectedHotKey;
    private @Nullable PaymentTypeHotKey previousPaymentType;
	private @Nullable PaymentTypeHotKey selectedPaymentType;
    
	private RunnableSettingsItem paymentType;
    private RunnableSettingsItem keyCode;

    /**
     * Set on each executeSynced call; it decides whether the delete header tool is offered.
     */
    private boolean isNew;
    
    @Override
    public void init() {
    	hotkeysSettings = SettingsManager.getSettings(HotkeysSettings.class);
    }
    
    @Override
    public List<HeaderTools> getHeaderTools() {
        return isNew ? Collections.emptyList() : Collections.singletonList(HeaderTools.DELETE);
    }
    
    @Override
    public Void execute(Map.Entry<HotKey, PaymentTypeHotKey> params) {
    	// updateHead runs after executeSynced so the title reflects the entry just loaded.
    	executeSynced(params); 
    	updateHead();
    	return null;
    }
    
    @Override
    public String getHeaderTitle() {
        return selectedPaymentType == null
                ? V.L("Settings.SaleRules.CheckPayment.NewHotKey")
                : V.L("Settings.SaleRules.CheckPayment.EditHotKey", selectedPaymentType.getDescription());
    }
    
    @Override
	public void executeSynced(Map.Entry<HotKey, PaymentTypeHotKey> params) {
    	// All selection state is reset on every call, so nothing carries over from a previous
    	// edit.
    	isNew = (params == null);
		selectedHotKey = isNew ? null : params.getKey();
		previousPaymentType = isNew ? null : params.getValue();
		selectedPaymentType = isNew ? null : params.getValue();
		
		this.paymentType = new RunnableSettingsItem(V.L("Settings.SaleRules.CheckPayment.PaymentType"), this::selectPaymentType);
        this.keyCode = new RunnableSettingsItem(V.L("Settings.SaleRules.CheckPayment.KeyCode"), this::assignKeyCode);
        // The key item stays disabled until a payment type is chosen.
        this.keyCode.setEnabled(selectedPaymentType != null);
        
        if(!isNew) {
        	paymentType.setDescription(params.getValue().getDescription());
            keyCode.setDescription(params.getKey().getDescription());
        }

        SettingsPageEntity page = new SettingsPageEntity(paymentType, keyCode);
        settingsManager.showSettingPage(page);
	}

    private void selectPaymentType() {
        List<RadioSettingsItem<PaymentTypeHotKey>> selectElements = getPaymentTypes();
        // Pre-checks the radio item whose id matches the current selection; for a new binding none
        // is checked.
        selectElements.forEach(e -> e.onChangeProperty().set(selectedPaymentType == e.getId()));
        SelectBoxEntity<RadioSettingsItem<PaymentTypeHotKey>> content = new SelectBoxEntity<>(selectElements, V.L("Settings.SaleRules.CheckPayment.PaymentType"), V.L("Common.Buttons.Confirm"))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), dialogManager::closeDialog))
                .setConfirmConsumer(this::selectPaymentType);
        dialogManager.showSelectBox(content);
    }

    /**
     * Confirm callback of the select box; it updates the type item and the header title.
     */
    private void selectPaymentType(RadioSettingsItem<PaymentTypeHotKey> paymentType) {
        selectedPaymentType = paymentType.getId();
        this.paymentType.setDescription(selectedPaymentType.getDescription());
        keyCode.setEnabled(selectedPaymentType != null);
        updateHead();
        // For a binding with no key yet, choosing a type opens key capture immediately.
        if(selectedHotKey == null) { assignKeyCode(); }
    }

    private void assignKeyCode() {
        // Cancelling key capture ends the scenario through completeScenario; a captured key goes
        // to checkKeyCode.
        dialogManager.showDialog(DialogsSettings.assignKeyCodeDialog(
        		selectedPaymentType != null
        			? V.L("Settings.SaleRules.CheckPayment.AssignKeyCode", paymentType.getDescription())
        			: V.L("Settings.SaleRules.CheckPayment.AssignKeyCode.New"),
        		this::completeScenario, this::checkKeyCode));
    }
    
    private void checkKeyCode(HotKey hotKey) {
    	// A clash means the same key is bound to a different payment type; rebinding the key to
    	// the type it already has is not a clash.
    	Map.Entry<HotKey, PaymentTypeHotKey> hotKeyWithSameHotkey = hotkeysSettings.getPaymentHotKeys().entrySet().stream()
		.filter(it -> it.getKey().equals(hotKey) && !it.getValue().equals(selectedPaymentType))
		.findFirst()
		.orElse(null);
    	if(hotKeyWithSameHotkey == null) {
    		saveKeyCode(hotKey);
    	} else {
    		dialogManager.showDialog(DialogsSettings.warnConfirmation(DialogImage.DELETE_USER,
    				"Оставить здесь",
					"Клавиша " + hotKey.getDescription() + " используется",
					"Для типа оплаты: " + hotKeyWithSameHotkey.getValue().getDescription(), 
					()->{
						// Confirming deletes the other type's binding and then saves the key here;
						// declining reopens key capture.
						hotkeysSettings.deletePaymentHotKey(hotKeyWithSameHotkey.getValue());
						saveKeyCode(hotKey);
					}, 
					this::assignKeyCode));
    	}
    }

    
    /**
     * Saving a key finishes the whole edit at once through onFinishEvent.
     */
    private void saveKeyCode(@NotNull HotKey hotKey) {
        selectedHotKey = hotKey;
        dialogManager.closeDialog();
        onFinishEvent();
    }

	@Override
	public void eventDeletePressed() {
    	dialogManager.showDialog(DialogsCommons.warnConfirmation(
				DialogImage.DELETE_USER,
				V.L("Common.Buttons.Delete"),
				selectedPaymentType == null ? "Тип оплаты не выбран" : selectedPaymentType.getDescription(), 
				V.L("Settings.SaleRules.CheckPayment.Delete"),
				() -> {
					// Deletes by the original type, not the currently selected one, so a type
					// changed but not yet saved doesn't affect which binding is removed.
					hotkeysSettings.deletePaymentHotKey(previousPaymentType);
					completeScenarioVoidResult();
				},
				dialogManager::closeDialog));
	}
    
    @Override
    public void onFinishEvent() {
    	// Persists only when both a type and a key are set. For example, editing CASH on F1 into
    	// BANK deletes the CASH binding and then stores F1 for BANK.
    	if(selectedPaymentType != null && selectedHotKey != null){
    		if(previousPaymentType != null && previousPaymentType != selectedPaymentType) {
    			hotkeysSettings.deletePaymentHotKey(previousPaymentType);
    		}
    		hotkeysSettings.setPaymentHotKey(selectedHotKey, selectedPaymentType);
    	}
    	
    	// A type without a key shows an error: "got it" closes the dialog and stays on the page,
    	// while "skip" completes without saving. In every other case, including nothing chosen at
    	// all, the scenario completes.
    	if(selectedPaymentType != null && selectedHotKey == null) {
    		dialogManager.showDialog(DialogsCommons.getErrorGotItOrSkip(V.L("Dialogs.Error"), V.L("Settings.SaleRules.CheckPayment.KeyUnassigned"), dialogManager::closeDialog, this::completeScenarioVoidResult));
    	} else {
    		completeScenario();
    	}
    }
    
    /**
     * Builds one radio item per payment type that passes filterPaymentType, in enum order, with
     * the type itself as the item id.
     */
    private List<RadioSettingsItem<PaymentTypeHotKey>> getPaymentTypes() {
        return Arrays.stream(PaymentTypeHotKey.values())
        		.filter(PaymentTypeHotKey::filterPaymentType)
                .map(paymentHotKey -> new RadioSettingsItem<>(paymentHotKey.getDescription(), paymentHotKey))
                .collect(Collectors.toList());
    }

}
