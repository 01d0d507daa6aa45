/*
 * Checks the fiscal printer's firmware at startup and, when newer firmware files are present,
 * flashes them and then restarts the application. executeSynced drives the whole flow. It first
 * tries newer printer-module firmware bundled as resources, then chooses one update from the
 * firmware folders. It flashes that update either over a physical serial port with the external
 * flashing tool or over the network through the printer's own update command. Marker files in
 * UPDATE_FIRMWARE_FOLDER carry state between runs: a forced-update flag, an interrupted-attempt
 * flag and the last connected firmware type. The shared loaderEntity reports progress on screen
 * throughout.
 */
package ru.vallera.viki.touch.scenarios.loader;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FirmwareUpdateType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.firmware.FirmwareType;
import ru.vallera.pos.fiscalprinter.firmware.FiscalPrinterFirmware;
import ru.vallera.pos.fiscalprinter.pirit.PiritInfo;
import ru.vallera.pos.fiscalprinter.pirit.update.UpdateFirmwareServer;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.utils.BytesUtils;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.utils.FilesUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.UpdateFirmwareScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.factory.DeviceState;
import ru.vallera.viki.factory.FactoryModule;
import ru.vallera.viki.gwt.core.client.dto.LoaderInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.entities.loader.LoaderEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.loader.LoaderPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.semver.Version;
import ru.cynelin.start.services.comproxy.ComProxyService;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.start.services.driver.VikiDriverService;
import ru.cynelin.utils.concurrent.ThreadUtils;

import static java.time.Duration.ofMillis;
import static java.time.Duration.ofMinutes;
import static java.util.regex.Pattern.CASE_INSENSITIVE;
import static java.util.regex.Pattern.quote;
import static org.apache.commons.io.FileUtils.deleteQuietly;
import static ru.vallera.pos.fiscalprinter.FirmwareUpdateType.FM16_FIRMWARE;
import static ru.vallera.pos.fiscalprinter.FirmwareUpdateType.WIFI_FIRMWARE;
import static ru.vallera.pos.fiscalprinter.firmware.FirmwareType.wifiModule;
import static ru.vallera.pos.start.StartConstants.DOWNLOAD_UPDATES_CATALOG;
import static ru.vallera.pos.start.StartConstants.KSL_PATH;
import static ru.vallera.pos.start.StartConstants.TEMP_CATALOG;
import static ru.vallera.pos.start.StartConstants.UPDATE_FIRMWARE_FOLDER;
import static ru.vallera.utils.FilesUtils.processFolderFromResource;
import static ru.vallera.utils.StartFileUtils.isNotAsAdministratorRunning;
import static ru.vallera.viki.core.ExitReason.UPGRADE_FIRMWARE;
import static ru.vallera.viki.factory.DeviceState.FIRMWARE;
import static ru.vallera.viki.factory.DeviceState.NOT_FOUND;
import static ru.vallera.viki.factory.DeviceState.WORKING;
import static ru.vallera.viki.factory.FactoryModule.flashBIOS;

public class UpdateFirmwareScenarioImpl implements UpdateFirmwareScenario {

    private static final Logger log = LoggerFactory.getLogger(UpdateFirmwareScenarioImpl.class);

    /**
     * Matches flasher console lines like "Writed 800 bytes of 1000 (hex)". Group 1 is the bytes
     * done, group 2 the total, and group 3 is any run of the characters of " (hex)" that follows.
     */
    private static final String REG_EXP = quote("Writed ") + "([0-9a-fA-F]+)" + quote(" bytes of ") + "([0-9a-fA-F]+)([" + quote(" (hex)") + "]*).*";
    private static final Pattern PATTERN = Pattern.compile(REG_EXP);
    /**
     * Matches bundled printer-module firmware file names, capturing the version between "_V" and
     * "AC_" in the named group Version.
     */
    private static final Pattern FILE_FIRMWARE_PATTERN = Pattern.compile(".+-RUS_V(?<Version>\\d+.\\d+)AC_\\d+_online.bin");
    /**
     * Pulls a "digits.digits" fragment out of the printer BIOS version string, so it can be
     * compared with FILE_FIRMWARE_PATTERN's version.
     */
    private static final Pattern PRINTER_FIRMWARE_PATTERN = Pattern.compile(".*(\\d+\\.\\d+).*");
    /**
     * Bytes written to the physical port in flashPrinterModuleFirmware's finally block, when the
     * printer was switched for flashing but the flash did not finish.
     */
    private static final byte[] RETURN_FM16 = "ExiT\04".getBytes();

