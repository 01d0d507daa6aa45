/*
 * Finds the factory server address and opens a test session with it. The address comes from
 * factoryServer in factory.properties on a connected USB drive, else from a built-in default. The
 * session's device and required fields are copied into the StepResult, and a device already tested
 * without retest permission makes the step throw FactoryAlreadyTestedException. As a repeat
 * scenario, execute keeps the params and shows a dialog chosen by the error's type. Already tested
 * offers a restart or continuing with retest allowed. A repeatable step error offers retrying the
 * failing step or a restart into service mode. Any other error offers only a restart.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.io.File;
import java.util.Optional;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.VikiExitStatus;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownParams;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryStepParams;
import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryStepRepeatScenario;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFactoryTest;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.vallera.viki.touch.scenarios.loader.first.factory.CommonFactory;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryAlreadyTestedException;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;

/**
 * Acts both as a step and as the scenario that handles errors after a failed step.
 */
public class FindConfigurationStep extends AbstractStep implements FactoryStepRepeatScenario, CommonFactory
{
    private static final Logger log = LoggerFactory.getLogger(FindConfigurationStep.class);

    /**
     * Set by executeSynced; getHeaderTitle reads it, so it only works after a dialog was
     * requested.
     */
    private FactoryStepParams params;

    private DialogManager dialogManager;

    {
        // The dialog manager arrives through a callback once the UI is ready; showRepeatDialog
        // depends on it.
        UIManager.onUIReady(ui -> dialogManager = ui.getDialogManager());
    }

    public FindConfigurationStep()
    {
        super("Конфигурация сборки");
    }

    @Override
    public StepResult subAction(StepResult stepResult)
    {
        // Throws from the constructor if the server cannot be reached or rejects the start.
        FactoryConfiguration factoryConfiguration = loadConfiguration(stepResult);

        // These fields are stored before the check below, so the same StepResult object already
        // carries the device when the exception is thrown.
        stepResult.setFactoryConfiguration(factoryConfiguration);
        stepResult.addMissedRequiredFields(factoryConfiguration.getRequiredTestFields());
        stepResult.setProducedDevice(factoryConfiguration.getProducedDevice());

        // если устройство уже тестировалось, а повторное тестирование не разрешено
        if(factoryConfiguration.isAlreadyTested() && !stepResult.allowToTestAgain())
        {
            throw new FactoryAlreadyTestedException("Устройство уже тестировалось");
        }

        return stepResult;
    }

    /**
     * Попытка установить соединение с сервером завода
     */
    private FactoryConfiguration loadConfiguration(StepResult stepResult) {
        // A USB address wins over the default whenever the properties file gives one.
        String factoryServerFromUSB = tryToLoadFromUSB();
        String factoryServer;
        if (factoryServerFromUSB != null) {
            factoryServer = factoryServerFromUSB;
            log.info("Использование конфигурации с USB ({})", factoryServerFromUSB);
        } else {
            factoryServer = "192.168.247.85:8089";

            log.info("Использование конфигурации по умолчанию ({})", factoryServer);
        }
        // Creating the configuration performs the start request immediately.
        return new FactoryConfiguration(stepResult, factoryServer);
    }

    /**
     * Попытка загрузить настройки с usb-накопителя
     * @return адрес сервера завода, если его удалось прочитать с usb, иначе null
     */
    @SuppressWarnings("squid:S1168")
    private String tryToLoadFromUSB() {
        // The daemon may not be registered at all, which is handled the same as a missing drive.
        Optional<USBStorageDaemon> usb = DaemonManager.getDaemon(USBStorageDaemon.class);
        if (!usb.isPresent() || !usb.get().isUsbStorageExists()) {
            log.info("USB накопитель не подключен");
            return null;
        }

        File factoryProperties = usb.get().getUSBStorageRoot().resolve("factory.properties").toFile();
        if (!factoryProperties.exists()) {
            log.info("factory.properties не найден на USB");
            return null;
        } else {
            log.info("Проверка конфигурации на USB");
        }

        try {
            // A file without the factoryServer key returns null, so the default address is used.
            return new PropertiesConfiguration(factoryProperties).getString("factoryServer");
        } catch (ConfigurationException e) {
            // An unreadable file stops the step instead of falling back to the default.
            throw new FactoryStepException("Не удалось прочитать конф. файл с флешки");
        }
    }

