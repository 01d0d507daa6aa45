package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.events.CustomerDataEventListener;

/**
 * Регистрация карты Покупайка, когда клиент является НЕзарегистрированным пользователем
 */
public interface RegisterCustomerCardScenario extends UIVoidResultScenario<AddCustomerParams>, CustomerDataEventListener {
}
