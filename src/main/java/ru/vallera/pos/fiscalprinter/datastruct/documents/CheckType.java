package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Sale or return. A check built from a purchase that is neither keeps a null type.
 * INFLOW..OUTFLOW_REFUND are the four values of the calculation sign (tag 1054); SALE and RETURN
 * are the same as INFLOW and INFLOW_REFUND. Indexes: receipt type of the Atol driver
 * (LIBFPTR_RT_*) and check type of the Mercury OpenCheck command, plain and correction.
 */
public enum CheckType {
    SALE(1, 0, 4), RETURN(2, 1, 6),
    INFLOW(1, 0, 4), INFLOW_REFUND(2, 1, 6), OUTFLOW(4, 2, 5), OUTFLOW_REFUND(5, 3, 7);

    private final int atolIndex;
    private final int mercuryIndex;
    private final int mercuryForCorrection;

    CheckType(int atolIndex, int mercuryIndex, int mercuryForCorrection) {
        this.atolIndex = atolIndex;
        this.mercuryIndex = mercuryIndex;
        this.mercuryForCorrection = mercuryForCorrection;
    }

    /** @return приход (продажа), а не возврат и не расход */
    public boolean isSale() {
        return this == SALE || this == INFLOW;
    }

    public int getAtolIndex() {
        return atolIndex;
    }

    public int getMercuryIndex() {
        return mercuryIndex;
    }

    public int getMercuryForCorrection() {
        return mercuryForCorrection;
    }
}