    /**
     * Marker paths, resolved in init. If FORCE_UPDATE exists, the next update check is forced.
     * TRY_UPDATE is created before each flash attempt and deleted once the scenario ends or
     * restarts. LAST_CONNECTED holds the name of the last seen firmware type.
     */
    private Path FORCE_UPDATE;
    private Path TRY_UPDATE;
    private Path LAST_CONNECTED;

    /**
     * Accepts names like "fm16_1.3.0.bin" or "fm16_1.3.0_extra.bin" in any case. The lazy group 2
     * stops at the first "_" that is followed by a tail ending in ".bin", so group 2 is "1.3.0" in
     * both names.
     */
    private static final Pattern FIRMWARE_PATTERN = Pattern.compile("(fm16|pirit2f|wifi)_(.+?)(?:_.+?)?\\.bin", CASE_INSENSITIVE);
    private static final Pattern WIFI_PATTERN = Pattern.compile("(wifi)_(.+?)(?:_.+?)?\\.bin", CASE_INSENSITIVE);
    /**
     * Major versions that mapAndFilterKKT always rejects, so files with these majors are never
     * chosen as KKT updates.
     */
    private static final int FM_16_TCP_FIRMWARE = 670;
    private static final int PIRIT_TCP_FIRMWARE = 570;

    /**
     * Shared progress model for every loader shown by this class. Its percent starts at -1, and
     * flashAndGetDeviceState sets it back to -1 after the flash progress ends.
     */
    private final LoaderEntity loaderEntity = new LoaderEntity(new LoaderInfo())
        .setDescription(V.L("Update.ConfigureCash"))
        .setPercent(-1);
    private ComProxyService comProxy;
    private VikiDriverService vikiDriver;
    private FiscalPrinter fp;
    private DeviceInfo info;

    @Use
    private ShutdownScenario shutdown;

    @UI
    private LoaderPlaceManager loaderManager;

    @UI
    private DialogManager dialogManager;

    /**
     * Chooses, on Windows, which service detectPhysicalPort asks for the port and which service
     * restart starts again. It is set from PiritInfo in executeSynced before any of these run.
     */
    private boolean useComProxy;

    /**
     * Services arrive through callbacks, so each field is set only after its bean is supplied. The
     * marker paths are resolved here, so init must run before executeSynced.
     */
    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(ComProxyService.class, it -> comProxy = it);
        VikiBundleManager.getBeanWhenAvailable(VikiDriverService.class, it -> vikiDriver = it);
        info = DeviceInfo.getInfo();

