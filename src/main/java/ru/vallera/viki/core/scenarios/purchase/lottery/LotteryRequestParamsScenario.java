package ru.vallera.viki.core.scenarios.purchase.lottery;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.CustomerDataEventListener;
import ru.cynelin.lottery.domain.objects.LotteryProduct;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;

/**
 * Задаёт товару параметры Лотереи (либо отменяет)
 *
 */
public interface LotteryRequestParamsScenario
        extends UIScenario<LotteryProduct, LotteryPurchaseData>,
        CustomerDataEventListener {
}
