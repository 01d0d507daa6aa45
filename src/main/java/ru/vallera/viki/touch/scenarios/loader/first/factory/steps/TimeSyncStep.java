/*
 * Factory step that forces a network time sync and waits for the time service to report that NTP
 * sync is enabled. It is skipped on Windows. It retries every two seconds for up to 90 seconds and
 * then fails the step. mergeResult copies the resulting flag into the running result.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.time.Duration;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.services.time.TimeService;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class TimeSyncStep extends AbstractStep {

    public TimeSyncStep() {
        super("Сеть и синхронизация времени");

        this.getProgress().setProgress(-1);
    }

    @Override
    public boolean isAvailable(StepResult previousStepResult) {
        return !DeviceInfo.getInfo().isWindows();
    }

    @Override
    public StepResult subAction(StepResult result) {
        // In develop mode the step succeeds at once without contacting the time service.
        if (DebugUtils.isDevelopMode()) {
            return result.setTimeSynced(true);
        }

        Timer timer = Timer.of(Duration.ofSeconds(90));

        while (timer.isNotExpired()) {
            TimeService time = VikiBundleManager.getBean(TimeService.class);

            time.forceTimeSync();

            // Success is checked right after each forced sync. Each failed attempt sleeps two
            // seconds, so there are at most about 45 tries before the 90-second timer expires.
            if (time.isNTPSyncEnabled()) {
                return result.setTimeSynced(true);
            }

            ThreadUtils.sleep(2000);
        }

        // Reached only when the timer expires without the service ever reporting sync enabled.
        throw new FactoryStepException("Нет связи с сервером точного времени");
    }

    @Override
    public StepResult mergeResult(StepResult previousStepResult, StepResult stepResult) {
        // Safe to unbox here because subAction either sets the flag or throws.
        return previousStepResult.setTimeSynced(stepResult.getTimeSynced());
    }
}
