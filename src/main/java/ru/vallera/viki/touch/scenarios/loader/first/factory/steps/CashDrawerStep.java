/*
 * Step that runs one of two cash drawer scenarios, chosen once in the constructor based on whether
 * the drawer is driven through the fiscal printer.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.base.Scenario;

public class CashDrawerStep extends AbstractStep {

    public CashDrawerStep(Scenario<StepResult, StepResult> cashDrawerScenario,
                                       Scenario<StepResult, StepResult> cashDrawerViaFiscalPrinterScenario) {
        super(DeviceInfo.getInfo().hasCashDrawerViaPrinter() ? cashDrawerViaFiscalPrinterScenario : cashDrawerScenario, "Денежный ящик");
    }

    @Override
    public boolean isAvailable(StepResult result) {
        // The step needs a drawer. If the drawer goes through the printer, it also needs an FM15
        // already present in the result from an earlier step.
        return DeviceInfo.getInfo().hasCashDrawer() && (!DeviceInfo.getInfo().hasCashDrawerViaPrinter() || result.getFM15() != null);
    }

}
