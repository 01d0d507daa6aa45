/*
 * Bundles a factory step, its step result and an error, as input to the repeat scenario; the step
 * and result are fixed at construction, while the error can be replaced later.
 */
package ru.vallera.viki.core.scenarios.loader.first.factory;

import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.FactoryStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.StepResult;

public class FactoryStepParams {

    private StepResult stepResult;
    private FactoryStep step;
    private Throwable error;

    public FactoryStepParams(StepResult stepResult, FactoryStep step, Throwable error) {
        this.stepResult = stepResult;
        this.step = step;
        this.error = error;
    }

    public FactoryStep getStep() {
        return step;
    }

    public Throwable getError() {
        return error;
    }

    public StepResult getResult() {
        return stepResult;
    }

    /**
     * Changes this instance instead of building a new one, so every holder of it sees the new
     * error.
     */
    public FactoryStepParams withError(Throwable e) {
        error = e;
        return this;
    }
}
