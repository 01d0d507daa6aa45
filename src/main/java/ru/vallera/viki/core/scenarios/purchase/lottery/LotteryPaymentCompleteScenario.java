/*
 * UIVoidResultScenario typed with a List of PositionLotteryEntity, so it handles several positions
 * at once; it has no members of its own.
 */
package ru.vallera.viki.core.scenarios.purchase.lottery;

import java.util.List;

import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface LotteryPaymentCompleteScenario extends UIVoidResultScenario<List<PositionLotteryEntity>> {
}
