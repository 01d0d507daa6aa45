/*
 * UIScenario that takes LotteryPurchaseData and returns a Boolean; it declares no members.
 */
package ru.vallera.viki.core.scenarios.purchase.lottery;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;

public interface LotterySignRequestScenario extends UIScenario<LotteryPurchaseData, Boolean> {
}
