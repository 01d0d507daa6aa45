/*
 * Lets the user pick the Yandex account for a plugin. It fetches the accounts behind a spinner and
 * shows them as a radio select box. Confirming stores the chosen account on the plugin and
 * completes the scenario. Cancelling, or any failure while fetching or building the list,
 * completes with a void result instead.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.payment_systems.yandex;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.yandex.YandexPaySelectAccountScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.yandex.YandexPaySBP;
import ru.cynelin.yandex.domain.Account;
import ru.cynelin.yandex.domain.AccountsListResponse;

public class YandexPaySelectAccountScenarioImpl implements YandexPaySelectAccountScenario {

  @UI
  private DialogManager dialogManager;

  /**
   * Stored so that the confirm callback can reach the plugin after executeSynced has returned.
   */
  private YandexPaySBP plugin;

  @Override
  public void executeSynced(YandexPaySBP plugin) {
    this.plugin = plugin;
    try {
      dialogManager.showSpinner(V.L("Common.WaitPlease"));

      // Blocking fetch; any exception goes to the catch, which shows the exception's message in an
      // alert.
      AccountsListResponse accounts = plugin.getAccounts();

      // Accounts with a null key are dropped before key.equals is called. The plugin's current
      // account is preselected by key equality, and inactive accounts are listed but disabled.
      dialogManager.showDialog(new SelectBoxEntity<RadioSettingsItem<Account>>((List) accounts.stream().filter(m -> m.getKey() != null)
          .map(m -> new RadioSettingsItem(m.getName(), m.getDescription(), m, m.getKey().equals(plugin.getAccountKey()))
              .setEnabled(m.isActive()))
          .collect(Collectors.toList()),
          V.L("Settings.PaymentSystem.PointOfSale.Header"),
          V.L("Common.Buttons.Confirm"))
          .setConfirmConsumer(this::selectAccount)
          .setCloseAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel"))));

    } catch (Exception e) {
      dialogManager.showDialog((Entity)
          DialogsCommons.warnConfirmation(DialogImage.INTERNET_BANKING, V.L("Common.Buttons.GotIt"), V.L("Dialogs.Error"),
              e.getMessage(), this::completeScenarioVoidResult, null)
              .setStyle(DialogStyle.ALERT));
    }
  }

  private void selectAccount(RadioSettingsItem<Account> item) {
    // The radio item's id is the Account object itself.
    plugin.setAccount(item.getId());
    completeScenario();
  }
}
