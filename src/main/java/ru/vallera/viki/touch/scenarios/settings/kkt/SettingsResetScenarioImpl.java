/*
 * Performs a full factory-style reset of the register after the user confirms a warning dialog.
 * executeSynced only shows that dialog, and clearSettings runs the whole reset on confirmation.
 * The reset runs under one spinner in a fixed order: it drops the database, uninstalls three
 * external components, deletes config files, restores device provider ports and re-activates the
 * license. switchOff then ends the session. The services used here are delivered to init through
 * availability callbacks, so clearSettings depends on those callbacks having already run.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.SettingsResetScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscalization;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.server.esm.ESMConnector;
import ru.cynelin.start.services.db.DBService;

public class SettingsResetScenarioImpl implements SettingsResetScenario {

    private DBService dbService;

    private KabinetUtmManager kabinetUtmManager;

    private EgaisSettings egaisSettings;

    private LicenseSettings licenseSettings;

    private ESMConnector esmConnector;

    @UI
    private DialogManager dialogManager;

    @Use
    private ShutdownScenario shutdown;

    @Override
    public void init() {
        // The three services are assigned inside callbacks instead of being returned, so each
        // field is set only once its callback has run; clearSettings uses all three without a null
        // check.
        VikiBundleManager.getBeanWhenAvailable(DBService.class, service -> this.dbService = service);
        VikiBundleManager.getBeanWhenAvailable(KabinetUtmManager.class, manager -> this.kabinetUtmManager = manager);
        VikiBundleManager.getBeanWhenAvailable(ESMConnector.class, connector -> this.esmConnector = connector);
        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
        licenseSettings = SettingsManager.getSettings(LicenseSettings.class);
    }

    @Override
    public void executeSynced() {
        // Confirming runs clearSettings; declining ends the scenario with no result and changes
        // nothing.
        dialogManager.showDialog(DialogsFiscalization.warnClearSettingConfirm(this::clearSettings, this::completeScenarioVoidResult));
    }

    private void clearSettings() {
        // One spinner is reused for every step, and its text is replaced before each stage so the
        // user can see which one is running; the stages are plain sequential calls on this thread.
        SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("RecoveryMode.RecreateDatabase.Deleting")));
        dialogManager.showSpinner(spinner);
        dbService.dropDatabase(true);

        spinner.setText(V.L("Settings.Printer.SettingsReset.KabinetUTM.Uninstalling"));
        kabinetUtmManager.uninstall();

        spinner.setText(V.L("Settings.Printer.SettingsReset.UTM.Uninstalling"));
        egaisSettings.uninstallUTM();

        spinner.setText(V.L("Settings.Printer.SettingsReset.ESM.Uninstalling"));
        esmConnector.uninstallESM();

        spinner.setText(V.L("Settings.Printer.SettingsReset.Spinner"));
        // Deletes every regular file directly in the config directory except the two names, which
        // are matched case-insensitively; subdirectories are kept. listFiles returns null when the
        // directory is missing or unreadable, and defaultIfNull turns that into an empty array so
        // nothing is deleted. deleteQuietly ignores files that fail to delete.
        Arrays.stream(ObjectUtils.defaultIfNull(Constants.PATH_CONFIG.toFile().listFiles((path -> {
            String fileName = path.getName();
            return path.isFile() && !StringUtils.equalsAnyIgnoreCase(fileName, "ofd_provider.properties", "timezone-list.xml");
        })), new File[0])).forEach(FileUtils::deleteQuietly);

        // The customer display plugins get their ports set again and the fiscal printer provider
        // is switched back; after that, every fiscal printer plugin loses its port and its three
        // RNDIS keys.
        StartModuleConfig.setProviderPort(Constants.CUSTOMER_DISPLAY, "viki", "/dev/ttyS3");
        StartModuleConfig.setProviderPort(Constants.CUSTOMER_DISPLAY, "kraftway_cdk3100", "/dev/usbCSCD0");
        StartModuleConfig.setProvider(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT);
        StartModuleConfig.getProviders(Constants.FISCAL_PRINTER).forEach((plugin) -> {
            StartModuleConfig.setProviderPort(Constants.FISCAL_PRINTER, plugin, null);
            StartModuleConfig.removePluginKey(Constants.FISCAL_PRINTER, plugin, "useRNDIS");
            StartModuleConfig.removePluginKey(Constants.FISCAL_PRINTER, plugin, "hostRNDIS");
            StartModuleConfig.removePluginKey(Constants.FISCAL_PRINTER, plugin, "portRNDIS");
        });
        // Scale plugins get an empty port string, whereas printer plugins above get null.
        StartModuleConfig.getProviders(Constants.SCALES).forEach((plugin) -> StartModuleConfig.setProviderPort(Constants.SCALES, plugin, ""));
        // The license is cleared first and then activated again; the reset ends in switchOff, so
        // nothing after this runs in the same session.
        licenseSettings.clear();
        licenseSettings.activate();
        switchOff();
    }

    private void switchOff() {
        // Embedded builds shut down immediately and other builds drop into service mode; both pass
        // TECH_RESET as the exit reason.
        dialogManager.showDialog(DialogsFiscalization.successTechResetWithSwitchOff(StartProductInfo.getInstance().isEmbedded()
                ? () -> shutdown.shutdownNow(ExitReason.TECH_RESET) : () -> shutdown.serviceModeNow(ExitReason.TECH_RESET), true));
    }

}