    @Override
    public StepResult mergeResult(StepResult previousStepResult, StepResult stepResult) {
        // Only the configuration is carried over into the earlier result; the setter returns that
        // result.
        return previousStepResult.setFactoryConfiguration(stepResult.getFactoryConfiguration());
    }

    @Override
    public StepResult execute(FactoryStepParams params)
    {
        executeSynced(params);

        updateHead();

        // The scenario's result is delivered later through completeScenario from a dialog action,
        // not as this return value.
        return null;
    }

    @Override
    public void executeSynced(FactoryStepParams params)
    {
        this.params = params;
        showRepeatDialog(params);
    }

    /**
     * Продолжить тестирование данного устройства.
     * Установить признак разрешения повторного тестирования
     */
    private void onContinueWithSameDevice(FactoryStepParams params)
    {
        // Sets the retest flag on the shared result before the scenario completes with it.
        params.getResult().setAllowToTestAgain();
        completeScenario(params.getResult());
    }

    private void showRepeatDialog(FactoryStepParams params)
    {
        log.info("showRepeatDialog", params.getError());
        // Checked first; only then are repeatable step errors tested, and anything else gets the
        // restart-only dialog.
        if(params.getError() instanceof FactoryAlreadyTestedException) {
            dialogManager.showDialog((Entity) DialogsFactoryTest.alertDeviceAlreadyTested(params.getResult().getFullDeviceString(),
                    // если устройство уже было протестировано ранее и пользователь решил не продолжать тестирование, произвести перезагрузку
                    () -> Scenario.execute(ShutdownScenario.class, ShutdownParams.now(VikiExitStatus.SOFT_RESTART, ExitReason.ERROR_DIALOG)),
                    // если устройство уже было протестировано ранее и пользователь решил продолжить тестирование, то разрешить повторное тестирование и продолжить
                    () -> onContinueWithSameDevice(params)));
        } else if(params.getError() instanceof FactoryStepException && ((FactoryStepException) params.getError()).isRepeatable()) {
            // Only step errors marked repeatable get a retry button.
            dialogManager.showDialog((Entity) DialogsFactoryTest.alertFactoryTestError(
                    // вывод имени шага, при котором произошла ошибка
                    params.getStep().getName(),
                    // вывод краткого сообщения об ошибке
                    params.getError().getMessage(),
                    // полный стек-трейс не передаётся
                    null,
                    // повтор действия
                    () -> repeatAction(params),
                    // перезагрузка в сервисный режим
                    () -> Scenario.execute(ShutdownScenario.class, ShutdownParams.now(VikiExitStatus.SERVICE_MODE, ExitReason.ERROR_DIALOG))
            ));
        } else {
            // Non-repeatable step errors and all other exceptions end here with a restart as the
            // only choice.
            dialogManager.showDialog((Entity) DialogsFactoryTest.alertDeviceNotFound(params.getResult().getFullDeviceString(),
                    // перезагрузка
                    () -> Scenario.execute(ShutdownScenario.class, ShutdownParams.now(VikiExitStatus.SOFT_RESTART, ExitReason.ERROR_DIALOG))
            ));
        }
    }

    private void repeatAction(FactoryStepParams params)
    {
        try
        {
            // Marks the step as running again before it is re-run.
            params.getStep().getProgress().setSkin(UISkins.IN_PROGRESS);
            // Runs the failed step again on the same result object, then completes the scenario
            // with its output.
            StepResult result = params.getStep().action(params.getResult());
            completeScenario(result);
        } catch (Throwable e)
        {
            // при любой ошибке повторно показать диалог с новой ошибкой
            log.error("", e);
            // Any failure, including Errors, shows the dialog again with the new error, so the
            // user can retry as often as needed.
            showRepeatDialog(params.withError(e));
        }
    }

    @Override
    public String getHeaderTitle()
    {
        // Shows the full device string of the result held in the current params.
        return params.getResult().getFullDeviceString();
    }
}
