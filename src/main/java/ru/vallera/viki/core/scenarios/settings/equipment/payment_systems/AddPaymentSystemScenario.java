package ru.vallera.viki.core.scenarios.settings.equipment.payment_systems;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.payment_systems.PaymentSystemPlugin;

/**
 * Сценарий добавления плагина в список
 */
public interface AddPaymentSystemScenario extends UIScenario<PaymentSystemPlugin, PaymentSystemPlugin> {

}