        FORCE_UPDATE = UPDATE_FIRMWARE_FOLDER.resolve("force_update");
        TRY_UPDATE = UPDATE_FIRMWARE_FOLDER.resolve("try_update");
        LAST_CONNECTED = UPDATE_FIRMWARE_FOLDER.resolve("last_connected");
    }

    @Override
    public void executeSynced() {
        try {
            if (isNotAsAdministratorRunning()) {
                log.warn("Кассовая программа запущена не от имени администратора.\n" +
                             "Пытаться прошивать ФР бессмысленно так как служба ComProxy скорее всего не остановится");
                completeScenario();
                return;
            }

            // Polls fp.isAvailable every 100 ms, for at most one minute, through
            // ThreadUtils.waitWhile, before the printer info is read.
            ThreadUtils.waitWhile(fp::isAvailable, ofMillis(100), ofMinutes(1));

            FiscalPrinterInfo printerInfo = fp.getInfo();
            if (!(printerInfo instanceof PiritInfo)) {
                log.warn("FiscalPrinter.getInfo() returned '{}' but must be 'PiritInfo' - Returning", printerInfo.getClass().getSimpleName());
                completeScenario();
                return;
            }
            PiritInfo fpInfo = (PiritInfo) printerInfo;

            // Stored before any port lookup, because detectPhysicalPort and restart read this
            // field.
            useComProxy = fpInfo.isUseComProxy();

            // If a newer bundled module firmware is found and flashed, this call ends in
            // restart(), before any of the steps below.
            flashPrinterModuleFirmware(fpInfo);

            // Stops early when neither firmware folder holds a file matching FIRMWARE_PATTERN. If
            // listing the folders fails, the flow goes on.
            if (notActualFirmwares()) {
                completeScenario();
                return;
            }
            // Records the current firmware type, so a later run that finds the printer unusable
            // can still tell which firmware family to flash.
            if (fp.isConnected()) {
                    writeFirmwareType();
            }

            FiscalPrinterFirmware firmware = fpInfo.getFirmware();
            if (firmware.getType().isUpgradable()) {
                tryUpdateFirmware(firmware);
            } else if (Files.exists(TRY_UPDATE)) {
                loaderManager.showLoader(loaderEntity);
                String port = detectPhysicalPort();
                if (port == null) {
                    throw new IllegalStateException("Can't detect physical port for device");
                }

                // The device is flashed again only if it answers on the port in some mode. With
                // NOT_FOUND the branch does nothing, and the markers are then deleted below.
                DeviceState deviceState = FactoryModule.checkTCPDeviceMode(port);

                if (deviceState != NOT_FOUND) {
                    FirmwareType firmwareType = FirmwareType.fm16;
                    if (Files.exists(LAST_CONNECTED)) {
                        FirmwareType firmwareTypeFromFile = getFirmwareType();
                        if (firmwareTypeFromFile != FirmwareType.UNKNOWN) {
                            firmwareType = firmwareTypeFromFile;
                        }
                    }
                    // если файла с типом фр не существует - скорее всего это прошивка FM16
                    FirmwareUpdate update = getFirmwareUpdate(new FiscalPrinterFirmware(0).setType(firmwareType), true);
                    // The type falls back to fm16 unless LAST_CONNECTED names a known type.
                    // Version 0 with forceUpgrade true makes getOneFirmwareUpdate accept the best
                    // file of that type whatever its major version.
                    if (update == null) {
                        throw new IllegalStateException("Printer need upgrade but no completable update found");
                    }

                    log.debug("Will use update {}", update);
                    flashUpdate(update);
                }
            }
        } catch (FiscalPrinterException e) {
            // For error code 19 the method returns right after showing a dialog whose action calls
            // restart. The marker deletion and completeScenario below are skipped on this path.
            if (e.getErrorCode() == 19) {
                loaderEntity.setPercent(0);
                // прошивка невозможна, но в этом состоянии кассу можно перезагрузить
                dialogManager.showDialog(DialogsFiscal.alertUpdateFirmware(e.getMessage(), V.L("UpdateFirmware.RestartKKT"), this::restart));
                return;
            }
            log.error("Error on updating printer firmware", e);
            fp.setErrorState(V.L("Status.NeedUpdateKKT"));
        } catch (Exception e) {
            log.error("Error on updating printer firmware", e);
            fp.setErrorState(V.L("Status.NeedUpdateKKT"));
        }
        // Markers are cleared on success and on every other failure, so the next start does not
        // force or retry an update.
        deleteQuietly(FORCE_UPDATE.toFile());
        deleteQuietly(TRY_UPDATE.toFile());

        completeScenario();
    }

    /**
     * Прошить модуль принтера, если в ресурсах есть более новая прошивка, и перезапустить кассу.
     *
     * @param fpInfo - данные о ФР
     */
    private void flashPrinterModuleFirmware(PiritInfo fpInfo) {
        // Without a physical port the bundled module firmware cannot be flashed, so the step is
        // skipped quietly.
        String port = detectPhysicalPort();
        if (port == null) {
            return;
        }

        Matcher printerMatcher = PRINTER_FIRMWARE_PATTERN.matcher(fpInfo.getFirmware().getPrinterBIOSVersion());
        if (!printerMatcher.matches()) {
            return;
        }
        Version currentVersion = CSStringUtils.toVersion(printerMatcher.group(1));

        // Bundled firmware is looked up per printer model, for example the folder
        // "printer_firmware/" plus the model's enum name, and is copied into TEMP_CATALOG.
        String resourceFolder = "printer_firmware/" + fpInfo.getModel().name();
        String destinationFolder = TEMP_CATALOG.toAbsolutePath().normalize().toString();

        // Called for each path handed over by processFolderFromResource. A return inside the
        // lambda skips only that path. Whatever happens, the copied file is deleted in the finally
        // block.
        processFolderFromResource(resourceFolder, destinationFolder, path -> {
            boolean switched = false;
            try {
                Matcher fileMatcher = FILE_FIRMWARE_PATTERN.matcher(path.getFileName().toString());
                if (!fileMatcher.matches()) {
                    return;
                }
                Version availableVersion = CSStringUtils.toVersion(fileMatcher.group("Version"));
                // Only a strictly newer bundled version leads to flashing. An equal or lower
                // version leaves the printer untouched.
                if (availableVersion.le(currentVersion)) {
                    return;
                }

                // если дошли до сюда, то нужно прошить прошивку
                loaderEntity.setPercent(-1);
                loaderEntity.setDescription(V.L("UpdateFirmware.PluginStopping"));
                loaderManager.showLoader(loaderEntity);
                // switched becomes true only after both calls succeed. If either throws, the
                // lambda returns with switched false, so no bytes are sent to the port.
                try {
                    fp.switchToFirmwareState();
                    fp.forceStop();
                    switched = true;
                } catch (Exception e) {
                    return;
                }

                // The services are stopped after the printer is switched, so they do not hold the
                // port during flashing.
                stopServices();
                loaderEntity.setDescription(V.L("Update.Firmware", V.L("Update.KKT")));
                FactoryModule.flashPrinterFirmware(port, path);

                FilesUtils.deleteFile(path);

                // Cleared only after flashPrinterFirmware returns. If any earlier step throws, the
                // finally block writes RETURN_FM16 to the port.
                switched = false;

                loaderEntity.setDescription(V.L("Update.CheckConfigure"));
                ThreadUtils.sleep(5_000);
                // After a fixed 5 s pause, polls once a second, for at most 10 s, through
                // ThreadUtils.waitWhile on whether the port is listed. The mode is checked
                // afterwards.
                ThreadUtils.waitWhile(() -> Arrays.stream(SerialPortList.getPortNames()).anyMatch(p -> StringUtils.equals(p, port)),
                    Duration.ofSeconds(1), Duration.ofSeconds(10));

                DeviceState deviceState = FactoryModule.checkTCPDeviceMode(port);
                log.debug("Device found in {} mode", deviceState);
                loaderEntity.setDescription(V.L("Update.CheckComplete"));
                restart();
            } finally {
                // The port is opened one second after the failure, and serial errors are ignored,
                // so the finally block never throws from here.
                if (switched) {
                    SerialPort serialPort = new SerialPort(port);
                    ThreadUtils.sleep(Duration.ofSeconds(1));
                    try {
                        serialPort.openPort();
                        try {
                            serialPort.writeBytes(RETURN_FM16);
                        } finally {
                            serialPort.closePort();
                        }
                    } catch (SerialPortException ignored) {
                    }
                }
                FilesUtils.deleteFile(path);
            }
        });
    }

    /**
     * Остановка сервисов Viki driver и ComProxy для возможности прошивки.
     */
    private void stopServices() {
        // Only running services are stopped. The fixed 5 s sleep afterwards runs even when neither
        // service was running.
        if (comProxy.getState() == ServiceState.RUNNING) {
            loaderEntity.setDescription(V.L("UpdateFirmware.ComProxyStopping"));
            comProxy.stop();
        }
        if (vikiDriver.getState() == ServiceState.RUNNING) {
            loaderEntity.setDescription(V.L("UpdateFirmware.VikiDriverStopping"));
            vikiDriver.stop();
        }
        ThreadUtils.sleep(Duration.ofSeconds(5));
    }

    /**
     * Returns true only when no file in either folder matches FIRMWARE_PATTERN. An IOException
     * gives false, so executeSynced does not stop early on a listing failure.
     */
    private boolean notActualFirmwares() {
        try {
            try (Stream<Path> paths = getFirmwarePathStream()) {
                return paths.noneMatch(p -> FIRMWARE_PATTERN.matcher(p.getFileName().toString()).matches());
            }
        } catch (IOException e) {
            log.error("Unable to get firmware updates", e);
            return false;
        }
    }

    /**
     * получить тип ранее прошитой прошивки.
     * @return FirmwareType
     */
    private FirmwareType getFirmwareType() {
        try {
            // Any read or lookup failure, including a missing LAST_CONNECTED file, gives UNKNOWN.
            // The recovery path in executeSynced then falls back to fm16.
            return FirmwareType.getByName(FileUtils.readFileToString(LAST_CONNECTED.toFile(), Charset.defaultCharset()));
        } catch (Exception e) {
            log.error("Error on writing firmware type", e);
            return FirmwareType.UNKNOWN;
        }
    }

    /**
     * Записать тип текущей прошивки ФР.
     */
    private void writeFirmwareType() {
        // Writes the enum name of the current type, the same form that getFirmwareType reads back
        // through FirmwareType.getByName.
        String name = fp.getInfo().getFirmware().getType().name();
        try {
            FileUtils.write(LAST_CONNECTED.toFile(), name, Charset.defaultCharset());
        } catch (Exception e) {
            log.error("Error on writing firmware type {}", name, e);
        }
    }

    /**
     * Попытка прошить модуль ФР прошивкой
     * @param fw - FiscalPrinterFirmware
     */
    private void tryUpdateFirmware(FiscalPrinterFirmware fw) {
        // deleteQuietly returns true only if FORCE_UPDATE existed and was removed. So the marker
        // both forces this check and is used up by it.
        FirmwareUpdate update = getFirmwareUpdate(fw, FileUtils.deleteQuietly(FORCE_UPDATE.toFile()));
        if (update == null) {
            return;
        }
        loaderManager.showLoader(loaderEntity);

        log.debug("Will use update {}", update);
        // prepareForFirmwareUpdate is called only when the firmware reports that it needs an
        // upgrade, not for optional newer versions.
        if (fw.isNeedUpgrade()) {
            fp.prepareForFirmwareUpdate();
        }
        flashUpdate(update);
    }

    /**
     * Прошить кассу (повторно, если устройство осталось в режиме прошивки) и перезапустить её.
     * @param update - {@link FirmwareUpdate}
     */
    private void flashUpdate(FirmwareUpdate update) {
        loaderEntity.setDescription(V.L("Update.ConfigureCash"));
        // One retry is made only when the first attempt reports the FIRMWARE state. Any state
        // other than WORKING after that throws, and executeSynced catches it and sets the error
        // state.
        DeviceState deviceState = flashAndGetDeviceState(update);
        if (deviceState == FIRMWARE) {
            log.debug("Device found in firmware mode, will retry flashing");
            deviceState = flashAndGetDeviceState(update);
        }

        if (deviceState != WORKING) {
            throw new IllegalStateException(V.L("UpdateFirmware.NotFoundAfterFlash"));
        }
        restart();
    }

    /**
     * Перезапустить кассу. На Windows перед перезапуском запускаются службы ComProxy или Viki driver.
     */
    private void restart() {
        deleteQuietly(FORCE_UPDATE.toFile());
        deleteQuietly(TRY_UPDATE.toFile());

        // On Linux the restart is direct. Otherwise the service that detectPhysicalPort relies on
        // is started again first, so the restarted application can reach the printer.
        if (SystemUtils.IS_OS_LINUX) {
            shutdown.restart(UPGRADE_FIRMWARE);
        } else {
            if (useComProxy) {
                loaderEntity.setDescription(V.L("UpdateFirmware.ComProxyStarting"));
                comProxy.start();
                ThreadUtils.sleep(Duration.ofSeconds(5));
                // If the service is not running 5 s after the start request, it is started once
                // more, with a further 5 s wait. Its final state is not checked again.
                if (comProxy.getState(true) != ServiceState.RUNNING) {
                    comProxy.start();
                    ThreadUtils.sleep(Duration.ofSeconds(5));
                }
                loaderEntity.setDescription(V.L("UpdateFirmware.ComProxyStarting.Completed"));
            } else if (vikiDriver.getState() != ServiceState.NOT_INSTALLED) {
                loaderEntity.setDescription(V.L("UpdateFirmware.VikiDriverStarting"));
                vikiDriver.start();
                ThreadUtils.sleep(Duration.ofSeconds(5));
                if (vikiDriver.getState(true) != ServiceState.RUNNING) {
                    vikiDriver.start();
                    ThreadUtils.sleep(Duration.ofSeconds(5));
                }
                loaderEntity.setDescription(V.L("UpdateFirmware.VikiDriverStarting.Completed"));
            }
            shutdown.softRestart(UPGRADE_FIRMWARE);
        }
    }

    /**
     * Прошить кассу прошивкой
     * @param update - {@link FirmwareUpdate} прошивка для ФР
     * @return состояние устройства после прошивки
     */
    private DeviceState flashAndGetDeviceState(FirmwareUpdate update) {
        // TRY_UPDATE is created before flashing begins, so a run that ends mid-flash leaves it
        // behind for executeSynced's recovery path. Failing to create it is only logged.
        if (!Files.exists(TRY_UPDATE)) {
            try {
                Files.createFile(TRY_UPDATE);
            } catch (IOException e) {
                log.error("Cannot create file {}", TRY_UPDATE, e);
            }
        }
        FiscalPrinterInfo fpInfo = fp.getInfo();
        // The serial path is used for a locally connected printer unless the update is for the
        // Wi-Fi module. Network printers and Wi-Fi updates go through the update server below.
        if (!fpInfo.isConnectByNetwork() && update.getType() != wifiModule) {
            loaderEntity.setDescription(V.L("UpdateFirmware.PluginStopping"));

            fp.forceStop();

            stopServices();

            String port = detectPhysicalPort();
            if (port == null) {
                return DeviceState.NOT_FOUND;
            }

            loaderEntity.setDescription(V.L("Update.Firmware", V.L("Update.KKT")));
            // The external flasher at KSL_PATH reports console lines that showFlashProgress turns
            // into percentages. antivirusWarning changes the on-screen text on Windows only.
            flashBIOS(KSL_PATH, update.getPath(), port, "2", s -> showFlashProgress(s, loaderEntity::setPercent), this::antivirusWarning);

            try {
                // Only files taken from DOWNLOAD_UPDATES_CATALOG are moved into the "actual"
                // subfolder of UPDATE_FIRMWARE_FOLDER. deleteIfExists then removes the source if
                // it is still there. Files already in UPDATE_FIRMWARE_FOLDER stay in place.
                if (DOWNLOAD_UPDATES_CATALOG.equals(update.getPath().getParent())) {
                    FilesUtils.move(update.getPath(), UPDATE_FIRMWARE_FOLDER.resolve("actual").resolve(update.getPath().getFileName()));
                    Files.deleteIfExists(update.getPath());
                }
            } catch (IOException e) {
                log.warn("Cannot delete firmware {}. Exception is {}", update, e.getMessage());
            }
            loaderEntity.setPercent(-1);
            loaderEntity.setDescription(V.L("Update.CheckConfigure"));
            ThreadUtils.sleep(5_000);
            // The port name is matched ignoring case here, while flashPrinterModuleFirmware
            // compares it exactly.
            ThreadUtils.waitWhile(() -> Arrays.stream(SerialPortList.getPortNames()).anyMatch(p -> p.equalsIgnoreCase(port)),
                Duration.ofSeconds(1), Duration.ofSeconds(10));

            DeviceState deviceState = FactoryModule.checkTCPDeviceMode(port);
            log.debug("Device found in {} mode", deviceState);
            loaderEntity.setDescription(V.L("Update.CheckComplete"));

            return deviceState;
        }

        // иначе прошиваем по сети через сервер обновлений
        UpdateFirmwareServer server = new UpdateFirmwareServer();
        // The update's parent folder is shared, and the printer gets a URL to the file and the
        // file's MD5 checksum. A normal return from updateFirmware counts as WORKING.
        try {
            FirmwareUpdateType updateType = update.getType() == wifiModule ? WIFI_FIRMWARE : FM16_FIRMWARE;
            loaderEntity.setDescription(V.L("Update.Firmware", updateType.getDescription()));
            server.share(update.getPath().getParent());
            String url = server.createUrl(update.getPath());
            String md5 = BytesUtils.calcMD5(update.getPath());
            fp.updateFirmware(updateType, url, md5);
            loaderEntity.setDescription(V.L("Update.CheckComplete"));
            return WORKING;
        } catch (FiscalPrinterException e) {
            // Error codes 1 and 3 are mapped to FIRMWARE, so flashUpdate retries once. Every other
            // printer error propagates to executeSynced.
            if (e.getErrorCode() == 1 || e.getErrorCode() == 3) {
                return FIRMWARE;
            } else {
                throw e;
            }
        } finally {
            // The server is stopped on every exit path, including the FIRMWARE return and rethrown
            // errors.
            server.stop();
        }
    }

    @Nullable
    private String detectPhysicalPort() {
        // On Windows the port comes from whichever service useComProxy selects. On other systems
        // it comes from DeviceInfo's printer serial port.
        String port = SystemUtils.IS_OS_WINDOWS
            ? useComProxy ? comProxy.getPorts().physicalPort : vikiDriver.getPorts().physicalPort
            : info.getPrinterSerialPort();

        if (port == null) {
            log.warn("Can't detect physical port for device");
            return null;
        }
        return port;
    }

    private void antivirusWarning() {
        if (SystemUtils.IS_OS_WINDOWS) {
            loaderEntity.setDescription(V.L("Update.ConfigureCash.AntivirusWarning", V.L("Update.KKT"), KSL_PATH.toAbsolutePath().toString()));
        }
    }

    /**
     * Turns one flasher console line into a percentage and passes it to updatePercent. Lines that
     * do not match are only logged, and parse errors are logged as warnings, so the callback never
     * throws.
     */
    public static void showFlashProgress(String consoleString, Consumer<Double> updatePercent) {
        try {
            Matcher matcher = PATTERN.matcher(StringUtils.trimToEmpty(consoleString));

            if (matcher.matches()) {
                // Numbers are read as hex when group 3 holds more than spaces, for example "
                // (hex)". Without that suffix, a count containing a-f makes parseLong throw, and
                // the line is logged and ignored.
                boolean isHex = matcher.groupCount() > 2 && StringUtils.trimToNull(matcher.group(3)) != null;
                long done = isHex ? Long.decode("0x" + matcher.group(1)) : Long.parseLong(matcher.group(1));
                long total = isHex ? Long.decode("0x" + matcher.group(2)) : Long.parseLong(matcher.group(2));

                // Both values are scaled to two decimals, and the quotient keeps the dividend's
                // scale of 2 before it is multiplied by 100. For example, 0x800 of 0x1000 gives
                // 20.48/40.96 = 0.50, that is 50.0. A count of 1 of 3 gives 0.01/0.03 = 0.33, that
                // is 33.0.
                double percent = BigDecimal.valueOf(done, 2).divide(BigDecimal.valueOf(total, 2), RoundingMode.HALF_UP)
                    .multiply(BigDecimal.valueOf(100.0)).doubleValue();
                log.debug("Done {}% (Flashed {} bytes of {})", (Object) percent, done, total);
                updatePercent.accept(percent);
            } else {
                log.debug(consoleString);
            }
        } catch (Exception e) {
            log.warn("Unable to parse console message \"{}\" to detect percent of complete. Error: {}", consoleString, e.getMessage());
        }
    }

    /**
     * Get best {@link FirmwareUpdate} for specified printer and available firmwares.
     *
     * @param firmware  - {@link FiscalPrinterFirmware} current firmwares in KKT
     * @param forceUpgrade - принудительное обновление
     * @return {@link FirmwareUpdate}
     */
    private FirmwareUpdate getFirmwareUpdate(FiscalPrinterFirmware firmware, boolean forceUpgrade) {
        try {
            try (Stream<Path> paths = getFirmwarePathStream()) {
                return getOneFirmwareUpdate(firmware, forceUpgrade, paths.collect(Collectors.toList()));
            }
        } catch (IOException e) {
            log.error("Unable to get firmware updates", e);
            return null;
        }
    }

    @NotNull
    private static Stream<Path> getFirmwarePathStream() throws IOException {
        // Concatenates the listings of both folders. A missing folder adds nothing, and the caller
        // must close the stream to release the directory handles.
        return Stream.concat(
            Files.exists(UPDATE_FIRMWARE_FOLDER) ? Files.list(UPDATE_FIRMWARE_FOLDER) : Stream.empty(),
            Files.exists(DOWNLOAD_UPDATES_CATALOG) ? Files.list(DOWNLOAD_UPDATES_CATALOG) : Stream.empty()
        );
    }

    /**
     * Get best {@link FirmwareUpdate} for specified printer and available firmwares.
     *
     * @param firmware  - {@link FiscalPrinterFirmware} текущие прошивки в кассе
     * @param forceUpgrade - принудительное использование прошивки из списка
     * @param firmwares - список с возможными кандидатами на установку
     * @return {@link FirmwareUpdate}
     */
    @Nullable
    static FirmwareUpdate getOneFirmwareUpdate(FiscalPrinterFirmware firmware, boolean forceUpgrade, List<Path> firmwares) {
        // Wi-Fi files win over KKT files. The greatest Wi-Fi version is taken unless the update is
        // not forced and the current module version is unknown or not lower. Only when no Wi-Fi
        // update is taken are the KKT files considered.
        if (firmwares.isEmpty()) {
            return null;
        }

        FirmwareUpdate result = firmwares.stream()
            .map(UpdateFirmwareScenarioImpl::mapAndFilterWiFi)
            .filter(Objects::nonNull)
            .max(FirmwareUpdate::compareTo)
            .filter(f -> forceUpgrade
                || firmware.getWiFiModuleVersion() != null && firmware.getWiFiModuleVersion().lt(f.getVersion()))
            .orElse(null);

        if (result != null) {
            return result;
        }

        // KKT candidates must match the current firmware type and, unless forced, its major
        // version. For example, with current fm16 1.2.0, the files fm16_1.3.0.bin and
        // fm16_2.0.0.bin give 1.3.0, since 2.0.0 is dropped for its major. The greatest candidate
        // by FirmwareUpdate's ordering is then kept only if forced, if an upgrade is needed, or if
        // the candidate is newer.
        return firmwares.stream()
            .map(p -> mapAndFilterKKT(p, firmware.getType()))
            .filter(update -> update != null &&
                (forceUpgrade || update.getVersion().getMajor() == firmware.getVersion().getMajor()))
            .max(FirmwareUpdate::compareTo)
            .filter(f -> forceUpgrade
                || firmware.isNeedUpgrade()
                || firmware.getVersion().lt(f.getVersion()))
            .orElse(null);
    }

    private static FirmwareUpdate mapAndFilterKKT(Path path, FirmwareType firmwareType) {
        try {
            Matcher matcher = FIRMWARE_PATTERN.matcher(path.getFileName().toString());
            if (!matcher.matches()) {
                return null;
            }

            FirmwareType type = FirmwareType.getByName(matcher.group(1));
            Version version = Version.of(matcher.group(2));

            // Because this check comes before the type check, files with these majors are rejected
            // even for a forced update.
            if (version.getMajor() == FM_16_TCP_FIRMWARE || version.getMajor() == PIRIT_TCP_FIRMWARE) {
                // TCP-прошивки пропускаем
                return null;
            }

            // FIRMWARE_PATTERN also matches Wi-Fi names, so a Wi-Fi file passes here only when the
            // current firmware type is the same as the one parsed from "wifi".
            if (type != firmwareType) {
                return null;
            }

            return new FirmwareUpdate(type, version, path);
        } catch (Exception e) {
            log.error("Unable to create firmware update from file '{}'", path, e);
            return null;
        }
    }

    /**
     * Any file that matches WIFI_PATTERN becomes a wifiModule update. An unparsable version is
     * logged and skipped, not thrown.
     */
    private static FirmwareUpdate mapAndFilterWiFi(Path path) {
        try {
            Matcher matcher = WIFI_PATTERN.matcher(path.getFileName().toString());
            if (!matcher.matches()) {
                return null;
            }

            return new FirmwareUpdate(wifiModule, Version.of(matcher.group(2)), path);
        } catch (Exception e) {
            log.error("Unable to create firmware update from file '{}'", path, e);
            return null;
        }
    }
}
