/*
 * Shows the hotkey settings page, which has three parts: payment hotkeys, close-check scenarios,
 * and an assign/clear pair for the search key. init() must load the settings first. executeSynced
 * and onResume both rebuild the page through getPage, which creates the items and then calls
 * refreshPage to fill in their descriptions. Assigning the search key opens a key-capture dialog.
 * checkKeyCode resolves clashes with close-check scenarios, and saveKeyCode stores the key and
 * refreshes the page.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules.hotkeys;

import gwt.material.design.client.constants.IconPosition;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.settings.CloseCheckHotKey;
import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.HotkeysSettings;
import ru.vallera.pos.settings.PaymentTypeHotKey;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.CloseCheckHotKeysScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.HotKeysSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.PaymentsHotKeysScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

public class HotKeysSettingsScenarioImpl implements HotKeysSettingsScenario {

    private HotkeysSettings hotkeysSettings;
    @UI private SettingsPlaceManager settingsManager;
    @UI private DialogManager dialogManager;

    @Use private PaymentsHotKeysScenario paymentsHotKeysScenario;
    @Use private CloseCheckHotKeysScenario closeCheckHotKeysScenario;

    /**
     * These items are kept as fields so refreshPage can rewrite their descriptions after a dialog
     * changes the settings; getPage must create them before refreshPage runs.
     */
    private RunnableSettingsItem searchHotKeyButton;
    private RunnableSettingsItem searchHotKeyClear;
    private RunnableSettingsItem closeCheckHotkeys;

    @Override
    public void init() {
        hotkeysSettings = SettingsManager.getSettings(HotkeysSettings.class);
    }
    
    @Override
    public String getHeaderTitle() {
        return V.L("Settings.SaleRules.CheckPayment.HotKeys.Settings");
    }

	@Override
	public void executeSynced() {
		settingsManager.showSettingPage(getPage());
	}
	
	@Override
	public void onResume() {
		// The page is rebuilt on resume so that changes made in a payment or close-check
		// sub-scenario show up when returning.
		HotKeysSettingsScenario.super.onResume();
		settingsManager.showSettingPage(getPage());
	}
	
	private SettingsPageEntity getPage() {
        RunnableSettingsItem paymentHotKeys = new RunnableSettingsItem(V.L("Settings.SaleRules.CheckPayment.HotKeys"), paymentsHotKeysScenario::run);
        // When payment hotkeys are enabled, the description lists each payment type that passes
        // filterPaymentType, sorted by payment type, one line per binding. Otherwise it shows the
        // not-in-use text.
        paymentHotKeys.setDescription(
        		hotkeysSettings.isUsePaymentHotKeys() ? hotkeysSettings.getPaymentHotKeys().entrySet().stream()
        				.filter(e -> PaymentTypeHotKey.filterPaymentType(e.getValue()))
        				.sorted(Map.Entry.comparingByValue())
        				.map(e -> V.L("Settings.SaleRules.CheckPayment.HotKeys.PaymentType", e.getValue().getDescription(), e.getKey().getDescription()))
        				.collect(Collectors.joining("\n")) : V.L("Function.NotUsing"));
        
        closeCheckHotkeys = new RunnableSettingsItem(V.L("Settings.SaleRules.CloseCheck.HotKeys"), closeCheckHotKeysScenario::run);
        
        searchHotKeyButton = new RunnableSettingsItem(V.L("Settings.SaleRules.SearchMode.Description"), this::changeSearchButton).setAdditionalStyle("-flex-grow-true");
        // This unlabeled delete-skinned button sits to the right of the search item; refreshPage
        // shows it only while a search key is assigned.
        searchHotKeyClear = new RunnableSettingsItem("", this::clearSearchButton).setSkin(UISkins.DELETE.setIconPosition(IconPosition.RIGHT)).setAdditionalStyle("-flex-grow-false");
        
        // Must run before the page is returned, because the close-check and search item
        // descriptions are set only there.
        refreshPage();
		
		return new SettingsPageEntity(
				paymentHotKeys,
				closeCheckHotkeys,
				new SettingsGroupItem(searchHotKeyButton, searchHotKeyClear).setAdditionalStyle("-column")
		);
	}
	
	private void clearSearchButton() {
		// On confirm, the search key is cleared and the page refreshed; cancel just closes the
		// dialog.
		dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.DELETE_USER, V.L("Common.Buttons.Delete"), 
				V.L("Settings.SaleRules.SearchMode.Description"), 
				V.L("Settings.SaleRules.SearchMode.Delete"),
				() -> {
					hotkeysSettings.setSearchButton(null);
					refreshPage();
				}, 
				dialogManager::closeDialog));
	}
	
	private void changeSearchButton() {
		// The cancel action is empty; a captured key is handed to checkKeyCode.
		dialogManager.showDialog(DialogsSettings.assignKeyCodeDialog(V.L("Settings.SaleRules.SearchMode.AssignKeyCode"), () -> {
        }, this::checkKeyCode));
	}
	
	/**
	 * Checks the captured key against the close-check scenarios only, and the first scenario with
	 * an equal key counts as the clash.
	 */
	private void checkKeyCode(HotKey hotKey) {
		CloseCheckHotKey scenarioWithSameHotKey = hotkeysSettings.getCloseCheckScenariosList().stream()
				.filter(sc -> hotKey.equals(sc.getHotKey()))
				.findFirst()
				.orElse(null);
		if(scenarioWithSameHotKey != null) {
			dialogManager.showDialog(DialogsSettings.warnConfirmation(DialogImage.DELETE_USER, 
					V.L("Settings.SaleRules.SameHotkey.SaveHereButton"), 
					V.L("Settings.SaleRules.SameHotkey.WarningText", hotKey.getDescription()),
					scenarioWithSameHotKey.getFullDescriptionWithoutHotkey(true),
					()->{
						// Confirming removes the key from the clashing scenario and saves that
						// scenario before giving the key to the search button; declining reopens
						// key capture through changeSearchButton.
						hotkeysSettings.saveCloseCheckScenario(scenarioWithSameHotKey.setHotKey(null));
						saveKeyCode(hotKey);
					},
					this::changeSearchButton
					));
		} else {
			saveKeyCode(hotKey);
		}
	}
	
	private void saveKeyCode(@NotNull HotKey hotKey) {
		hotkeysSettings.setSearchButton(hotKey);
        // Closes whichever dialog is current, which is either key capture or the clash warning.
        dialogManager.closeDialog();
        refreshPage();
	}
	
	private void refreshPage() {
		HotKey searchHotKey = hotkeysSettings.getSearchButton();
		searchHotKeyButton.setDescription(Optional.ofNullable(searchHotKey).map(HotKey::getDescription).orElse(V.L("Settings.SaleRules.CheckPayment.KeyUnassigned")));
		searchHotKeyClear.setVisible(searchHotKey != null);
		// When close-check hotkeys are enabled, the description lists each scenario's full
		// description on its own line, skipping blank ones.
		closeCheckHotkeys.setDescription(hotkeysSettings.isUseCloseCheckHotKeys() ? hotkeysSettings.getCloseCheckScenariosList().stream()
				.map(CloseCheckHotKey::getFullDescription)
				.filter(StringUtils::isNotBlank)
				.collect(Collectors.joining("\n")) : V.L("Function.NotUsing"));	
	}


}
