/*
 * Names the device on the network from its factory number, as a factory step that runs only on
 * MINI_10 devices. subAction hands the previous step's factory number to setHostName and returns
 * that same result unchanged, so later steps see the same data. setHostName reports each stage to
 * the progress item and changes the name only when it differs from the current one.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.pos.utils.NativeUtils;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.settings.ProgressSettingsItem;

public class HostNameStep extends AbstractStep {

    private static final Logger log = LoggerFactory.getLogger(HostNameStep.class);

    public HostNameStep() {
        super("Назначение сетевого имени устройства", "Сетевое имя устройства");
    }

    @Override
    public boolean isAvailable(StepResult previousStepResult) {
        return DeviceInfo.is(VikiDevice.MINI_10);
    }

    @Override
    public StepResult subAction(StepResult previousStepResult) {
        setHostName(getProgress(), previousStepResult.getFactoryNumber());
        return previousStepResult;
    }

    /**
     * A null factory number returns at once with no progress update. For factory number 123 the
     * target name is MINI-10-123; if the native host name already equals it, success is shown with
     * no native call. Any exception from setting the name is shown as FAIL and logged but not
     * rethrown, so the step still finishes.
     */
    public static void setHostName(ProgressSettingsItem progress, String factoryNumber) {
        if (factoryNumber == null) return;

        updateUI(progress, UISkins.IN_PROGRESS, "Определение текущего сетевого имени устройства", "");
        String nowHostName = NativeUtils.getInstance().getHostName();
        String newHostname = "MINI-10-" + factoryNumber;
        if (StringUtils.equals(newHostname, nowHostName)) {
            updateUI(progress, UISkins.SUCCESS, "Сетевое имя устройства", nowHostName);
        } else {
            try {
                updateUI(progress, UISkins.IN_PROGRESS, "Назначение сетевого имени устройства", newHostname);
                NativeUtils.getInstance().setHostName(newHostname);
                updateUI(progress, UISkins.SUCCESS, "Сетевое имя устройства", newHostname);
            } catch (Exception e) {
                updateUI(progress, UISkins.FAIL, "Ошибка назначения сетевого имени устройства", e.getMessage());
                log.warn("Can't change host name to «{}». {}.message is «{}»", newHostname, e.getClass().getSimpleName(), e.getMessage());
            }
        }

    }
}
