package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Ввод параметров покупателя (количество бонусов, адрес доставки и т.д.)
 */
public interface AddCustomerAddressScenario extends UIVoidResultScenario<AddCustomerParams> {
}
