/*
 * Factory step for the customer display, passing its sub-scenario and title to AbstractStep; it is
 * offered only for a built-in, non-optional customer display.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.base.Scenario;

public class CustomerDisplayStep extends AbstractStep {
    public CustomerDisplayStep(Scenario<StepResult, StepResult> subScenario) {
        super(subScenario, "Дисплей покупателя");
    }

    @Override
    public boolean isAvailable(StepResult previousStepResult) {
        return DeviceInfo.getInfo().hasCustomerDisplay() && !DeviceInfo.getInfo().hasOptionalCustomerDisplay();
    }
}
