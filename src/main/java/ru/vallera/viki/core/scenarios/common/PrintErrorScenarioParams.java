/*
 * Holds an optional error and the callbacks for repeat, break, cancel and skip. The error is
 * wrapped in an Optional at construction, so a null error yields an empty Optional, while each
 * callback is stored as given and may be null. Only the skip callback can be set after
 * construction, through a chaining setter.
 */
package ru.vallera.viki.core.scenarios.common;

import java.util.Optional;

public class PrintErrorScenarioParams {
    private final Optional<Exception> printerError;
    private final Runnable onRepeat;
    private final Runnable onBreak;
    private final Runnable onCancelReceipt;
    private Runnable onSkip;

    public PrintErrorScenarioParams(Exception printerError, Runnable onRepeat, Runnable onBreak, Runnable onCancelReceipt) {
        this.printerError = Optional.ofNullable(printerError);
        this.onRepeat = onRepeat;
        this.onBreak = onBreak;
        this.onCancelReceipt = onCancelReceipt;
    }

    public Runnable getOnRepeat() {
        return onRepeat;
    }

    public Runnable getOnCancelReceipt() {
        return onCancelReceipt;
    }

    public Runnable getOnBreak() {
        return onBreak;
    }

    public Optional<Exception> getPrinterError() {
        return printerError;
    }

    public Runnable getOnSkip() {
        return onSkip;
    }

    public PrintErrorScenarioParams setOnSkip(Runnable onSkip) {
        this.onSkip = onSkip;
        return this;
    }
}
