package ru.cynelin.lottery;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * Общее для лотерей.
 */
public final class LotteryConst {

    /** Выигрыш не меньше этой суммы касса не выплачивает (рубли) */
    public static final BigDecimal MAX_PAYMENT_SUM = new BigDecimal("15000");

    private LotteryConst() {
    }

    /** Лотерейные позиции чека, подходящие под filter */
    public static List<PositionLotteryEntity> getLotteryPositions(PurchaseEntity purchase, Predicate<PositionLotteryEntity> filter) {
        return purchase.getPositions().stream()
                .filter(PositionLotteryEntity.class::isInstance)
                .map(PositionLotteryEntity.class::cast)
                .filter(filter)
                .collect(Collectors.toList());
    }
}
