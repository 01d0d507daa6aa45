/*
 * Builds the WebMoney edit page. It takes the base page from the shared parent, appends a
 * payment-method picker, three validated text fields and a print-QR action to its first group, and
 * shows it. Field edits go straight to the plugin through its setters. Confirming in the method
 * picker updates both the plugin and the item's description.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.payment_systems.webmoney;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.webmoney.WebMoneyEditScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.settings.equipment.payment_systems.EditPaymentSystemPluginScenarioImpl;
import ru.cynelin.payment_systems.Method;
import ru.cynelin.webmoney.WebMoney;

public class WebMoneyEditScenarioImpl extends EditPaymentSystemPluginScenarioImpl<WebMoney> implements WebMoneyEditScenario {

  @Override
  public void executeSynced(WebMoney params) {

    SettingsPageEntity page = getPage(plugin);
    // Assumes the base page's first item is a SettingsGroupItem; any other type fails the cast,
    // and an empty page makes next() throw.
    SettingsGroupItem itemsGroup = (SettingsGroupItem) page.getItems().iterator().next();

    // Created with an empty action and wired on the next line, because the action needs a
    // reference to the item itself to update its description.
    RunnableSettingsItem paymentMethod = new RunnableSettingsItem("Способ приема платежа",
        plugin.getPaymentMethod().toString(), () -> {
    });
    paymentMethod.setOnAction(() -> changePaymentMethod(paymentMethod, plugin.getPaymentMethod()));

    EditableSettingsItem wmid = new EditableSettingsItem("Идентификатор участника",
        plugin.getWmId(), plugin::setWmId,
        (Predicate<String>) s -> StringUtils.length(s) == 12)
        .setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.NUMPAD));
    EditableSettingsItem terminalId = new EditableSettingsItem("Идентификатор кассы",
        plugin.getTerminalId(), plugin::setTerminalId,
        (Predicate<String>) s -> StringUtils.length(s) > 0 && StringUtils.length(s) < 11)
        .setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG));
    EditableSettingsItem url = new EditableSettingsItem("Адрес сервера",
        plugin.getUrl(), plugin::setUrl,
        (Predicate<String>) s -> StringUtils.length(s) > 0)
        .setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG));
    RunnableSettingsItem printPosQr = new RunnableSettingsItem("Напечатать постоянный QR-Код", () -> {
      // The spinner stays up while printPosQr runs on this thread.
      dialogManager.showSpinner(V.L("Settings.PaymentSystem.Executing"));
      plugin.printPosQr();
      dialogManager.hideSpinner();
    });
    itemsGroup.addItems(new BaseSettingsItem[]{paymentMethod, wmid, terminalId, url, printPosQr});
    settingsManager.showSettingPage(page);
  }

  private void changePaymentMethod(RunnableSettingsItem item, Method currentValue) {
    // One radio per Method constant, with the current value preselected by identity comparison.
    // Confirm stores the chosen constant, which is the radio's id, and updates the item's
    // description. Cancel only closes the dialog.
    dialogManager.showDialog(new SelectBoxEntity<>(Arrays.stream(Method.values())
        .map(m -> new RadioSettingsItem(m.toString(), m, m == currentValue))
        .collect(Collectors.toList()), "Тип отчета за смену",
        V.L("Common.Buttons.Confirm"))
        .setConfirmConsumer(c -> {
          plugin.setPaymentMethod((Method) c.getId());
          item.setDescription(((Method) c.getId()).toString());
        })
        .setCloseAction(new DialogServerAction(() -> dialogManager.closeDialog(), V.L("Common.Buttons.Cancel"))));

  }

}
