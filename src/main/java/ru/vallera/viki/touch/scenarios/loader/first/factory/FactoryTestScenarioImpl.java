/*
 * Runs the factory test of a device as a fixed chain of steps, shows their progress rows as a
 * settings page, and activates the license when the chain succeeds. init reads the device info,
 * creates the StepResult shared by the steps and registers a callback that later supplies
 * CashScriptService. executeSynced builds the steps, hides every progress row except the first,
 * and starts a few steps asynchronously ahead of time. It then links all listed steps with
 * thenCompose, so each runs only after the previous one finishes. Only when the whole chain
 * completes without an exception does activate license the device, record its UUID, enable
 * autorun, save the license and offer a shutdown.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.ArticleStepScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.CardReaderStepScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.CashDrawerStepScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.CashDrawerViaPrinterStepScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.CustomerDisplayStepScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.FactoryTestScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.PrinterStepScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.factory.data.entities.FieldID;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFactoryTest;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.AbstractStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.BatteryCheckStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.CashDrawerStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.CustomerDisplayStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.DatabaseStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.FMAuthorizationStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.FMDiagnosticStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.FMDiscoveryInLoadingModeStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.FMDiscoveryStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.FMFirmwareLoadingStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.FMStartAfterFirmwareFlashingStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.FindConfigurationStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.HostNameStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.PrinterStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.SimpleStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.StepResult;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.TimeSyncStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.WiFiTestStep;
import ru.vallera.viki.touch.scenarios.loader.first.factory.steps.WindowsActivationStep;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.services.script.CashScriptService;

public class FactoryTestScenarioImpl implements FactoryTestScenario, CommonFactory {

    private static final Logger log = LoggerFactory.getLogger(FactoryTestScenarioImpl.class);

    @Use
    private CashDrawerStepScenario cashDrawerTest;
    @Use
    private CashDrawerViaPrinterStepScenario cashDrawerViaPrinterTest;
    @Use
    private PrinterStepScenario printerTest;
    @Use
    private CustomerDisplayStepScenario customerDisplayScenario;
    @Use
    private CardReaderStepScenario cardReaderScenario;
    @Use
    private ArticleStepScenario articleStepScenario;
    @Use
    private ShutdownScenario shutdown;

    private SettingsPageEntity settingsPage;
    private DeviceInfo deviceInfo;
    /**
     * Created in init and shared with the steps; the header title and the activation values are
     * read from it.
     */
    private StepResult testResult;

    @UI
    private DialogManager dialogManager;

    @UI
    private SettingsPlaceManager settingsManager;

    @UI
    private StatusManager statusManager;

    private CashScriptService cashScriptService;

    @Override
    public void init() {
        deviceInfo = DeviceInfo.getInfo();
        testResult = new StepResult().setDeviceInfo(deviceInfo);
        // The field is filled asynchronously once the bean exists; activate dereferences it, so
        // the bean must be available before the chain finishes.
        VikiBundleManager.getBeanWhenAvailable(CashScriptService.class, obj -> cashScriptService = obj);
    }

    @Override
    public void executeSynced() {
        statusManager.addStatus(InfoStatusItem.VERSION_INFO, new String[]{StartProductInfo.getInstance().getShortVersionWithProductName()});

        // The step and its prompt depend on the card reader: with one the user is asked to swipe
        // the card, without one to scan it.
        SimpleStep cardReaderStep = new SimpleStep(cardReaderScenario,
                "Карта доступа",
                deviceInfo.hasCardReader() ? "Прокатайте карту доступа" : "Отсканируйте карту доступа");
        cardReaderStep.setAvailable(deviceInfo.hasCardReader());

        SimpleStep articleStep = new SimpleStep(articleStepScenario,
                "Артикул и заводской номер",
                "Отсканируйте артикул и заводской номер");

        CustomerDisplayStep customerDisplayStep = new CustomerDisplayStep(customerDisplayScenario);
        DatabaseStep databaseStep = new DatabaseStep();
        FMDiscoveryStep fmDiscoveryStep = new FMDiscoveryStep();
        FMDiagnosticStep fmDiagnosticStep = new FMDiagnosticStep();
        TimeSyncStep timeSyncStep = new TimeSyncStep();
        FindConfigurationStep findConfigurationStep = new FindConfigurationStep();
        FMFirmwareLoadingStep fmFirmwareLoadingStep = new FMFirmwareLoadingStep();
        FMStartAfterFirmwareFlashingStep fmStartAfterFirmwareFlashingStep = new FMStartAfterFirmwareFlashingStep();
        FMAuthorizationStep fmAuthorizationStep = new FMAuthorizationStep();
        HostNameStep hostNameStep = new HostNameStep();
        BatteryCheckStep batteryCheckStep = new BatteryCheckStep();
        PrinterStep printerStep = new PrinterStep(printerTest);
        CashDrawerStep cashDrawerStep = new CashDrawerStep(cashDrawerTest, cashDrawerViaPrinterTest);
        WindowsActivationStep windowsActivationStep = new WindowsActivationStep();
        WiFiTestStep wifiTestStep = new WiFiTestStep();
        // This step is not in the steps list; it runs only through the early async start below.
        FMDiscoveryInLoadingModeStep fmDiscoveryInLoadingModeStep = new FMDiscoveryInLoadingModeStep();

        // List order is execution order: the loop below makes each step wait for the one before
        // it.
        List<AbstractStep> steps = Arrays.asList(
                cardReaderStep,
                articleStep,
                customerDisplayStep,
                databaseStep,
                fmDiscoveryStep,
                fmDiagnosticStep,
                timeSyncStep,
                findConfigurationStep,
                fmFirmwareLoadingStep,
                fmStartAfterFirmwareFlashingStep,
                fmAuthorizationStep,
                hostNameStep,
                printerStep,
                batteryCheckStep,
                cashDrawerStep,
                wifiTestStep,
                windowsActivationStep
        );

        // Progress rows keep the index of their steps, so index 0 is the card-reader row.
        List<BaseSettingsItem<?>> settingProgresses = steps.stream().map(AbstractStep::getProgress).collect(Collectors.toList());
        if (!cardReaderStep.isAvailable(testResult)) {
            // With no card reader the first row is hidden too, and no row starts visible.
            settingProgresses.get(0).visibleProperty().set(false);
        }

        // Every row after the first starts hidden whatever the step.
        settingProgresses.stream().skip(1).forEach(progress -> progress.visibleProperty().set(false));

        // These steps start early, alongside the chain; the returned futures are not kept here,
        // and fmDiscoveryStep's applyAsync receives the loading-mode discovery result.
        databaseStep.supplyAsync(testResult);
        fmDiscoveryInLoadingModeStep.supplyAsync(testResult).thenCompose(fmDiscoveryStep::applyAsync);
        timeSyncStep.supplyAsync(testResult);

        settingsPage = new SettingsPageEntity(settingProgresses);
        settingsManager.showSettingPage(settingsPage);

        // Starts from an already completed future holding testResult; each thenCompose passes the
        // previous stage's StepResult to the next step, so a failing step skips all later steps
        // and reaches whenComplete with a throwable.
        CompletableFuture<StepResult> cf = CompletableFuture.completedFuture(testResult);
        for (AbstractStep step : steps) {
            cf = cf.thenCompose(step);
        }
        // A failed chain is only logged here; the page keeps its rows as they were.
        cf.whenComplete((result, throwable) -> {
            log.info(" Result {} , Throwable {}", result, throwable);
            if (throwable == null)
                activate(result);
        });
    }

    @Override
    public String getHeaderTitle() {
        // Built from the shared result, so the header can change as steps fill in device data.
        return testResult.getFullDeviceString();
    }

    @Override
    public void onResume() {
        // Shows the page stored by executeSynced again, so executeSynced must run before any
        // resume.
        settingsManager.showSettingPage(settingsPage);
        updateHead();
    }
    private void activate(StepResult result) {
        dialogManager.showSpinner(VikiLang.getString("Factory.ActivationSpinner"));
        LicenseSettings settings = SettingsManager.getSettings(LicenseSettings.class);
        // The factory number and original device number come from the shared testResult, while the
        // UUID and finishTest use the result handed down the chain.
        settings.activate(testResult.getFactoryNumber(), testResult.getRequiredFields().get(FieldID.ORIGINAL_DEVICE_NUMBER));
        result.addRequiredField(FieldID.DEVICE_UUID, settings.getUUIDAsString());
        // A missing factory configuration is allowed; finishTest runs only when one was set.
        Optional.ofNullable(result.getFactoryConfiguration()).ifPresent(fc -> fc.finishTest(result));
        // Unlike the skip-all path, a ScenarioException from enableAutorun is not caught here, so
        // the license is then neither saved nor marked as started.
        CommonFactory.enableAutorun();
        cashScriptService.saveLicense();
        StartSystemInfo.setSuccessfulStart();
        // Confirming the success dialog shuts down at once with reason SETTINGS_CHANGED.
        dialogManager.showDialog(DialogsFactoryTest.successActivationComplete(() -> shutdown.shutdownNow(ExitReason.SETTINGS_CHANGED)));
    }
}
