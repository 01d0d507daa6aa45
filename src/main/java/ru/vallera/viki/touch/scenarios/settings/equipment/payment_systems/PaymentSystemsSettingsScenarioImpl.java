/*
 * Shows the payment-systems settings page. Each active processing from the PaymentSystem bean
 * becomes one tappable item, and a floating add button appears while more processings can be
 * added. Tapping an item picks the WebMoney or Yandex edit scenario by the plugin's runtime type,
 * then rebuilds the page. The add button runs the add scenario and edits whatever plugin it
 * returns in the same way. The module field is filled by a callback registered in init, so
 * isAvailableNow and refreshPage need that bean to have arrived.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.payment_systems;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.AddPaymentSystemScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.PaymentSystemsSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.webmoney.WebMoneyEditScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.payment_systems.yandex.YandexPayEditScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.payment_systems.PaymentSystemPlugin;
import ru.cynelin.webmoney.WebMoney;
import ru.cynelin.yandex.YandexPaySBP;

public class PaymentSystemsSettingsScenarioImpl implements PaymentSystemsSettingsScenario {

  /**
   * Filled by the callback registered in init and null until the bundle manager delivers the
   * PaymentSystem bean; isAvailableNow and refreshPage use it without a null check.
   */
  private PaymentSystem module;

  @UI
  private SettingsPlaceManager settingsManager;
  @Use
  private WebMoneyEditScenario webMoneyEditScenario;
  @Use
  private AddPaymentSystemScenario addScenario;
  @Use
  private YandexPayEditScenario newPayEditScenario;

  @Override
  public String getHeaderTitle() {
    return V.L("Settings.PaymentSystems");
  }

  @Override
  public void init() {
    // Registers a callback instead of assigning directly, so module may only be set after init has
    // returned.
    VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> module = it);
  }

  @Override
  public ForbiddenStateResult isAvailableNow() {
    // If there are no supported processings at all, the scenario reports itself unavailable with a
    // localized reason; otherwise the interface's default rule decides.
    if (module.getSupportedProcessings().isEmpty()) {
      return ForbiddenStateResult.notAvailable(V.L("Settings.PaymentSystem.Empty"));
    }
    return PaymentSystemsSettingsScenario.super.isAvailableNow();
  }

  @Override
  public void executeSynced() {
    refreshPage();
  }

  private void refreshPage() {
    // One item per active processing, in the order getActiveProcessings returns them.
    List<BaseSettingsItem> items = module.getActiveProcessings().stream()
        .map(this::mapToItem)
        .collect(Collectors.toList());

    // With no active items, the page info carries the add-processing prompt with the plus-circle
    // glyph and a hint image; with at least one item, both are null and only the list shows.
    SettingsPageEntity page = new SettingsPageEntity(new SettingsPageInfo(
        items.isEmpty() ? V.L("Settings.PaymentSystem.AddProcessing", ExtendedIconType.PLUS_CIRCLE.getChar()) : null)
        .setAdditionalStyle("-tare")
        .setHintImage(items.isEmpty() ? DialogImage.INTERNET_BANKING_HINT : null), items);

    // The add button appears only while some processing is still available to add, so an empty
    // list with nothing available shows the prompt but no button.
    if (!module.getAvailableProcessings().isEmpty()) {
      page.setFabAction(new DialogServerAction(new DialogActionInfo().setSkin(
          new ButtonSkin("white", "blue", ExtendedIconType.PLUS)), this::addProcessing));
    }
    settingsManager.showSettingPage(page);
  }

  private RunnableSettingsItem mapToItem(PaymentSystemPlugin p) {
    return new RunnableSettingsItem(p.getReadableName(),
        () -> editProcessing(p))
        .setSkin(new IconSkin(p.getIcon(), null).setDimension(46, 46));
  }

  /**
   * Plugin types other than WebMoney and YandexPaySBP open no edit screen, but the page is still
   * rebuilt afterwards so that edits to names, icons or the active set appear.
   */
  private void editProcessing(PaymentSystemPlugin processing) {
    if (processing instanceof WebMoney) {
      webMoneyEditScenario.runWith((WebMoney) processing);
    } else if (processing instanceof YandexPaySBP) {
      newPayEditScenario.runWith((YandexPaySBP) processing);
    }
    refreshPage();
  }

  private void addProcessing() {
    // The add scenario returns an Optional; when it is empty, nothing is edited and the page is
    // not rebuilt.
    addScenario.run().ifPresent(this::editProcessing);
  }
}
