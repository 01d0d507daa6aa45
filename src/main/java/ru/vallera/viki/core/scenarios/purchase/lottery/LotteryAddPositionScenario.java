/*
 * Empty subtype of UIVoidResultScenario whose type argument is LotteryPurchaseData; it declares no
 * methods.
 */
package ru.vallera.viki.core.scenarios.purchase.lottery;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;

public interface LotteryAddPositionScenario
        extends UIVoidResultScenario<LotteryPurchaseData> {
}
