package ru.cynelin.start.server.kontur_market.data;

import ru.vallera.pos.check.SettlementType;

/**
 * Способ расчёта позиции (тег 1214) в именах Контур.Маркета.
 */
public enum CalculationMode {
    fullPrepayment, partialPrepayment, advance, fullPayment, partialPaymentAndCredit, credit, creditPayment;

    /**
     * Null даёт fullPayment - полный расчёт.
     */
    public static CalculationMode of(SettlementType settlementType) {
        if (settlementType == null) {
            return fullPayment;
        }
        switch (settlementType) {
            case FULL_PREPAYMENT:
                return fullPrepayment;
            case PARTIAL_PREPAYMENT:
                return partialPrepayment;
            case ADVANCE:
                return advance;
            case PARTIAL:
                return partialPaymentAndCredit;
            case LOAN:
                return credit;
            case LOAN_REPAYMENT:
                return creditPayment;
            default:
                return fullPayment;
        }
    }
}
