package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Печать чека (с поддержкой внесения наличных - выдачи сдачи)
 */
public interface PrintCheckScenario extends UIVoidResultScenario<AddPaymentParams> {
}
