/*
 * Factory step for MINI_10 devices that checks the WiFi module. It turns the module on if it is
 * off, confirms it actually switched on, and requires a scan to return at least one network. Any
 * failure ends the step with a FactoryStepException. On success the incoming result is returned
 * unchanged.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;
import ru.vallera.viki.wifi.WiFi;

public class WiFiTestStep extends AbstractStep {

    public WiFiTestStep() {
        super("Проверка WiFi-Модуля");
    }

    @Override
    public boolean isAvailable(StepResult result) {
        return DeviceInfo.is(VikiDevice.MINI_10);
    }

    @Override
    public StepResult subAction(StepResult result) {
        this.getProgress().setProgress(-1);

        WiFi wifiManager = WiFi.getInstance();

        try {
            if (!wifiManager.isEnabled()) {
                wifiManager.setEnabled(true);
            }

            // Checked again after setEnabled, because the module may still report disabled.
            if (!wifiManager.isEnabled()) {
                throw new FactoryStepException("Не включился WiFi-Модуль");
            }

            this.getProgress().setDescription("Поиск доступных WiFi сетей. Ждите...");

            if (wifiManager.scan().isEmpty()) {
                throw new FactoryStepException("Не получен список доступных WiFi сетей");
            }

            return result;
        } catch (FactoryStepException e) {
            throw e;
        } catch (Exception e) {
            throw new FactoryStepException(e.getMessage());
        }
    }
}
