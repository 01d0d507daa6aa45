/*
 * Empty subtype of UIVoidScenario that declares no methods of its own.
 */
package ru.vallera.viki.core.scenarios.purchase.lottery;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface LotteryPaymentScenario
        extends UIVoidScenario {
}
