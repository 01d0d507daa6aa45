/*
 * Declares a UI error scenario plus static run overloads that build error parameters and execute
 * it. Each shorter overload passes null for the callbacks it omits, so run(error) executes with
 * repeat, break and cancel all null. Only the five-argument form sets a skip callback.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface PrintErrorScenario extends UIVoidResultScenario<PrintErrorScenarioParams> {

    static void run(Exception error, Runnable onRepeat, Runnable onBreak, Runnable onCancel, Runnable onSkip) {
        Scenario.execute(PrintErrorScenario.class, new PrintErrorScenarioParams(error, onRepeat, onBreak, onCancel).setOnSkip(onSkip));
    }

    static void run(Exception error, Runnable onRepeat, Runnable onBreak, Runnable onCancel) {
        Scenario.execute(PrintErrorScenario.class, new PrintErrorScenarioParams(error, onRepeat, onBreak, onCancel));
    }

    static void run(Exception error, Runnable onRepeat, Runnable onCancel) {
        run(error, onRepeat, null, onCancel);
    }

    static void run(Exception error, Runnable onRepeat) {
        run(error, onRepeat, null, null);
    }

    static void run(Exception error) {
        run(error, null, null, null);
    }
}
