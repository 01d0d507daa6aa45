/*
 * UIVoidResultScenario typed with LotteryBarcode from this same package.
 */
package ru.vallera.viki.core.scenarios.purchase.lottery;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface LotterySaleScenario extends UIVoidResultScenario<LotteryBarcode> {

}
