/*
 * UIScenario that takes LotteryPurchaseData and returns LotteryPurchaseData; it has no members of
 * its own.
 */
package ru.vallera.viki.core.scenarios.purchase.lottery;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;

public interface LotteryValidateScenario extends UIScenario<LotteryPurchaseData, LotteryPurchaseData> {
}
