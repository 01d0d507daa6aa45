/*
 * UIScenario that takes LotteryPurchaseData and returns LotteryPurchaseData; it adds no members.
 */
package ru.vallera.viki.core.scenarios.purchase.lottery;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;

public interface LotteryRegistrationScenario extends UIScenario<LotteryPurchaseData,LotteryPurchaseData> {
}
