/*
 * Factory step for the printer, available only when the device info reports a printer; the work
 * itself is done by the scenario passed to the base class.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.base.Scenario;

public class PrinterStep extends AbstractStep {

    public PrinterStep(Scenario<StepResult, StepResult> scenario) {
        super(scenario, "Принтер");
    }

    @Override
    public boolean isAvailable(StepResult previousStepResult) {
        return DeviceInfo.getInfo().hasPrinter();
    }
}
