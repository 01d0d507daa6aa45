/*
 * Factory step whose availability is a plain flag, true by default, and which ignores the previous
 * step's result.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.viki.core.base.Scenario;

/**
 * Проходной этап, доступность которого задаётся извне
 */
public class SimpleStep extends AbstractStep {
    private boolean isAvailable = true;

    public SimpleStep(Scenario<StepResult, StepResult> scenario, String stepName, String firstActionName) {
        super(scenario, stepName, firstActionName);
    }

    /**
     * Returns this so the flag can be set in a chain right after construction.
     */
    public SimpleStep setAvailable(boolean available) {
        isAvailable = available;
        return this;
    }

    @Override
    public boolean isAvailable(StepResult previousStepResult) {
        return isAvailable;
    }

}
