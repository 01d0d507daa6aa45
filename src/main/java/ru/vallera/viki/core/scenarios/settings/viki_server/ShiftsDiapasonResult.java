/*
 * Immutable value holding an fnNumber string plus begin and end numbers as longs. All three are
 * stored exactly as they are passed to the constructor and are only read back through getters.
 */
package ru.vallera.viki.core.scenarios.settings.viki_server;

public class ShiftsDiapasonResult {
    private final String fnNumber;
    private final long numberBegin;
    private final long numberEnd;

    public ShiftsDiapasonResult(String fnNumber, long numberBegin, long numberEnd) {
        this.fnNumber = fnNumber;
        this.numberBegin = numberBegin;
        this.numberEnd = numberEnd;
    }

    public String getFnNumber() {
        return fnNumber;
    }

    public long getNumberBegin() {
        return numberBegin;
    }

    public long getNumberEnd() {
        return numberEnd;
    }
}
