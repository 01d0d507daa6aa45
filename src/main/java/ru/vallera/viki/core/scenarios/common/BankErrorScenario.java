/*
 * Declares a UI error scenario whose static run helper builds error parameters with a null break
 * action and executes this scenario through Scenario.execute.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface BankErrorScenario extends UIVoidResultScenario<PrintErrorScenarioParams> {

    static void run(Exception error, Runnable onRepeat, Runnable onCancel) {
        Scenario.execute(BankErrorScenario.class, new PrintErrorScenarioParams(error, onRepeat, null, onCancel));
    }
}
