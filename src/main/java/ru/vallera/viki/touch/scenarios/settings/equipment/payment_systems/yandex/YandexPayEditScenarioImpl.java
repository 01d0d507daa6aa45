/*
 * Builds the Yandex SBP edit page. It appends a user-token field, a point-of-sale selector and two
 * toggles to the parent page's first group. Changing the token and picking an account both re-read
 * the account description into the selector item. On finish, onFinishEvent checks the plugin's
 * connection before completing. If the check fails, a warning lets the user complete anyway or
 * close it and stay on the page.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.payment_systems.yandex;

import java.util.function.Predicate;

import ru.vallera.pos.bank.exception.InvalidConfigurationException;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.yandex.YandexPayEditScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.yandex.YandexPaySelectAccountScenario;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.settings.equipment.payment_systems.EditPaymentSystemPluginScenarioImpl;
import ru.cynelin.utils.validators.Validators;
import ru.cynelin.yandex.YandexPaySBP;

public class YandexPayEditScenarioImpl extends EditPaymentSystemPluginScenarioImpl<YandexPaySBP> implements YandexPayEditScenario {

  @Use
  private YandexPaySelectAccountScenario selectAccountScenario;
  /**
   * Kept as a field so that setUserToken and selectAccount can update its description. It is
   * assigned inside executeSynced, so both callbacks rely on that method having run first.
   */
  private RunnableSettingsItem account;

  @Override
  public void executeSynced(YandexPaySBP params) {

    SettingsPageEntity page = getPage(plugin);
    SettingsGroupItem itemsGroup = (SettingsGroupItem) page.getItems().iterator().next();
    ToggleSettingsItem printSlips = new ToggleSettingsItem(
        V.L("Settings.PaymentSystem.PrintSlips"),
        V.L("Settings.PaymentSystem.PrintSlips.Hint"),
        plugin::setPrintSlip,
        plugin.isPrintSlip());
    ToggleSettingsItem dailyReport = new ToggleSettingsItem(
        V.L("Settings.PaymentSystem.DailyReport"),
        V.L("Settings.PaymentSystem.DailyReport.Hint"), plugin::setUseDailyReport,
        plugin.isUseDailyReport());
    EditableSettingsItem userToken = new EditableSettingsItem(V.L("Settings.PaymentSystem.UserToken"),
        plugin.getUserToken(), this::setUserToken,
        InputValidator.of((Predicate<String>) s -> Validators.patternValidator(s, "\\d{18}")))
        .setKeyboardTask(ShowKeyboardTask.integerTask());

    itemsGroup.addItems(new BaseSettingsItem[]{
        userToken,
        account = new RunnableSettingsItem(V.L("Settings.PaymentSystem.PointOfSale"),
            plugin.getAccountDescription(), this::selectAccount),
        printSlips, dailyReport});

    settingsManager.showSettingPage(page);
  }

  private void setUserToken(String userToken) {
    plugin.setUserToken(userToken);
    // The account description is re-read after every token change.
    account.setDescription(plugin.getAccountDescription());
  }

  private void selectAccount() {
    // Runs the account-selection scenario and then refreshes the description, whether the user
    // confirmed or cancelled.
    selectAccountScenario.runWith(plugin);
    account.setDescription(plugin.getAccountDescription());
  }

  @Override
  public void onFinishEvent() {
    // When plugin is null, validation is skipped and the scenario completes directly.
    try {
      if (plugin != null) {
        dialogManager.showSpinner(V.L("Settings.PaymentSystem.Validation"));
        plugin.validateConnection();
      }
      completeScenario();
    } catch (InvalidConfigurationException e) {
      dialogManager.showDialog((Entity) DialogsCommons.paymentSystemWarning(e.getImage(), e.getTitle(), e.getMessage(),
          this::completeScenarioVoidResult, dialogManager::closeDialog));
    } catch (Exception e) {
      dialogManager.showDialog((Entity) DialogsCommons.paymentSystemWarning(plugin.getImage(),
          V.L("Settings.PaymentSystem.ConfigurationError"),
          e.getMessage(), this::completeScenarioVoidResult, dialogManager::closeDialog));
    }
  }
}
