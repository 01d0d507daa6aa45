/*
 * Immutable holder of two strings; the constructor takes fdNumber first and fnNumber second, the
 * reverse of the field order.
 */
package ru.vallera.viki.core.scenarios.purchase.refund;

public class FnAndFdResult {

    private final String fnNumber;
    private final String fdNumber;

    public FnAndFdResult(String fdNumber, String fnNumber) {
        this.fdNumber = fdNumber;
        this.fnNumber = fnNumber;
    }

    public String getFnNumber() {
        return fnNumber;
    }

    public String getFdNumber() {
        return fdNumber;
    }
}
