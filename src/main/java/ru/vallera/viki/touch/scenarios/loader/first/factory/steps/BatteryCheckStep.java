/*
 * Step that reads the battery voltage, in millivolts, from the FM15 printer plugin. It fails when
 * the value is missing or below 3100, and on success shows the value in volts.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;

public class BatteryCheckStep extends AbstractStep {

    public BatteryCheckStep() {
        super("Проверка батарейки");
    }

    @Override
    public StepResult subAction(StepResult params) {
        try {
            FiscalPrinterPlugin printer = params.getFM15().getPlugin();
            Integer voltage = printer.getBatteryVoltage();
            if (voltage == null) {
                throw new FactoryStepException("Не получено напряжение батарейки");
            }
            // The minimum is in millivolts. A reading of 3050 fails and is reported as 3.050
            // against 3.100 volts.
            int minBatteryVoltage = 3100;
            if (voltage < minBatteryVoltage) {
                throw new FactoryStepException(
                        String.format("Напряжение %.3f вольта ниже минимального %.3f вольта",
                            voltage / 1000f, minBatteryVoltage / 1000f), false);
            }
            // Shows the voltage in volts with three decimals, using the default locale's decimal
            // separator.
            updateUI(getProgress(), UISkins.SUCCESS, "Напряжение батарейки",
                    String.format("%.3f вольта", voltage / 1000f));
            return params;
        } catch (FactoryStepException e) {
            throw e;
        } catch (Exception e) {
            throw new FactoryStepException(e.getMessage());
        }
    }

}
