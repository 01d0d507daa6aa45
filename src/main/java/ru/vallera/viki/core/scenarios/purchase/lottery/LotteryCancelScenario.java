/*
 * Empty subtype of UIVoidResultScenario parameterised with PositionLotteryEntity; it declares no
 * methods.
 */
package ru.vallera.viki.core.scenarios.purchase.lottery;

import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface LotteryCancelScenario
        extends UIVoidResultScenario<PositionLotteryEntity> {
}
