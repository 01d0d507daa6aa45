/*
 * Drives a fiscal cash register through the single fptr driver handle and implements the
 * FiscalPrinterPlugin contract. start() configures and opens the connection. Every later call sets
 * numbered driver parameters, invokes a driver method and reads numbered result parameters back.
 * Receipts follow a fixed order: annul any open receipt, log in the cashier, open, register
 * positions, add payments, close. checkAndContinue and continuePrint recover documents left
 * unclosed or half printed. Templated documents arrive as named sections, which
 * printDocumentByTemplate routes to per-type handlers. Mark-code validation passes state through
 * tag_2106 from validateMarkCode to acceptMarkCode.
 */
package ru.vallera.pos.fiscalprinter.atol;

import ch.qos.logback.classic.Level;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.LongStream;
import java.util.stream.Stream;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.atol.drivers10.fptr.Fptr;
import ru.atol.drivers10.fptr.IFptr;
import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.CashException;
import ru.vallera.pos.InventoryOperationType;
import ru.vallera.pos.bank.datastruct.BankReportDocument;
import ru.vallera.pos.check.DepartReport;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.DocumentSection;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.FiscalRegistrationData;
import ru.vallera.pos.fiscalprinter.FnDocument;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.FontLine;
import ru.vallera.pos.fiscalprinter.LastDocumentData;
import ru.vallera.pos.fiscalprinter.LicenseOptionInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.OISMMemoryStatus;
import ru.vallera.pos.fiscalprinter.OISMStatus;
import ru.vallera.pos.fiscalprinter.OfdRequisite;
import ru.vallera.pos.fiscalprinter.PluginUtils;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.Report;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.atol.json.AtolMapper;
import ru.vallera.pos.fiscalprinter.atol.json.domain.BaseRequest;
import ru.vallera.pos.fiscalprinter.atol.json.domain.BaseResponse;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BankNote;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FullCheckCopy;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Image;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Payment;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Row;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextSize;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterConfigException;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.exception.MarkCodeValidationException;
import ru.vallera.pos.fiscalprinter.firmware.FiscalPrinterFirmware;
import ru.vallera.pos.fiscalprinter.marked.CheckReason;
import ru.vallera.pos.fiscalprinter.marked.CheckResult;
import ru.vallera.pos.fiscalprinter.tlv.TLVParser;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.registration.RegistrationType;
import ru.vallera.pos.serial.SerialPortBridge;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.BytesUtils;
import ru.vallera.utils.ValueUtils;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.semver.Version;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.GoodsType;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.services.WindowsDaemonUtils;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.commandline.CommandLineService;
import ru.cynelin.start.services.comproxy.ComProxyService;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.time.StopTimer;
import ru.cynelin.utils.time.Timer;

public class AtolPrinter implements FiscalPrinterPlugin {

    private static final Logger logger = LoggerFactory.getLogger(AtolPrinter.class);
    private static final Logger lowLevelLogger = LoggerFactory.getLogger("ru.vallera.pos.fiscalprinter.atol.driver");

    /**
     * Only requisites whose tag is in this list are copied into the agent-information composite
     * that putPaymentAgent builds; any other tag in the agent's requisite map is left out of it.
     */
    private static final int[] TAGS_AGENT_INFO = {
            1005,
            1016,
            1026,
            1044,
            1073,
            1074,
            1075
    };
    /**
     * Tags copied into the supplier-information composite; putPaymentAgent also adds the agent
     * name under tag 1225 itself, so a missing 1225 entry in the requisite map still yields a
     * name.
     */
    private static final int[] TAGS_SUPPLIER_INFO = {
        1171, // Телефон поставщика
        1225 // Наименование поставщика
    };
    /**
     * Tags of the additional-requisite composite built in openFiscalDocument from the check's
     * requisite name and value.
     */
    private static final int[] ADDITIONAL_REQUISITE_INFO = {
        1085, // Наименование реквизита
        1086 // Значение реквизита
    };

    /**
     * Run through the CommandLine bean with the absolute path of the driver log configuration
     * filled in, so the variable is set machine-wide before the driver loads its logging settings.
     */
    private static final String SET_ENVIRONMENT_VARIABLE_COMMAND = "setx.exe /M DTO10_LOG_CONFIG_FILE \"%s\"";
    /**
     * putGoods sends tag 2108 for a marked, non-partial position only when the device
     * configuration version is at least this one.
     */
    private static final Version MIN_CONFIGURATION_VERSION_FOR_MARKED_2108 = Version.of(5, 8, 3);
    /**
     * Used twice: dropOldLogs deletes archived driver logs older than this many days, and
     * initDriverLogging writes the same limit into each driver appender's maxDaysKeep.
     */
    private static final int MAX_KEEP_DAYS = 5;
    /**
     * Used when the plugin configuration has no GRPC_SERVER_PORT entry and the gRPC service is
     * running.
     */
    private static final String DEFAULT_GRPC_SERVER_PORT = "4041";


    /**
     * Both settings objects are fetched once when the plugin is constructed and read later while
     * printing; cashSettings supplies the time zone and food-service flag, bankSettings the slip
     * rules.
     */
    private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);
    private final BankSettings bankSettings = SettingsManager.getSettings(BankSettings.class);
    /**
     * Created in start() and null before it; every device operation in the class goes through this
     * one handle, so calls must not interleave across threads.
     */
    IFptr fptr;

    /**
     * Built in start() only after the driver opened; methods such as getCashNumber,
     * getLicenseState and keyActivation check it for null because it stays unset if start()
     * failed.
     */
    private AtolPrinterInfo info;
    /**
     * Filled on the first getMaxCharRow call and reused from then on; it is never refreshed.
     */
    private Integer maxCharRow;
    /**
     * Null means the configuration has not been read yet; endPaperIgnore() fills it once.
     */
    private Boolean endPaperIgnore = null;
    /**
     * Set to -1 by validateMarkCode for 14-character codes so that the next acceptMarkCode skips
     * the driver call and resets it to 0.
     */
    private int tag_2106; // результат проверки КМ в ФН (тег 2106)


    public void setPort(String port) { }

    /**
     * Returns false at once on non-Windows systems without creating the driver; otherwise starts
     * the driver and marks the USB port as used by this plugin on a background task, so start()
     * errors propagate but the port marking does not delay the call.
     */
    @Override
    public boolean startIfConfigured(long detectTimeout) throws FiscalPrinterException {
        if (!SystemUtils.IS_OS_WINDOWS) return false;
        start();
        CoreExecutor.runAsync(() -> SerialPortBridge.markPortAsUsed("USB", Constants.FISCAL_PRINTER, "atol"), getClass());
        return true;
    }

    /**
     * Starts the Ethernet-over-USB service singleton; nothing else in this class calls it.
     */
    public void checkComProxy() {
        EthernetOverUsbService.INSTANCE.start();
    }

    /**
     * Order matters: logging config and driver settings are written before open(); info is built
     * after open because it queries the device; initTimeZone reads info; annulCheck then cancels
     * any receipt left open by an earlier session.
     */
    @Override
    public void start() throws FiscalPrinterException {
        logger.debug("start()");
        UEMAgentService.INSTANCE.init();
        initDriverLogging();
        // The driver library is loaded from its absolute normalized path, so start() behaves the
        // same regardless of the working directory.
        fptr = new Fptr(AtolPrinterInfo.ATOL_LIBRARY_PATH.toAbsolutePath().normalize().toString());
        fptr.setSingleSetting("Model", String.valueOf(500));
        // set connection parameters
        String ipAddress = StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "IPADDRESS");
        String ipPort = StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "IPPORT");
        // Network mode needs both IPADDRESS and IPPORT; if either is missing the plugin falls back
        // to the port key, where a value beginning with "COM" (any case) selects value 0 and
        // anything else, including a missing key, selects value 1.
        if (ObjectUtils.allNotNull(ipAddress, ipPort)) {
            fptr.setSingleSetting("Port", String.valueOf(2));
            fptr.setSingleSetting("IPAddress", ipAddress);
            fptr.setSingleSetting("IPPort", ipPort);
        } else {
            String port = StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "port");
            if (StringUtils.startsWithIgnoreCase(port, "COM")) {
                fptr.setSingleSetting("Port", String.valueOf(0));
            } else {
                fptr.setSingleSetting("Port", String.valueOf(1));
            }
        }
        fptr.setSingleSetting("OfdChannel", String.valueOf(2));
        // GrpcServerPort is only set when the gRPC service could be found or installed and ended
        // up running; otherwise the driver keeps its default.
        if (resolveFptrGrpcService()) {
            String GRPC_SERVER_PORT = StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "GRPC_SERVER_PORT", DEFAULT_GRPC_SERVER_PORT);
            fptr.setSingleSetting("GrpcServerPort", GRPC_SERVER_PORT);
        }
        // Settings are applied in one batch; a non-zero code means the driver rejected them and
        // the plugin is left without an open connection.
        if (fptr.applySingleSettings() != 0) {
            throw new FiscalPrinterConfigException(fptr.errorDescription());
        }

        // The error text is read before destroy() because destroy releases the handle whose
        // description is being reported.
        if (fptr.open() != 0) {
            String openError = fptr.errorDescription();
            fptr.destroy();
            throw new FiscalPrinterException(openError);
        }
        turnOffErrorSignal();
        info = new AtolPrinterInfo(this);
        initTimeZone();
        annulCheck();

        if (!DebugUtils.isDevelopMode()) {
            VikiBundleManager.getBeanWhenAvailable(ComProxyService.class, ComProxyService::disable);
        }
        logger.debug("start Ok.");
    }

    /**
     * Reads device setting 37 and writes false only when it currently reads true, which avoids a
     * settings write on every start; a failed write is only logged.
     */
    private void turnOffErrorSignal() {
        fptr.setParam(65650, 37);
        if (fptr.readDeviceSetting() == 0 && fptr.getParamBool(65651)) {
            fptr.setParam(65650, 37);
            fptr.setParam(65651, false);
            if (fptr.writeDeviceSetting() != 0) FiscalPrinter.log.warn("Can't turn off error beep. Error is '{}'", fptr.errorDescription());
        }
    }

    /**
     * Runs only when info reports the device as time-zone compatible, and rewrites the device
     * TimeZone setting only when it differs from the cash settings value. Any failure, including a
     * non-numeric setting or a rejected apply, is logged and swallowed so start() and setDate()
     * still finish.
     */
    private void initTimeZone() {
        int systemTimeZone = cashSettings.getFFDTimeZone();
        try {
            if (info.isTimeZoneCompatible()) {
                int kktTimeZone = Integer.parseInt(fptr.getSingleSetting("TimeZone"));
                if (kktTimeZone != systemTimeZone) {
                    fptr.setSingleSetting("TimeZone", String.valueOf(systemTimeZone));
                    if (fptr.applySingleSettings() != 0) {
                        throw new FiscalPrinterConfigException(fptr.errorDescription());
                    }
                    FiscalPrinter.log.info("Successfully set Time Zone to {} (was is {})", systemTimeZone, kktTimeZone);
                }
            }
        } catch (Exception e) {
            FiscalPrinter.log.warn("Can't set LIBFPTR_SETTING_TIME_ZONE to {}. {}.Message is '{}'",
                    systemTimeZone, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Returns false when the service executable is absent or no CommandLineService bean exists.
     * Otherwise it reinstalls a service registered from a different executable path (stopping it
     * first if running), installs a missing one, starts a stopped one and polls its state, and
     * reports whether the final state is RUNNING.
     */
    private boolean resolveFptrGrpcService() {
        if (Files.notExists(AtolPrinterInfo.ATOL_GRPC_SERVICE_PATH)) return false;
        return VikiBundleManager.getBeanOptional(CommandLineService.class)
                .map(cmd -> {
                    // An AtomicReference is used because the state is reassigned inside lambdas,
                    // where a plain local variable could not be changed.
                    AtomicReference<ServiceState> state = new AtomicReference<>(WindowsDaemonUtils.getState(cmd, "atol-grpc-service").getServiceState());

                    if (state.get() != ServiceState.NOT_INSTALLED) {
                        Path serviceFolder = WindowsDaemonUtils.getServicePath(cmd, "atol-grpc-service", "atol-grpc-service.exe");
                        // Paths are compared after normalizing and absolutizing the expected one,
                        // so a service installed from the same file under a different spelling of
                        // the path is not reinstalled.
                        if (serviceFolder != null && !serviceFolder.resolve("atol-grpc-service.exe").equals(AtolPrinterInfo.ATOL_GRPC_SERVICE_PATH.normalize().toAbsolutePath())) {
                            if (state.get() == ServiceState.RUNNING) {
                                WindowsDaemonUtils.stop(cmd, "atol-grpc-service", "atol-grpc-service.exe");
                            }
                            WindowsDaemonUtils.uninstall(cmd, "atol-grpc-service");
                            state.set(ServiceState.NOT_INSTALLED);
                        }
                    }
                    if (state.get() == ServiceState.NOT_INSTALLED) {
                        WindowsDaemonUtils.install(cmd, "atol-grpc-service", "ATOL: Fptr grpc service", AtolPrinterInfo.ATOL_GRPC_SERVICE_PATH);
                        state.set(WindowsDaemonUtils.getState(cmd, "atol-grpc-service").getServiceState());
                    }
                    if (state.get() == ServiceState.STOPPED) {
                        WindowsDaemonUtils.start(cmd, "atol-grpc-service");
                        ThreadUtils.waitWhile(() -> {
                            state.set(WindowsDaemonUtils.getState(cmd, "atol-grpc-service").getServiceState());
                            return state.get() == ServiceState.RUNNING;
                        }, Duration.ofSeconds(5), Duration.ofSeconds(30));
                    }
                    return state.get() == ServiceState.RUNNING;
                })
                .orElse(false);
    }

    /**
     * Rewrites the driver's log4cpp properties on every start so its log files land in the local
     * logs folder with the configured level, and stores the level back in the plugin config.
     * Example: logLevel "debug" becomes DEBUG; an unknown value such as "verbose" or a missing key
     * becomes INFO, and that normalized name is written back.
     */
    private void initDriverLogging() {
        Path logConfPath = AtolPrinterInfo.ATOL_PATH.resolve("fptr10_log.properties");
        SafeConfiguration logConf = SafeConfiguration.loadProperties(logConfPath, Constants.CONFIG_BACKUP_DIR.resolve("atol"));

        Path logs = Paths.get("logs");
        String logPath = logs.resolve("fiscalPrinter_atol_driver.log").toAbsolutePath().toString();
        String logOfdPath = logs.resolve("fiscalPrinter_atol_driver_ofd.log").toAbsolutePath().toString();
        String logDebugPath = logs.resolve("fiscalPrinter_atol_driver_debug.log").toAbsolutePath().toString();
        String log1CPath = logs.resolve("fiscalPrinter_atol_driver_1c.log").toAbsolutePath().toString();
        // Old archives are removed before the driver starts writing, using today's date as the
        // reference.
        dropOldLogs(logs, Now.localDate());

        String commandString = String.format(SET_ENVIRONMENT_VARIABLE_COMMAND, logConfPath.toAbsolutePath());
        VikiBundleManager.getBeanOptional(CommandLine.class).ifPresent(cmd -> {
            try {
                cmd.execCommand(commandString);
            } catch (CommandLineException e) {
                logger.warn("Can't set environment variable. Error on execute {}", commandString, e);
            }
        });

        Level level = Level.toLevel(StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "logLevel"), Level.INFO);
        // The root category stays at ERROR whatever logLevel says; only the named categories
        // follow the configured level.
        logConf.setString("log4cpp.rootCategory", Level.ERROR + ", file");
        logConf.setString("log4cpp.category.FiscalPrinter", level + ", file");
        logConf.setString("log4cpp.category.Transport", level + ", file");
        logConf.setString("log4cpp.category.EthernetOverTransport", level + ", ofd");
        logConf.setString("log4cpp.category.DeviceDebug", level + ", device_debug");
        logConf.setString("log4cpp.category.1C", level + ", file1C");
        logConf.setString("log4cpp.appender.file.fileName", logPath);
        logConf.setString("log4cpp.appender.ofd.fileName", logOfdPath);
        logConf.setString("log4cpp.appender.device_debug.fileName", logDebugPath);
        logConf.setString("log4cpp.appender.file1C.fileName", log1CPath);
        logConf.setProperty("log4cpp.appender.file.maxDaysKeep", MAX_KEEP_DAYS);
        logConf.setProperty("log4cpp.appender.ofd.maxDaysKeep", MAX_KEEP_DAYS);
        logConf.setProperty("log4cpp.appender.device_debug.maxDaysKeep", MAX_KEEP_DAYS);
        logConf.setProperty("log4cpp.appender.file1C.maxDaysKeep", MAX_KEEP_DAYS);
        SafeConfiguration.writeProperties(Paths.get(logConf.getPath()), logConf);
        StartModuleConfig.setPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "logLevel", level.toString());
    }

    /**
     * Looks only at the logs folder itself (depth 1) and only at gzip archives named
     * fiscalPrinter_atol_driver*.log.<date>.gz. The date between ".log." and ".gz" is parsed with
     * the dash-separated year-month-day pattern. A file dated six days before now is deleted
     * because 6 > MAX_KEEP_DAYS; one dated five days back is kept.
     */
    private static void dropOldLogs(final Path logs, LocalDate now) {
        try (Stream<Path> files = Files.walk(logs, 1, FileVisitOption.FOLLOW_LINKS)) {
            files.filter(f -> {
                String filename = f.getFileName().toString();
                if (!FilenameUtils.wildcardMatch(filename, "fiscalPrinter_atol_driver*.log.*.gz")) return false;
                LocalDate fileDate = LocalDate.parse(StringUtils.substringBetween(filename, ".log.", ".gz"), Pattern.YYYYMMDD_dash.formatter());
                return ChronoUnit.DAYS.between(fileDate, now) > MAX_KEEP_DAYS;
            }).map(Path::toFile).forEach(FileUtils::deleteQuietly);
        } catch (IOException e) {
            FiscalPrinter.log.warn("{}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
        }
    }

    <C extends BaseResponse> C runAsJson(BaseRequest<C> command) {
        // Sends a request object as JSON through parameter 65645 and parses the reply from the
        // same parameter into the request's response type. Any failure, whether serialization, a
        // driver error or parsing, is logged and turned into a fresh empty response instance, or
        // null if that type cannot be instantiated, so callers never see an exception from here.
        try {
            String requestJson = AtolMapper.INSTANCE.writeValueAsString(command);
            fptr.setParam(65645, requestJson);
            if (fptr.processJson() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }

            String responseJson = fptr.getParamString(65645);
            logger.debug("Call JSON method\nParam JSON:\n{}\nResponse JSON:\n{}", requestJson, AtolMapper.INSTANCE.prettyFormat(responseJson));
            return AtolMapper.INSTANCE.readValue(responseJson, command.getResponseType());
        } catch (Exception e) {
            logger.warn("Cant execute json command. Exception is {}", e.getMessage());
            try {
                return command.getResponseType().newInstance();
            } catch (Exception ex) {
                return null;
            }
        }
    }

    /**
     * Queries FN data request 3 and returns the document number it reports; if the query throws,
     * the result stays at 1. exportCRPT uses it as the first document of the archive.
     */
    public long getLastRegistrationFD() {
        StopTimer timer = new StopTimer();
        long result = 1;
        try {
            fptr.setParam(65622, 3);
            fptr.fnQueryData();
            result = fptr.getParamInt(65598);
        } catch (Exception e) {
            return result;
        } finally {
            lowLevelLogger.debug("getLastRegistrationFD() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
        return result;
    }

    /**
     * Builds a binary archive: the four-byte signature, a little-endian document count, one
     * little-endian offset per document measured from the start of the data area, the document
     * blobs, then a little-endian CRC32 of everything before it. Example: blobs of 10 and 6 bytes
     * give offsets 0 and 10. The file goes to the exchange catalog; only IOException is converted
     * here.
     */
    public Path exportCRPT(long start, long finish, Consumer<String> listener, Consumer<Double> progress) {
        try {
            // One progress step per document read: the range start..finish inclusive plus the
            // registration document. Example: start 5, finish 7 gives 4 steps, so progress reaches
            // 100 after the fourth read.
            long total = finish - start + 2;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            long last = getLastRegistrationFD();
            // The lower bound in the file name is the later of start and the document after the
            // registration one.
            Path fileName = Paths.get(String.format("Arc_%s_%d_%d.crpt", getInfo().getFnNumber(), Math.max(last + 1L, start), finish));
            outputStream.write(BytesUtils.hexStringToByteArray("43525054")); // CRPT
            AtomicInteger pos = new AtomicInteger(0); // progress counter
            // The registration document is read first, then every number in the range; documents
            // of types that getCRPTData skips come back as null and are dropped, so the count and
            // offsets cover only kept documents.
            List<byte[]> docData = Stream
              .concat(
                Stream.of(getCRPTData(last, listener, () -> progress.accept(pos.incrementAndGet() * 100.0 / total))),
                LongStream.range(start, finish + 1).mapToObj(number -> getCRPTData(number, listener, () -> progress.accept(pos.incrementAndGet() * 100.0 / total)))
              )
              .filter(Objects::nonNull)
              .collect(Collectors.toList());
            outputStream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(docData.size()).array());
            int offset = 0;
            for (byte[] docBytes : docData) {
                outputStream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(offset).array());
                offset += docBytes.length;
            }
            for (byte[] docDatum : docData) {
                outputStream.write(docDatum);
            }
            listener.accept("Запись файла " + fileName);
            CRC32 crc = new CRC32();
            crc.update(outputStream.toByteArray());
            // The CRC is computed over the bytes written so far, before the checksum itself is
            // appended, then narrowed to a 32-bit int for writing.
            int crc32 = Long.valueOf(crc.getValue()).intValue();
            outputStream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(crc32).array());
            Path result = StartConstants.EXCHANGE_CATALOG.resolve(fileName);
            FileUtils.writeByteArrayToFile(result.toFile(), outputStream.toByteArray());
            return result;
        } catch (IOException e) {
            logger.error("Error export data to CRPT", e);
            throw new FiscalPrinterException();
        }
    }

    /**
     * Opens a record-reading session for one FD and writes its type and size as 16-bit
     * little-endian values followed by its TLV records. Only types 1, 11, 3, 31, 4 and 41 are
     * kept; for any other type the session is closed and null is returned. Error 218 from the
     * driver is reported as missing data for that FD. Every path that reached beginReadRecords
     * successfully calls endReadRecords, and progress runs once per document.
     */
    private byte[] getCRPTData(long fd, Consumer<String> listener, Runnable progress) throws FiscalPrinterException {
        listener.accept("Получение\u00A0ФД\u00A0№\u00A0" + fd);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        short type, size;
        String recordsID;
        try {
            fptr.setParam(65668, 1);
            fptr.setParam(65598, fd);
            if (fptr.beginReadRecords() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
            type = (short) fptr.getParamInt(65697);
            size = (short) fptr.getParamInt(65614);
            recordsID = fptr.getParamString(65764);
            outputStream.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(type).array());
            outputStream.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(size).array());
            switch (type) {
                case 1:
                case 11:
                case 3:
                case 31:
                case 4:
                case 41:
                    break;
                default:
                    // The records id must be set again before endReadRecords so the driver closes
                    // the right reading session.
                    fptr.setParam(65764, recordsID);
                    fptr.endReadRecords();
                    progress.run();
                    return null;
            }
        } catch (FiscalPrinterException e) {
            if (e.getErrorCode() == 218) {
                progress.run();
                throw new FiscalPrinterException("В ФН отсутствуют данные по ФД №" + fd);
            }
            throw e;
        } catch (IOException e) {
            throw new FiscalPrinterException(e);
        }
        writeTlvValue(outputStream, recordsID);
        fptr.setParam(65764, recordsID);
        fptr.endReadRecords();
        progress.run();
        return outputStream.toByteArray();
    }

    /**
     * Reads records until readNextRecord returns non-zero and writes each as a 16-bit
     * little-endian tag, a 16-bit little-endian length and the raw bytes. Example: tag 1008 with 5
     * data bytes becomes F0 03 05 00 followed by those 5 bytes.
     */
    private void writeTlvValue(ByteArrayOutputStream outputStream, String recordsID) {
        while (readNextRecord(recordsID) == 0) {
            try {
                byte[] data = fptr.getParamByteArray(65624);
                long tagNumber = fptr.getParamInt(65623);
                outputStream.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) tagNumber).array());
                outputStream.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(Integer.valueOf(data.length).shortValue()).array());
                outputStream.write(data);
            } catch (IOException e) {
                throw new FiscalPrinterException(e);
            }
        }
    }

    /**
     * Same record-reading session as getCRPTData, but it keeps documents of every type, stores the
     * numeric type on the result and parses the collected TLV bytes into the document data. Error
     * 218 is reported as missing data for that FD.
     */
    public FnDocument getFnDocumentByFd(Long fdNumber) {
        FnDocument result = new FnDocument();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        String recordsID;
        try {
            fptr.setParam(65668, 1);
            fptr.setParam(65598, fdNumber.longValue());
            if (fptr.beginReadRecords() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
            long type = fptr.getParamInt(65697);
            result.setType(((Long) type).intValue());
            recordsID = fptr.getParamString(65764);
        } catch (FiscalPrinterException e) {
            if (e.getErrorCode() == 218) {
                throw new FiscalPrinterException("В ФН отсутствуют данные по ФД №" + fdNumber);
            }
            throw e;
        }

        writeTlvValue(outputStream, recordsID);
        byte[] bytes = outputStream.toByteArray();
        if (DebugUtils.isDevelopMode()) {
            try {
                FileUtils.writeByteArrayToFile(Paths.get("D:", "0", "atol_" + fdNumber + ".bin").toFile(), bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The session is closed only after all records are read; closing earlier would make
        // readNextRecord fail on the first call.
        fptr.setParam(65764, recordsID);
        fptr.endReadRecords();
        result.setData(new TLVParser().parse(bytes));
        return result;
    }

    private int readNextRecord(String recordsID) {
        fptr.setParam(65764, recordsID);
        return fptr.readNextRecord();
    }

    /**
     * Closes and destroys the driver only when it is open; a handle that failed to open was
     * already destroyed in start().
     */
    @Override
    public void stop() throws FiscalPrinterException {
        if (fptr.isOpened()) {
            fptr.close();
            fptr.destroy();
        }
    }

    /**
     * Needs info from a successful start(); without it the call fails with a no-connection message
     * instead of reaching the device.
     */
    @Override
    public void keyActivation(String key) throws FiscalPrinterException {
        if (info == null) throw new FiscalPrinterException("Нет связи с принтером");
        info.keyActivation(key);
    }

    /**
     * Without info a bare LicenseState for the code is returned instead of querying the device.
     */
    @Override
    public LicenseState getLicenseState(int licenseCode) {
        return info != null ? info.getLicenseState(licenseCode) : new LicenseState(licenseCode);
    }

    @Override
    public void setShopOrganization(String shopOrganization) throws FiscalPrinterException {
    }

    @Override
    public void setShopAddress(String shopAddress) throws FiscalPrinterException {
    }

    /**
     * Writes device setting 0 with the new number, then reads the cash number back with query 0 so
     * the cached value in info matches what the device really stored.
     */
    @Override
    public void setCashNumber(long cashNumber) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            writeSettings(0, cashNumber);
            fptr.setParam(65587, 0);
            fptr.queryData();
            if (info != null) info.setCashNumber(fptr.getParamInt(65589));
        } finally {
            lowLevelLogger.debug("setCashNumber({}). Executed in {}", cashNumber, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Defaults to 1 when start() has not produced info.
     */
    @Override
    public long getCashNumber() throws FiscalPrinterException {
        return (info != null) ? info.getCashNumber() : 1L;
    }

    /**
     * Query 9 and read count parameter 65625; getCountCashOut and getCountAnnul use the same count
     * parameter with queries 11 and 27.
     */
    @Override
    public long getCountCashIn() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, 9);
            fptr.queryData();
            return result = fptr.getParamInt(65625);
        } finally {
            lowLevelLogger.debug("getCountCashIn() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    @Override
    public long getCountCashOut() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, 11);
            fptr.queryData();
            return result = fptr.getParamInt(65625);
        } finally {
            lowLevelLogger.debug("getCountCashOut() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    @Override
    public long getCountAnnul() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, 27);
            fptr.queryData();
            return result = fptr.getParamInt(65625);
        } finally {
            lowLevelLogger.debug("getCountAnnul() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Query 0 read back through parameter 65598, the same parameter that holds document numbers in
     * FN queries.
     */
    @Override
    public long getSPND() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, 0);
            fptr.queryData();
            return result = fptr.getParamInt(65598);
        } finally {
            lowLevelLogger.debug("getSPND() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Converts the device's decimal amount into a long with two implied decimals. Example: 1500.25
     * becomes 150025.
     */
    @Override
    public long getCashAmount() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, 1);
            fptr.queryData();
            return result = BigDecimalConverter.convertDoubleToLong(fptr.getParamDouble(65613), 2);
        } finally {
            lowLevelLogger.debug("getCashAmount() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    @Override
    public void postProcessNegativeScript() throws FiscalPrinterException {
        return;
    }

    /**
     * Writes the device clock and then re-applies the time zone, which runs only when the stored
     * zone differs from the cash settings.
     */
    @Override
    public void setDate(LocalDateTime date) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(65590, DateConverters.toDate(date));
            if (fptr.writeDateTime() != 0) {
                throw new FiscalPrinterConfigException(fptr.errorDescription());
            }
            initTimeZone();
        } finally {
            lowLevelLogger.debug("setDate({}). Executed in {}", date, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Unlike most queries here, a non-zero queryData result is checked and raised as a
     * configuration error.
     */
    @Override
    public LocalDateTime getDate() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        LocalDateTime result = null;
        try {
            fptr.setParam(65587, 13);
            if (fptr.queryData() != 0) {
                throw new FiscalPrinterConfigException(fptr.errorDescription());
            }
            return result = DateConverters.toLocalDateTime(fptr.getParamDateTime(65590));
        } finally {
            lowLevelLogger.debug("getDate() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Query 14 returns the shift state in 65592; 0 means closed, and both 1 and 2 count as open
     * here. isShiftOver and isShiftMoreThan24h test the same value for 2.
     */
    @Override
    public boolean isShiftOpen() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        boolean result = false;
        try {
            fptr.setParam(65587, 14);
            fptr.queryData();
            return result = (fptr.getParamInt(65592) != 0);
        } finally {
            lowLevelLogger.debug("isShiftOpen() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    @Override
    public boolean isShiftOver() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        boolean result = false;
        try {
            fptr.setParam(65587, 14);
            fptr.queryData();
            return result = (fptr.getParamInt(65592) == 2);
        } finally {
            lowLevelLogger.debug("isShiftOver() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * When the shift state is 0 (closed), the number of the shift that will open next is returned.
     * Example: shift 41 was last closed, so 42 is returned; while shift 42 is open, 42 comes
     * straight from the device.
     */
    @Override
    public long getShiftNumber() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, 14);
            fptr.queryData();
            result = fptr.getParamInt(65599);
            if (fptr.getParamInt(65592) == 0)
                result = result + 1;
            return result;
        } finally {
            lowLevelLogger.debug("getShiftNumber() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * FN query 5 gives the last document number; any exception is logged and turned into 0.
     * printCheckByTemplate compares it with a check's FD number to decide how to reprint a copy.
     */
    @Override
    public long getLastDocNum() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65622, 5);
            fptr.fnQueryData();
            return result = fptr.getParamInt(65598);
        } catch (Exception e) {
            logger.warn("getLastDocNum parsing error", e);
            return 0;
        } finally {
            lowLevelLogger.debug("getLastDocNum() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    @Override
    public long getLastDocNumAfterCheckFiscalization() throws FiscalPrinterException {
        return getLastDocNum();
    }

    /**
     * Same query as getLastDocNum but a failure returns 0 without logging.
     */
    @Override
    public long getLastFiscalDocumentNumber() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65622, 5);
            fptr.fnQueryData();
            return result = fptr.getParamInt(65598);
        } catch (Exception e) {
            return 0;
        } finally {
            lowLevelLogger.debug("getLastFiscalDocumentNumber() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Reads the number and fiscal sign of the last FN document; unlike the two methods above,
     * exceptions are not caught here.
     */
    @Override
    public LastDocumentData getLastDocumentData() {
        StopTimer timer = new StopTimer();
        LastDocumentData result = null;
        try {
            fptr.setParam(65622, 5);
            fptr.fnQueryData();
            return result = new LastDocumentData()
                    .setFiscalDocumentNumber(fptr.getParamInt(65598))
                    .setFiscalDocumentSign(fptr.getParamString(65626));
        } finally {
            lowLevelLogger.debug("getLastDocumentData() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Query 7 for one payment type and one receipt type, returned as a long with two implied
     * decimals.
     */
    private long getShiftSum(int paymentType, int checkType) {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, 7);
            fptr.setParam(65564, paymentType);
            fptr.setParam(65545, checkType);
            fptr.queryData();
            return result = BigDecimalConverter.convertDoubleToLong(fptr.getParamDouble(65613), 2);
        } finally {
            lowLevelLogger.debug("getShiftSum({}, {}) = {}. Executed in {}", paymentType, checkType, result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Query 26 counts receipts of one receipt type in the current shift.
     */
    private long getShiftCount(int checkType) {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, 26);
            fptr.setParam(65545, checkType);
            fptr.queryData();
            return result = fptr.getParamInt(65625);
        } finally {
            lowLevelLogger.debug("getShiftCount({}) = {}. Executed in {}", checkType, result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * The operation type is passed straight in as the query id; getShiftCounters uses 8 and 10 for
     * sums and 9 and 11 for counts.
     */
    private long getShiftMoneySum(int operationType) {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, operationType);
            fptr.queryData();
            return result = BigDecimalConverter.convertDoubleToLong(fptr.getParamDouble(65613), 2);
        } finally {
            lowLevelLogger.debug("getShiftMoneySum({}) = {}. Executed in {}", operationType, result, timer.getElapsedTimeAsString());
        }
    }

    private long getShiftMoneyCount(int operationType) {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65587, operationType);
            fptr.queryData();
            return result = fptr.getParamInt(65625);
        } finally {
            lowLevelLogger.debug("getShiftMoneyCount({}) = {}. Executed in {}", operationType, result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * For every available payment its driver index picks one bucket; sales are type-1 sums minus
     * type-4 sums and returns are type-2 sums minus type-5 sums. Example: cash type 1 = 1500.00
     * and type 4 = 200.00 give saleCash 130000. Indexes outside 1-5 add nothing, and two payments
     * sharing an index add that index's sums twice.
     */
    @Override
    public ShiftCounters getShiftCounters() throws FiscalPrinterException {
        ShiftCounters counters = new ShiftCounters();
        counters.setShiftNum(getShiftNumber());
        counters.setSumCashEnd(getCashAmount());
        long saleCash = 0;
        long saleCashless = 0;
        long salePrePayment = 0;
        long salePostPayment = 0;
        long saleBarter = 0;
        long refundCash = 0;
        long refundCashless = 0;
        long refundPrePayment = 0;
        long refundPostPayment = 0;
        long refundBarter = 0;

        for (Payment payment : Payment.getAvailablePayments()) {
            switch (payment.getAtolIndexPayment()) {
                case 1:
                    saleCash = saleCash + getShiftSum(0, 1);
                    saleCash = saleCash - getShiftSum(0, 4);
                    refundCash = refundCash + getShiftSum(0, 2);
                    refundCash = refundCash - getShiftSum(0, 5);
                    break;
                case 2:
                    saleCashless = saleCashless + getShiftSum(1, 1);
                    saleCashless = saleCashless - getShiftSum(1, 4);
                    refundCashless = refundCashless + getShiftSum(1, 2);
                    refundCashless = refundCashless - getShiftSum(1, 5);
                    break;
                case 3:
                    salePrePayment = salePrePayment + getShiftSum(2, 1);
                    salePrePayment = salePrePayment - getShiftSum(2, 4);
                    refundPrePayment = refundPrePayment + getShiftSum(2, 2);
                    refundPrePayment = refundPrePayment - getShiftSum(2, 5);
                    break;
                case 4:
                    salePostPayment = salePostPayment + getShiftSum(3, 1);
                    salePostPayment = salePostPayment - getShiftSum(3, 4);
                    refundPostPayment = refundPostPayment + getShiftSum(3, 2);
                    refundPostPayment = refundPostPayment - getShiftSum(3, 5);
                    break;
                case 5:
                    saleBarter = saleBarter + getShiftSum(4, 1);
                    saleBarter = saleBarter - getShiftSum(4, 4);
                    refundBarter = refundBarter + getShiftSum(4, 2);
                    refundBarter = refundBarter - getShiftSum(4, 5);
                    break;
                default:
                    break;
            }
        }

        // Counts follow the same split: receipt types 1 and 4 add up to sales, 2 and 5 to returns.
        counters.setCountSale(getShiftCount(1) + getShiftCount(4));
        counters.setCountReturn(getShiftCount(2) + getShiftCount(5));
        counters.setSumSale(saleCash + saleCashless + salePrePayment + salePostPayment + saleBarter);
        counters.setSumReturn(refundCash + refundCashless + refundPrePayment + refundPostPayment + refundBarter);

        counters.setSumCashIn(getShiftMoneySum(8));
        counters.setSumCashOut(getShiftMoneySum(10));
        counters.setCountCashIn(getShiftMoneyCount(9));
        counters.setCountCashOut(getShiftMoneyCount(11));
        // Per-payment receipt counts are not queried and are always reported as 0.
        counters.setCountCashPurchase(0);
        counters.setCountCashlessPurchase(0);
        counters.setCountCashReturn(0);
        counters.setCountCashlessReturn(0);
        counters.setSumCashPurchase(saleCash);
        counters.setSumCashlessPurchase(saleCashless);
        counters.setSumPrePaymentPurchase(salePrePayment);
        counters.setSumPostPaymentPurchase(salePostPayment);
        counters.setSumBarterPurchase(saleBarter);
        counters.setSumCashReturn(refundCash);
        counters.setSumCashlessReturn(refundCashless);
        counters.setSumPrePaymentReturn(refundPrePayment);
        counters.setSumPostPaymentReturn(refundPostPayment);
        counters.setSumBarterReturn(refundBarter);
        return counters;
    }

    /**
     * The shift number is not used; the current shift's counters are returned.
     */
    @Override
    public ShiftCounters getShiftCounters(long shiftNumber) throws FiscalPrinterException {
        return getShiftCounters();
    }

    /**
     * Returns the device clock at the time of the call.
     */
    @Override
    public LocalDateTime getLastFiscalOperationDate() {
        return getDate();
    }

    /**
     * Query 41 reports cover and paper flags. A missing-paper state overwrites an open-cover
     * status, while the descriptions list keeps both messages. The paper check is skipped entirely
     * when endPaperIgnore is configured.
     */
    @Override
    public StatusFP getStatus() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        StatusFP result = null;
        try {
            result = new StatusFP();
            fptr.setParam(65587, 41);
            fptr.queryData();
            if (fptr.getParamBool(65595)) {
                result.setStatus(StatusFP.Status.OPEN_COVER);
                result.getDescriptions().add(ResBundleFiscalPrinterAtol.getString("OPEN_PRINTER_COVER"));
            }

            if (!endPaperIgnore() && !fptr.getParamBool(65594)) {
                result.setStatus(StatusFP.Status.END_PAPER);
                result.getDescriptions().add(ResBundleFiscalPrinterAtol.getString("WARN_END_OF_PAPER"));
            }
            return result;
        } finally {
            lowLevelLogger.debug("getStatus() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Reads the endPaperIgnore key once and caches it; only "TRUE" or "FALSE" in any case is
     * accepted. Any other value makes BooleanUtils throw, which is caught and cached as false. The
     * finally block writes the resolved value back, so "yes" is stored afterwards as "false".
     */
    private boolean endPaperIgnore() {
        if (endPaperIgnore != null) {
            return endPaperIgnore;
        }
        try {
            String value = ObjectUtils.defaultIfNull(StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "endPaperIgnore"), "FALSE").toUpperCase();
            return endPaperIgnore = BooleanUtils.toBoolean(value, "TRUE", "FALSE");
        } catch (Exception e) {
            return endPaperIgnore = false;
        } finally {
            StartModuleConfig.setPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "endPaperIgnore", ObjectUtils.defaultIfNull(endPaperIgnore, false).toString());
        }
    }

    /**
     * The cashier is logged in first so the shift-open document carries the operator. Key updating
     * is retried for as long as the driver answers 418; any other failure is only logged and the
     * shift is still opened.
     */
    @Override
    public void openShift(Cashier cashier, boolean printDocument) throws FiscalPrinterException {
        fillCashierData(cashier);
        StopTimer timer = new StopTimer();

        int result;
        do {
            result = fptr.updateFnmKeys();
            lowLevelLogger.debug("fptr.updateFnmKeys() = {} «{}». Executed in {}", fptr.errorCode(), fptr.errorDescription(), timer.getElapsedTimeAsString());
        } while (result == 418);
        if (result != 0) {
            logger.warn("Ошибка обновления ключей (fptr.updateFnmKeys() = {}) «{}»", fptr.errorCode(), fptr.errorDescription());
        } else {
            logger.debug("Обновление ключей выполнено за {}", timer.getElapsedTimeAsStringAndRestart());
        }

        // Parameter 65749 is set to the inverse of printDocument, the same pattern printZReport
        // uses before its report.
        fptr.setParam(65749, !printDocument);
        if (fptr.openShift() != 0) {
            throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
        }
        checkAndContinue();
        lowLevelLogger.debug("fptr.openShift() = {}. Executed in {}", fptr.errorCode(), timer.getElapsedTimeAsString());
    }

    @Override
    public void printCheck(Check check) throws FiscalPrinterException {
    }

    private void closeDocument() throws FiscalPrinterException {
        closeDocument(null);
    }

    /**
     * With a receipt open it closes the receipt and, for FN-based non-copy checks, copies the
     * date, FD number and fiscal sign of the new document into the check via FN query 4. With no
     * receipt open it ends a non-fiscal document instead and then clears saved mark-code results.
     * Both paths go through checkAndContinue so a half-printed document is finished.
     */
    private void closeDocument(Check check) throws FiscalPrinterException {
        logger.debug("closeDocument()");
        if (isDocOpen()) {
            if (fptr.closeReceipt() != 0) {
                logger.error("fptr.closeReceipt() != 0. fptr.errorCode() = {}. fptr.errorDescription() = '{}'",
                        fptr.errorCode(), fptr.errorDescription());
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
            checkAndContinue();
            if (info.useFN() && check != null && !check.isCopy()) {
                fptr.setParam(65622, 4);
                if (fptr.fnQueryData() != 0) {
                    logger.error("fptr.fnQueryData() != 0. fptr.errorCode() = {}. fptr.errorDescription() = '{}'",
                            fptr.errorCode(), fptr.errorDescription());
                    throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
                }
                check.setDateForPrint(DateConverters.toLocalDateTime(fptr.getParamDateTime(65590)));
                check.setFiscalDocumentNumber(fptr.getParamInt(65598));
                check.setFiscalDocumentSign(fptr.getParamString(65626));
            }
        } else {
            fptr.setParam(65721, true);
            if (fptr.endNonfiscalDocument() != 0) {
                logger.error("fptr.endNonfiscalDocument() != 0. fptr.errorCode() = {}. fptr.errorDescription() = '{}'",
                        fptr.errorCode(), fptr.errorDescription());
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
            checkAndContinue();
            clearMarkCodes();
        }
    }

    /**
     * A negative checkDocumentClosed result is an error. If the driver reports the document not
     * closed (parameter 65644), the receipt is cancelled and saved validation results are cleared,
     * and printing is not continued. Otherwise a document that was closed but not fully printed is
     * continued.
     */
    private void checkAndContinue() {
        if (fptr.checkDocumentClosed() < 0) {
            logger.error("fptr.checkDocumentClosed() < 0. fptr.errorCode() = {}. fptr.errorDescription() = '{}'",
                    fptr.errorCode(), fptr.errorDescription());
            throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
        }

        if (!fptr.getParamBool(65644)) {
            logger.warn("fptr.getParamBool(IFptr.LIBFPTR_PARAM_DOCUMENT_CLOSED) = False");
            if (fptr.cancelReceipt() == 0) {
                clearMarkingCodeValidationResult();
            } else {
                logger.warn("fptr.cancelReceipt() != 0. fptr.errorCode() = {}. fptr.errorDescription() = '{}'",
                        fptr.errorCode(), fptr.errorDescription());
            }
            return;
        }
        continuePrint();
    }

    /**
     * Runs before every new document. An open receipt is first finished printing, because
     * cancelling a document whose printing was interrupted would otherwise fail, then cancelled. A
     * cancel failure is raised, and a successful cancel clears saved mark-code results.
     */
    private void annulCheck() throws FiscalPrinterException {
        if (isDocOpen()) {
            continuePrint();
            if (fptr.cancelReceipt() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            } else {
                clearMarkingCodeValidationResult();
            }
        }
    }

    /**
     * Repeats the clear while the OISM status still counts saved results. It stops after a driver
     * error or once five seconds have passed, waiting 100 ms between attempts, so a device that
     * keeps results cannot block the caller forever.
     */
    private void clearMarkingCodeValidationResult() {
        Timer t = Timer.of(Duration.ofSeconds(5));
        while (getOISMStatus().getSavedResultsCount() > 0) {
            if (fptr.clearMarkingCodeValidationResult() != 0) {
                FiscalPrinter.log.warn("Marking Code Validation Result not clear. Error message is '{}' - Break!", fptr.errorDescription());
                break;
            }
            if (t.isExpired()) {
                FiscalPrinter.log.warn("Marking Code Validation Result not clear in {} - Break!", t.getElapsedTimeAsString());
                break;
            }
            ThreadUtils.sleep(100);
        }
    }

    /**
     * Calls continuePrint only when parameter 65709 says the document was not fully printed, so it
     * is cheap to call after every document operation.
     */
    private void continuePrint() {
        if (!fptr.getParamBool(65709)) {
            logger.warn("Вызываем continuePrint так как документ не допечатался так как\n\tfptr.getParamBool(IFptr.LIBFPTR_PARAM_DOCUMENT_PRINTED) == False");
            if (fptr.continuePrint() != 0) {
                logger.error("fptr.continuePrint() != 0. fptr.errorCode() = {}. fptr.errorDescription() = '{}'",
                        fptr.errorCode(), fptr.errorDescription());
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
        }
    }

    /**
     * The image is written as a BMP to a fixed file in the system temp folder and printed from
     * there. The file is deleted in finally even when printing fails. I/O errors are reported with
     * code -255.
     */
    private void putImage(Image image) {
        Path file = Paths.get(System.getProperty("java.io.tmpdir"), "Datamatrix.bmp");
        StopTimer timer = new StopTimer();
        try {
            BufferedImage bmp = image.getImage();
            ImageIO.write(bmp, "BMP", file.toFile());

            fptr.setParam(65585, file.toAbsolutePath().toString());
            fptr.setParam(65538, 1);
            if (fptr.printPicture() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
        } catch (IOException e) {
            throw new FiscalPrinterException(e.getMessage(), CashErrorType.FISCAL_ERROR, -255);
        } finally {
            FileUtils.deleteQuietly(file.toFile());
            logger.debug("putImage({}). Executed in {}", image.getImage(), timer.getElapsedTimeAsString());
        }
    }

    /**
     * Each supported barcode type is mapped to its driver type code, and PDF417 and QR also set
     * parameter 65574 to 6. A type without a case leaves the type parameter unset in this call.
     */
    private void putBarCode(BarCode barcode) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(65576, barcode.getValue());
            fptr.setParam(65538, 1);
            switch (barcode.getType()) {
                case UPCA:
                    fptr.setParam(65577, 2);
                    break;
                case UPCE:
                    fptr.setParam(65577, 3);
                    break;
                case EAN13:
                    fptr.setParam(65577, 1);
                    break;
                case EAN8:
                    fptr.setParam(65577, 0);
                    break;
                case Code39:
                    fptr.setParam(65577, 4);
                    break;
                case PDF417:
                    fptr.setParam(65577, 12);
                    fptr.setParam(65574, 6);
                    break;
                case QR:
                    fptr.setParam(65577, 11);
                    fptr.setParam(65574, 6);
                    break;
                case Code128:
                    fptr.setParam(65577, 6);
                    break;
            }
            if (fptr.printBarcode() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
        } finally {
            lowLevelLogger.debug("putBarCode({}). Executed in {}", barcode.getBarcodeLabelOrText(), timer.getElapsedTimeAsString());
        }
    }

    /**
     * Guillemets are replaced with plain double quotes before printing. DOUBLE_WIDTH and
     * DOUBLE_HEIGHT each set one flag; SMALL and NORMAL leave both flags false.
     */
    private void putText(Text text) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(65536, StringUtils.replaceChars(text.getValue(), "«»", "\"\""));
            fptr.setParam(65538, 0);
            fptr.setParam(65540, text.getSize() == TextSize.DOUBLE_WIDTH);
            fptr.setParam(65541, text.getSize() == TextSize.DOUBLE_HEIGHT);
            if (fptr.printText() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }

        } finally {
            lowLevelLogger.debug("putText({}). Executed in {}", text.toString(), timer.getElapsedTimeAsString());
        }
    }

    /**
     * Payment index 1-5 is sent as driver payment type 0-4, with the amount converted from two
     * implied decimals. Example: 12345 becomes 123.45. Payments with any other index are skipped
     * without error.
     */
    private void putPayments(List<Payment> payments) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            for (Payment pay : payments) {
                switch (pay.getAtolIndexPayment()) {
                    case 1:
                        putPayment(BigDecimalConverter.convertLongToDouble(pay.getSum(), 2), 0);
                        break;
                    case 2:
                        putPayment(BigDecimalConverter.convertLongToDouble(pay.getSum(), 2), 1);
                        break;
                    case 3:
                        putPayment(BigDecimalConverter.convertLongToDouble(pay.getSum(), 2), 2);
                        break;
                    case 4:
                        putPayment(BigDecimalConverter.convertLongToDouble(pay.getSum(), 2), 3);
                        break;
                    case 5:
                        putPayment(BigDecimalConverter.convertLongToDouble(pay.getSum(), 2), 4);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            lowLevelLogger.debug("putPayments([{}]). Executed in {}",
                    payments.stream().map(Payment::toString).collect(Collectors.joining("; ")),
                    timer.getElapsedTimeAsString());
        }
    }

    private void putPayment(double amount, int atolParam) {
        fptr.setParam(65564, atolParam);
        fptr.setParam(65565, amount);
        if (fptr.payment() != 0) {
            throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
        }
    }

    /**
     * Skips zero amounts so printCorrection only registers the payment kinds that were actually
     * used.
     */
    private void putPaymentNotZero(double amount, int atolParam) {
        if (amount != 0) putPayment(amount, atolParam);
    }

    /**
     * Positions without an agent get no agent tags. For agents, the two composite TLV blobs are
     * built first, then the agent type, agent info, supplier INN and supplier info tags are set
     * for the position that putGoods registers next.
     */
    private void putPaymentAgent(Goods position) {
        StopTimer timer = new StopTimer();
        try {
            Agent agent = position.getPaymentAgent();
            if (agent == null) return;
            byte[] agentInfo = getCompositeRequisite(TAGS_AGENT_INFO, null, agent.getRequisitesTagValue());
            byte[] supplierInfo = getCompositeRequisite(TAGS_SUPPLIER_INFO, agent::getName, agent.getRequisitesTagValue());

            fptr.setParam(1222, agent.getType().getId());
            fptr.setParam(1223, agentInfo);
            fptr.setParam(1226, agent.getRequisites().get(OfdRequisite.SUPPLIER_INN));
            fptr.setParam(1224, supplierInfo);
        } finally {
            lowLevelLogger.debug("putPaymentAgent({}). Executed in {}", position.toString(), timer.getElapsedTimeAsString());
        }
    }

    /**
     * Copies only the entries whose tag appears in requiredTags into driver parameters, adds the
     * supplier name under tag 1225 when a name supplier is given, and asks the driver to pack them
     * into one TLV blob, read from parameter 65624. Example: {1005, 1171, 1999} with the supplier
     * list keeps only 1171 plus 1225 from the name.
     */
    private byte[] getCompositeRequisite(int[] requiredTags, Supplier<String> agentName, Map<Integer, String> requisites) {
        StopTimer timer = new StopTimer();
        try {
            for (Map.Entry<Integer, String> requisite : requisites.entrySet()) {
                int tag = requisite.getKey();
                if (ArrayUtils.contains(requiredTags, tag)) {
                    fptr.setParam(tag, requisite.getValue());
                }
            }
            if (agentName != null) {
                fptr.setParam(1225, agentName.get());
            }
            fptr.utilFormTlv();
            return fptr.getParamByteArray(65624);
        } finally {
            String tagNumbers = requisites.keySet().stream().map(String::valueOf).collect(Collectors.joining(","));
            lowLevelLogger.debug("putTags({}). Executed in {}", tagNumbers, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Always annuls an open receipt first. Only checks open a receipt; other documents, such as
     * Money from printMoneyByTemplate, stop after the annul.
     */
    private void openFiscalDocument(FiscalDocument document) throws FiscalPrinterException {
        annulCheck();

        if (document instanceof Check) {
            StopTimer timer = new StopTimer();
            try {
                Check check = (Check) document;
                revalidateMarkCodes(check);
                fillCashierData(document.getCashier());
                // For a correction, tags 1178 (reason date) and 1179 (reason number) are packed
                // into a TLV blob that is sent as tag 1174 along with the correction type.
                if (check.isCorrection()) {
                    fptr.setParam(1178, DateConverters.toDate(check.getCorrectionDate()));
                    fptr.setParam(1179, check.getCorrectionNumber());
                    fptr.utilFormTlv();
                    byte[] correctionInfo = fptr.getParamByteArray(65624);

                    fptr.setParam(1173, check.getCorrectionType().getMercuryId());
                    fptr.setParam(1174, correctionInfo);
                    fptr.setParam(1008, check.getCustomerAddress());
                } else if (info.useFN()) {
                    // The additional requisite is sent only when both its name and value are set;
                    // otherwise tag 1084 is omitted.
                    byte[] addReq = null;
                    if (ObjectUtils.allNotNull(check.getAdditionalRequisiteName(), check.getAdditionalRequisiteValue())) {
                        Map<Integer, String> tagToValue = new HashMap<>();
                        tagToValue.put(1085, check.getAdditionalRequisiteName());
                        tagToValue.put(1086, check.getAdditionalRequisiteValue());
                        addReq = getCompositeRequisite(ADDITIONAL_REQUISITE_INFO, null, tagToValue);
                    }
                    if (addReq != null)
                        fptr.setParam(1084, addReq);
                    fptr.setParam(1008, check.getCustomerAddress());
                    // Legal-entity name and INN go in at receipt level only for FFD versions below
                    // 1.2.
                    if (!getInfo().getFfdVersion().isSupported(FFDVersion.FFD_v1_2)) {
                        fptr.setParam(1227, check.getLegalEntityName());
                        fptr.setParam(1228, check.getLegalEntityInn());
                    }
                }
                Optional.ofNullable(check.getCorrectionAddRequisite()).ifPresent(value -> fptr.setParam(1192, value));
                Optional.ofNullable(check.getPaymentPlace()).ifPresent(value -> fptr.setParam(1187, value));
                fptr.setParam(1055, check.getTaxMode().getBit());
                fptr.setParam(1125, check.isInternet());
                fptr.setParam(65545, getCheckType(check));
                // Parameter 65572 takes the check's no-print flag, so an electronic-only check
                // still opens a fiscal receipt.
                fptr.setParam(65572, check.notPrintCheck());
                if (fptr.openReceipt() != 0) {
                    throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
                }
            } finally {
                lowLevelLogger.debug("openFiscalDocument(document). Executed in {}", timer.getElapsedTimeAsString());
            }
        }
    }

    /**
     * Runs only for FFD 1.2. When the FN holds fewer saved validation results than the check has
     * marked goods, every marked code except 14-character ones is validated and accepted again,
     * not only the missing ones. Example: 3 marked goods and 1 saved result means all 3 are
     * revalidated. Errors from either step are logged and ignored.
     */
    private void revalidateMarkCodes(Check check) {
        FiscalPrinterInfo info = getInfo();
        if (check != null && info.useFfd12()) {
            OISMStatus status = getOISMStatus();
            List<Goods> markedGoods = check.getMarkedGoods(info.getFirmware().isFursIn1163());
            if (status != null && status.getSavedResultsCount() < markedGoods.size()) {
                logger.warn("Purchase have marked positions which must revalidate in FP");
                for (Goods good : markedGoods) {
                    if (StringUtils.length(good.getExcise()) == 14) { continue; } // 14-значные КМ повторно не проверяем

                    // 1 for sales, 3 otherwise, the same values putGoods sends for non-partial
                    // codes.
                    int tag_2003 = check.getType().isSale() ? 1 : 3;
                    int partialContent = good.getPartialContent();

                    try {
                        String validateResult = validateMarkCode(good.getExcise(), tag_2003, good.getQuant(), partialContent, ValidateInOISMMode.STANDARD_CHECK, good.getTag2108());
                        logger.debug("Result of validateMarkCode('{}', {}, {}, {}, false) is «{}»", good.getExcise(), tag_2003, good.getQuant(), partialContent, validateResult);
                    } catch (Exception e) {// исключения игнорируем
                        logger.warn("Result of validateMarkCode('{}', {}, {}, {}, false) is «{}»", good.getExcise(), tag_2003, good.getQuant(), partialContent, e.getMessage());
                    }
                    try {
                        acceptMarkCode();
                    } catch (Exception e ) {
                        logger.warn("Error on call acceptMarkCode(): {}", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Corrections of the four flow types map to receipt types 7-10; every other check, and any
     * correction of another type, uses the type's own driver index.
     */
    private int getCheckType(Check check) {
        if (check.isCorrection()) {
            switch (check.getType()) {
                case INFLOW:
                    return 7;
                case INFLOW_REFUND:
                    return 8;
                case OUTFLOW:
                    return 9;
                case OUTFLOW_REFUND:
                    return 10;
                default:
                    break;
            }
        }
        return check.getType().getAtolIndex();
    }

    /**
     * For cash-in, each banknote prints as its value right-aligned in 15 columns. For cash-out, a
     * 25-column "value x count" part is followed by a 15-column total, then an optional coins
     * line. Example: value 50000 with count 3 prints "500.00x3" and " =1500.00". The fiscal
     * operation runs after the text.
     */
    @Override
    public void printMoneyDocument(Money money, Long lastKpk) throws FiscalPrinterException {
        logger.debug("printMoneyDocument(" + AtolUtils.fiscalDocument2String(money) + ", " + lastKpk + ")");
        if (money.getOperationType() == InventoryOperationType.CASH_IN) {
            for (BankNote bankNote : money.getBankNotes()) {
                StringBuilder row = new StringBuilder();
                String amountText = bankNote.getValue() / 100 + "." + String.format("%02d", bankNote.getValue() % 100);
                row.append(String.format("%15.15s", amountText));
                putText(new Text(row.toString()));
            }
        } else {
            for (BankNote bankNote : money.getBankNotes()) {
                long value = bankNote.getValue() * bankNote.getCount();
                StringBuilder row = new StringBuilder();
                String amountText = bankNote.getValue() / 100
                        + "." + String.format("%02d", bankNote.getValue() % 100)
                        + "x" + bankNote.getCount();
                row.append(String.format("%25.25s", amountText));
                amountText = " =" + value / 100 + "." + String.format("%02d", value % 100);
                row.append(String.format("%15.15s", amountText));
                putText(new Text(row.toString()));
            }
            if (money.getSumCoins() != null) {
                StringBuilder row = new StringBuilder(String.format("%25.25s", ResBundleFiscalPrinterAtol.getString("PD_CASH_OUT_COINS")));
                String amountText = " =" + money.getSumCoins() / 100
                        + "." + String.format("%02d", money.getSumCoins() % 100);
                row.append(String.format("%15.15s", amountText));
                putText(new Text(row.toString()));
            }
        }
        fiscalMoneyDocument(money);
    }

    /**
     * Text, barcodes and images are printed in order inside one non-fiscal document; each barcode
     * is followed by an empty text line. Rows of other kinds are skipped.
     */
    @Override
    public void printServiceDocument(SimpleServiceDocument serviceDocument) throws FiscalPrinterException {
        openServiceDocument();
        for (Row row : serviceDocument.getRows()) {
            if (row instanceof Text) {
                putText((Text) row);
            } else if (row instanceof BarCode) {
                putBarCode((BarCode) row);
                putText(new Text(""));
            } else if (row instanceof Image) {
                putImage((Image) row);
            }
        }
        logger.debug("printServiceDocument(" + AtolUtils.serviceDocument2String(serviceDocument) + ")");
        closeDocument();
    }

    /**
     * Query 15 reads parameter 65545, the same parameter openFiscalDocument sets to the receipt
     * type; any non-zero value means a receipt is open.
     */
    private boolean isDocOpen() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        boolean result = false;
        try {
            fptr.setParam(65587, 15);
            fptr.queryData();
            return result = (fptr.getParamInt(65545) != 0);
        } finally {
            lowLevelLogger.debug("isDocOpen() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Report type 1 after logging in the cashier, followed by checkAndContinue so an unfinished
     * printout is completed.
     */
    @Override
    public void printXReport(Report report) throws FiscalPrinterException {
        fillCashierData(report.getCashier());
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(65546, 1);
            if (fptr.report() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
            checkAndContinue();
        } finally {
            lowLevelLogger.debug("printXReport(report). Executed in {}", timer.getElapsedTimeAsString());
        }
    }

    /**
     * Any pending printout is finished and any open receipt cancelled first, since a Z report
     * cannot run with one open. If report type 0 fails, report type 23 is tried once before the
     * error is raised. checkAndContinue runs after the finally block, so its time is not included
     * in the logged duration.
     */
    @Override
    public void printZReport(Report report, boolean printDocument) throws FiscalPrinterException {
        fillCashierData(report.getCashier());
        StopTimer timer = new StopTimer();
        try {
            continuePrint();
            if (fptr.cancelReceipt() == 0) {
                clearMarkingCodeValidationResult();
            }
            fptr.setParam(65749, !printDocument);
            fptr.setParam(65546, 0);
            if (fptr.report() != 0) {
                fptr.setParam(65546, 23);
                if (fptr.report() != 0) {
                    throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
                }
            }
        } finally {
            lowLevelLogger.debug("printZReport(report, {}). Executed in {}", printDocument, timer.getElapsedTimeAsString());
        }
        checkAndContinue();
    }

    /**
     * Cashier name (tag 1021) is always sent; INN (tag 1203) only when present. operatorLogin must
     * run before a document is opened for the operator to be attached to it.
     */
    private void fillCashierData(Cashier cashier) {
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(1021, cashier.getNullSafeName());
            if (cashier.getInn() != null) {
                fptr.setParam(1203, cashier.getInn());
            }
            fptr.operatorLogin();
        } finally {
            lowLevelLogger.debug("fillCashierData({}). Executed in {}", cashier.toString(), timer.getElapsedTimeAsString());
        }
    }

    @Override
    public void openMoneyDrawer() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            if (fptr.openDrawer() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
        } finally {
            lowLevelLogger.debug("openMoneyDrawer(). Executed in {}", timer.getElapsedTimeAsString());
        }
    }

    /**
     * Reads the drawer flag from the same query 41 that getStatus uses.
     */
    @Override
    public boolean isMoneyDrawerOpen() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        boolean result = false;
        try {
            fptr.setParam(65587, 41);
            fptr.queryData();
            return result = fptr.getParamBool(65593);
        } finally {
            lowLevelLogger.debug("isMoneyDrawerOpen() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    @Override
    public long getShiftNumber(boolean isShiftOpened) throws FiscalPrinterException {
        return getShiftNumber();
    }

    /**
     * Maps each line's font to a text size; any font other than the three handled ones prints as
     * NORMAL.
     */
    private void printLinesListInDoc(List<FontLine> content) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        logger.debug("start printLinesListInDoc");
        for (FontLine line : content) {
            TextSize size;
            switch (line.getFont()) {
                case SMALL:
                    size = TextSize.SMALL;
                    break;
                case DOUBLEHEIGHT:
                    size = TextSize.DOUBLE_HEIGHT;
                    break;
                case DOUBLEWIDTH:
                    size = TextSize.DOUBLE_WIDTH;
                    break;
                default:
                    size = TextSize.NORMAL;
                    break;
            }
            putText(new Text(line.getContent(), size));
        }
        logger.debug("finish printLinesListInDoc. Executed in {}", timer.getElapsedTimeAsString());
    }

    /**
     * Annuls any open receipt so the non-fiscal document does not fail on a leftover fiscal one.
     */
    private void openServiceDocument() throws FiscalPrinterException {
        annulCheck();
        if (fptr.beginNonfiscalDocument() != 0) {
            throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
        }
    }

    /**
     * Registers each position with the driver in order: agent tags, marking data, name, price,
     * quantity, tax and total, then optional customs tags, tags 2108, 1212 and 1214, and finally
     * registration(). A failure on any position stops the loop and raises the driver error. The
     * time-zone notice is sent once after all positions.
     */
    private void putGoods(List<Goods> positions, Check check) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        final StopTimer goodsTimer = new StopTimer();
        try {
            for (Goods position : positions) {
                try {
                    goodsTimer.restart();
                    putPaymentAgent(position);

                    FiscalPrinterFirmware firmware = getInfo().getFirmware();
                    if (firmware.isMarkedSupported()) {
                        String barcode = position.getExcise();
                        if (position.goodIsMarked()) {
                            if (getInfo().useFfd12()) {
                                fillIndustryRequisite(position);
                                // 14-character codes are passed as tag 1303. Other codes go
                                // through 65760 with 1 or 3 for whole items, 2 or 4 for partial
                                // sales together with the fraction, and the tag 2106 value from
                                // the earlier validation.
                                if (StringUtils.length(barcode) == 14) {
                                    fptr.setParam(1303, barcode);
                                } else {
                                    String partialMarkCodeData = position.getPartialMarkCodeData();
                                    fptr.setParam(65760, barcode);
                                    if (partialMarkCodeData != null) {
                                        fptr.setParam(65846, check.getType().isSale() ? 2 : 4);
                                        fptr.setParam(65853, partialMarkCodeData);
                                    } else {
                                        fptr.setParam(65846, check.getType().isSale() ? 1 : 3);
                                    }
                                    fptr.setParam(65886, position.getTag2106());
                                    fptr.setParam(65852, 0);
                                }
                            } else {
                                // Before FFD 1.2 the driver parses the code to produce tag 1162
                                // bytes; if parsing fails only a warning is logged and the
                                // position is registered without them.
                                String partialMarkCodeData = position.getPartialMarkCodeDataMrk();
                                fptr.setParam(65826, 0);
                                fptr.setParam(65760, barcode.getBytes());
                                if (fptr.parseMarkingCode() == 0) {
                                    byte[] tag1162 = fptr.getParamByteArray(1162);
                                    fptr.setParam(1162, tag1162);
                                    if (partialMarkCodeData != null) {
                                        fptr.setParam(1191, partialMarkCodeData);
                                    }
                                } else {
                                    logger.warn("Can't detect bytes for tag 1162. Catch an exception on call fptr.parseMarkingCode(): {}", fptr.errorDescription());
                                }
                            }
                        }
                    }

                    // The position name is sent empty for ADVANCE settlements.
                    fptr.setParam(65631, check.getSettlementType() != SettlementType.ADVANCE ? position.getName() : "");
                    // Prices use two implied decimals and quantities three. Example: 12345 becomes
                    // 123.45 and 1500 becomes 1.5.
                    double price = BigDecimalConverter.convertLongToDouble(position.getEndPricePerUnit(), 2);
                    double quantity = BigDecimalConverter.convertLongToDouble(position.getQuant(), 3);
                    // При использовании дробного количества в рамках маркированной позиции в поле «Цена за единицу» Тег 1079 передается стоимость позиции.
                    if (position.getPartialMarkCodeData() != null && getInfo().useFfd12()) {
                        price = BigDecimalConverter.convertLongToDouble(position.getEndPositionPrice(), 2);
                        quantity = 1;
                    }
                    fptr.setParam(65632, price);
                    fptr.setParam(65633, quantity);
                    fptr.setParam(65569, position.getTax().getAtolIndex());
                    fptr.setParam(65634, BigDecimalConverter.convertLongToDouble(position.getEndPositionPrice().longValue(), 2));
                    // Country code (first three characters), customs entry number and excise duty
                    // are sent only when the check has a legal-entity INN.
                    if (check.getLegalEntityInn() != null) {
                        if (position.getOriginCountryCode() != null)
                            fptr.setParam(1230, StringUtils.left(position.getOriginCountryCode(), 3));
                        if (position.getCustomEntryNum() != null)
                            fptr.setParam(1231, position.getCustomEntryNum());
                        if (position.getExciseDuty() != null)
                            fptr.setParam(1229, CurrencyUtil.convertMoneyToText(position.getExciseDuty().longValue()));
                    }
                    if (info.getFfdVersion().isSupported(FFDVersion.FFD_v1_2)) {
                        // Tag 2108 is sent under FFD 1.2 for unmarked and partial positions
                        // always, and for whole marked positions only when the device
                        // configuration is at least MIN_CONFIGURATION_VERSION_FOR_MARKED_2108.
                        if (!position.isMarked() || position.getPartialMarkCodeData() != null || info.getConfigurationVersion().ge(MIN_CONFIGURATION_VERSION_FOR_MARKED_2108)) {
                            fptr.setParam(2108, position.getTag2108());
                        }
                    }
                    // When the device's FFD version does not support the position's attribute, it
                    // falls back to the excise-product attribute for positions with a mark code
                    // and to the piece-product attribute otherwise.
                    if (info.getFfdVersion().isSupported(position.getGoodsAttribute().getFfdVersion())) {
                        fptr.setParam(1212, position.getGoodsAttribute().getTagValue());
                    } else {
                        fptr.setParam(1212, position.getExcise() != null
                                ? GoodsAttribute.EXCISE_PRODUCT.getTagValue()
                                : GoodsAttribute.PIECE_PRODUCT.getTagValue());
                    }
                    fptr.setParam(1214, check.getSettlementType().getValue());
                    if (fptr.registration() != 0) {
                        throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
                    }
                } finally {
                    lowLevelLogger.debug("Add position «{}». Executed in {}", position, goodsTimer.getElapsedTimeAsString());
                }
            }
            transferTimeZone(check);
        } finally {
            lowLevelLogger.debug("putGoods(positions, check). Executed in {}", timer.getElapsedTimeAsString());
        }
    }

    /**
     * Only for time-zone compatible devices and checks containing marked positions: tag 1011
     * carries the configured zone through writeSalesNotice, and any failure is logged and ignored.
     */
    private void transferTimeZone(Check check) {
        if (getInfo().isTimeZoneCompatible() && check.hasMarkedPositions()) {
            try {
                fptr.setParam(1011, cashSettings.getFFDTimeZone());
                // Can ignore errors: It's not important
                if (fptr.writeSalesNotice() != 0) {
                    throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
                }
            } catch (Exception e) {
                FiscalPrinter.log.warn("Can't send tag 1011 (Time Zone). {}.Message is '{}'",
                        e.getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    /**
     * Adds an industry requisite (tag 1260) built from tags 1262-1265 packed into TLV. The first
     * branch matching the position wins: simple-mode 14-character codes, then positions with
     * request id and timestamp, then beer, then furs. A simple-mode 14-character code sends
     * nothing unless add-work-mode bit 5 or food service is set, and it never falls through to the
     * later branches.
     */
    private void fillIndustryRequisite(Goods position) {
        if (position.isCanSimpleModeSale() && StringUtils.length(position.getExcise()) == 14) {
            if (BytesUtils.hasBit(getInfo().getAddWorkMode(), 5)
                    || cashSettings.isFoodService()
            ) {
                // Uses the first document number when tag 2108 is non-zero and the product group
                // is not beer, otherwise the second; both variants send "mode=horeca".
                if (position.getTag2108() != 0 &&
                        !Optional.ofNullable(position.getCrptProductGroup()).map(CRPTProductGroup::isBeer).orElse(false)
                ) {
                    fptr.setParam(1262, "030");
                    fptr.setParam(1263, LocalDate.of(2022, Month.MARCH, 26).format(Pattern.DDMMYYYY_dots.formatter()));
                    fptr.setParam(1264, "477"); // Номер документа
                } else {
                    fptr.setParam(1262, "048");
                    fptr.setParam(1263, LocalDate.of(2022, Month.DECEMBER, 29).format(Pattern.DDMMYYYY_dots.formatter()));
                    fptr.setParam(1264, "597"); // Номер документа
                }
                fptr.setParam(1265, "mode=horeca");
                fptr.utilFormTlv();
                byte[] industryInfo = fptr.getParamByteArray(65624);
                fptr.setParam(1260, industryInfo);
            }
        } else if (ObjectUtils.allNotNull(position.getReqId(), position.getReqTimestamp())) {
            // Example: id abc and timestamp 1700 give "UUID=abc&Time=1700". Instance and version
            // are appended only as a pair. The veterinary part is prepended only when all three
            // fields are set, giving "tm=T&dn=N&dd=D&UUID=abc&Time=1700".
            String data = String.format("UUID=%s&Time=%d", position.getReqId(), position.getReqTimestamp());
            if (ObjectUtils.allNotNull(position.getReqInst(), position.getReqVersion()))
                data += String.format("&Inst=%s&Ver=%s", position.getReqInst(), position.getReqVersion());
            if (ObjectUtils.allNotNull(position.getVeterinaryDocumentType(), position.getVeterinaryDocumentNumber(), position.getVeterinaryDocumentDate()))
                data = String.format("tm=%s&dn=%s&dd=%s&", position.getVeterinaryDocumentType(), position.getVeterinaryDocumentNumber(), position.getVeterinaryDocumentDate()) + data;

            fptr.setParam(1262, "030");
            fptr.setParam(1263, MARKED_REQUISITE_DATE.format(Pattern.DDMMYYYY_dots.formatter()));
            fptr.setParam(1264, "1944"); //Номер документа
            fptr.setParam(1265, data);
            fptr.utilFormTlv();
            byte[] industryInfo = fptr.getParamByteArray(65624);
            fptr.setParam(1260, industryInfo);
        } else if (position.needBeerAttribute()) {
            fptr.setParam(1262, "030");
            fptr.setParam(1263, BEER_REQUISITE_DATE.format(Pattern.DDMMYYYY_dots.formatter()));
            fptr.setParam(1264, "174"); //Номер документа
            fptr.setParam(1265, "crpt=mrk");
            fptr.utilFormTlv();
            byte[] industryInfo = fptr.getParamByteArray(65624);
            fptr.setParam(1260, industryInfo);
        } else if (position.getGoodsType() == GoodsType.FURS) {
            fptr.setParam(1262, "030");
            fptr.setParam(1263, FURS_REQUISITE_DATE.format(Pattern.DDMMYYYY_dots.formatter()));
            fptr.setParam(1264, "787"); //Номер документа
            fptr.setParam(1265, "crpt=mrk");
            fptr.utilFormTlv();
            byte[] industryInfo = fptr.getParamByteArray(65624);
            fptr.setParam(1260, industryInfo);
        }
    }

    /**
     * Used instead of real positions when the device is not FN-based: one line named ИТОГО with
     * the whole amount as price and quantity 1.
     */
    private void fiscalizeSum(Long amount) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(65631, "ИТОГО");
            fptr.setParam(65632, BigDecimalConverter.convertLongToDouble(amount, 2));
            fptr.setParam(65633, 1.);
            if (fptr.registration() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
        } finally {
            lowLevelLogger.debug("fiscalizeSum({}). Executed in {}", amount, timer.getElapsedTimeAsString());
        }
    }

    /**
     * When the shift state reads 2 the operation is skipped with only a warning, so the caller
     * gets no error. Cash-in and cash-out send the amount with two implied decimals; other
     * operation types do nothing.
     */
    private void fiscalMoneyDocument(Money money) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            if (isShiftMoreThan24h()) {
                logger.warn("do not perform cash in/out because shift more 24h");
                return;
            }
            logger.debug("fiscalMoneyDocument({})", AtolUtils.fiscalDocument2String(money));

            switch (money.getOperationType()) {
                case CASH_IN:
                    fptr.setParam(65613, BigDecimalConverter.convertLongToDouble(money.getValue(), 2));
                    if (fptr.cashIncome() != 0) {
                        throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
                    }
                    break;
                case CASH_OUT:
                    fptr.setParam(65613, BigDecimalConverter.convertLongToDouble(money.getValue(), 2));
                    if (fptr.cashOutcome() != 0) {
                        throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
                    }
                    break;
                default:
                    break;
            }
        } finally {
            lowLevelLogger.debug("fiscalMoneyDocument({}). Executed in {}", money.toString(), timer.getElapsedTimeAsString());
        }
    }

    /**
     * Query 18 runs only on the first call; later calls return the cached width even if the device
     * changes.
     */
    public int getMaxCharRow() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            if (maxCharRow == null) {
                fptr.setParam(65587, 18);
                fptr.queryData();
                maxCharRow = (int) fptr.getParamInt(65601);
            }
            return maxCharRow;
        } finally {
            lowLevelLogger.debug("getMaxCharRow() = {}. Executed in {}", maxCharRow, timer.getElapsedTimeAsString());
        }
    }

    /**
     * The font is ignored; every font gets the same cached width.
     */
    public int getMaxCharRow(Font font) {
        return getMaxCharRow();
    }

    /**
     * Prints the lines as text only and does not open or close a document.
     */
    @Override
    public void print(List<FontLine> stringList, FiscalDocument document) throws FiscalPrinterException {
        logger.debug("print(" + AtolUtils.list2String(stringList) + ", " + AtolUtils.fiscalDocument2String(document) + ")");
        printLinesListInDoc(stringList);
    }

    public void printDocument(List<DocumentSection> sectionList, FiscalDocument document) throws FiscalPrinterException {
        logger.debug("call printDocument(" + AtolUtils.list2String(sectionList) + ", " + AtolUtils.fiscalDocument2String(document) + ")");
        printDocumentByTemplate(sectionList, document);
    }

    /**
     * Report type 2 reprints the last document; printCheckByTemplate uses it when the copy is of
     * the most recent FD.
     */
    private void printLastDocument() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(65546, 2);
            if (fptr.report() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
        } finally {
            lowLevelLogger.debug("printLastDocument(). Executed in {}", timer.getElapsedTimeAsString());
        }
    }

    /**
     * Report type 7 reprints an arbitrary FN document by number.
     */
    @Override
    public void printFNDocument(long docNumber) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(65546, 7);
            fptr.setParam(65598, docNumber);
            if (fptr.report() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
        } finally {
            lowLevelLogger.debug("printFNDocument({}). Executed in {}", docNumber, timer.getElapsedTimeAsString());
        }
    }

    /** Отчет о текущем состоянии расчетов: ККТ формирует его в ФН и печатает. */
    @Override
    public void printCurrentFNReport(Cashier cashier) throws FiscalPrinterException {
        // The cashier is logged in before the report so the report carries the operator.
        fillCashierData(cashier);
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(65546, 3);
            if (fptr.report() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
        } finally {
            lowLevelLogger.debug("printCurrentFNReport(). Executed in {}", timer.getElapsedTimeAsString());
        }
    }

    /**
     * Builds a correction receipt end to end: correction reason TLV, receipt type 9 for
     * CORRECTION_OUTFLOW and 7 otherwise, a single line named Коррекция for the total, then the
     * non-zero payment kinds and the close. The tax system tag is sent only on FN devices. The new
     * FD number and sign are read back into the correction through FN query 4.
     */
    @Override
    public void printCorrection(Correction correction) throws FiscalPrinterException {
        annulCheck();
        fillCashierData(correction.getCashier());
        StopTimer timer = new StopTimer();
        try {
            fptr.setParam(1178, DateConverters.toDate(correction.getReasonDate()));
            fptr.setParam(1179, correction.getReasonNumber());
            fptr.utilFormTlv();
            byte[] correctionInfo = fptr.getParamByteArray(65624);
            long type = correction.getPurchaseType() == PurchaseType.CORRECTION_OUTFLOW
                    ? 9L
                    : 7L;
            fptr.setParam(65545, type);
            fptr.setParam(65572, correction.notPrintCheck());
            if (info.useFN())
                fptr.setParam(1055, correction.getTaxMode().getBit());

            fptr.setParam(1173, correction.getCorrectionType().getMercuryId());
            fptr.setParam(1174, correctionInfo);
            if (correction.getAddRequisite() != null) {
                fptr.setParam(1192, correction.getAddRequisite());
            }
            if (fptr.openReceipt() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }

            fptr.setParam(65631, "Коррекция");
            fptr.setParam(65632, BigDecimalConverter.convertLongToDouble(correction.getTotal(), 2));
            fptr.setParam(65633, 1.);
            fptr.setParam(65569, correction.getTax().getAtolIndex());
            fptr.setParam(65563, true);
            if (fptr.registration() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
            putPaymentNotZero(correction.getCashSum().doubleValue(), 0);
            putPaymentNotZero(correction.getCashlessSum().doubleValue(), 1);
            putPaymentNotZero(correction.getPrepaidSum().doubleValue(), 2);
            putPaymentNotZero(correction.getPostpaidSum().doubleValue(), 3);
            putPaymentNotZero(correction.getBarterSum().doubleValue(), 4);
            if (fptr.closeReceipt() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
            checkAndContinue();
            fptr.setParam(65622, 4);
            fptr.fnQueryData();
            correction.setFiscalDocumentNumber(fptr.getParamInt(65598));
            correction.setFiscalDocumentSign(fptr.getParamString(65626));
        } finally {
            lowLevelLogger.debug("printCorrection({}). Executed in {}", correction, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Annul is tested before the copy flags, so an annulled copy is still annulled; FullCheckCopy
     * and tare, second-copy or deferred checks print as copies. Document types not listed here are
     * ignored.
     */
    private void printDocumentByTemplate(List<DocumentSection> sectionList, FiscalDocument document) throws FiscalPrinterException {
        if (document instanceof Check) {
            Check check = (Check) document;
            if (check.isAnnul()) {
                printAnnulCheckByTemplate(sectionList, check);
            } else if (check.isTareOpen() || check.isSecondCopy() || check.isDefer() || (check instanceof FullCheckCopy)) {
                printCopyCheckByTemplate(sectionList, check);
            } else {
                printCheckByTemplate(sectionList, check);
            }
        } else if (document instanceof Report) {
            printReportByTemplate(sectionList, (Report) document);
        } else if (document instanceof Money) {
            printMoneyByTemplate(sectionList, (Money) document);
        } else if (document instanceof BankReportDocument) {
            printBankReportByTemplate(sectionList);
        } else if (document instanceof DepartReport) {
            printDepartReportByTemplate(sectionList);
        } else if (document instanceof DiscountsReport) {
            printServiceByTemplate(sectionList);
        }
    }

    /**
     * Prints only sections named "slip" inside one non-fiscal document. Fiscal errors pass through
     * unchanged and other exceptions are wrapped in FiscalPrinterException.
     */
    private void printBankReportByTemplate(List<DocumentSection> sectionList) {
        try {
            openServiceDocument();
            for (DocumentSection section : sectionList) {
                if (section.getName().equals("slip")) {
                    printLinesListInDoc(section.getContent());
                }
            }
            closeDocument();
        } catch (FiscalPrinterException fpe) {
            throw fpe;
        } catch (Exception e) {
            throw new FiscalPrinterException(e);
        }
    }

    /**
     * "header" opens a non-fiscal document and "cut" closes it, so several header/cut pairs
     * produce several documents. Sections before the first header are printed outside any
     * document. Logos are skipped.
     */
    private void printDepartReportByTemplate(List<DocumentSection> sectionList) {
        try {
            for (DocumentSection section : sectionList) {
                String sectionName = section.getName();
                switch (sectionName) {
                    case "logo":
                        break;
                    case "header":
                        openServiceDocument();
                        printLinesListInDoc(section.getContent());
                        break;
                    case "cut":
                        closeDocument();
                        break;
                    default:
                        printLinesListInDoc(section.getContent());
                        break;
                }
            }
        } catch (FiscalPrinterException fpe) {
            throw fpe;
        } catch (Exception e) {
            throw new FiscalPrinterException(e);
        }
    }

    /**
     * Same header/cut handling as the depart report, but non-fiscal exceptions are wrapped in
     * RuntimeException.
     */
    private void printServiceByTemplate(List<DocumentSection> sectionList) throws FiscalPrinterException {
        try {
            for (DocumentSection section : sectionList) {
                String sectionName = section.getName();
                if (sectionName.equals("header")) {
                    openServiceDocument();
                    printLinesListInDoc(section.getContent());
                } else if (sectionName.equals("cut")) {
                    closeDocument();
                } else if (sectionName.equals("footer")) {
                    processFooterSection();
                } else if (sectionName.equals("logo")) {
                    // nothing
                } else {
                    printLinesListInDoc(section.getContent());
                }
            }
        } catch (FiscalPrinterException fpe) {
            throw fpe;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The header section opens the document and the fiscal section performs the cash-in or
     * cash-out; total, cut and logo sections print nothing.
     */
    private void printMoneyByTemplate(List<DocumentSection> sectionList, Money money) throws FiscalPrinterException {
        try {
            for (DocumentSection section : sectionList) {
                String sectionName = section.getName();
                if (sectionName.equals("header")) {
                    openFiscalDocument(money);
                    printLinesListInDoc(section.getContent());
                } else if (sectionName.equals("fiscal")) {
                    fiscalMoneyDocument(money);
                } else if (sectionName.equals("footer")) {
                    processFooterSection();
                } else if (sectionName.equals("total") || sectionName.equals("cut") || sectionName.equals("logo")) {
                    //nothing
                } else {
                    printLinesListInDoc(section.getContent());
                }
            }
        } catch (FiscalPrinterException fpe) {
            throw fpe;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * For X and Z reports the fiscal section runs the report itself and the cut section does not
     * close the service document; copies skip the fiscal section.
     */
    private void printReportByTemplate(List<DocumentSection> sectionList, Report report) throws FiscalPrinterException {
        try {
            for (DocumentSection section : sectionList) {
                String sectionName = section.getName();
                if (sectionName.equals("header")) {
                    openServiceDocument();
                    printLinesListInDoc(section.getContent());
                } else if (sectionName.equals("fiscal") && !report.isCopy()) {
                    if (report.isZReport()) {
                        printZReport(report, false);
                    } else if (report.isXReport()) {
                        printXReport(report);
                    }
                } else if (sectionName.equals("cut")) {
                    if (!report.isZReport() && !report.isXReport() && !report.isCopy())
                        closeDocument();
                } else if (sectionName.equals("footer")) {
                    processFooterSection();
                } else if (sectionName.equals("logo")) {
                    // nothing
                } else {
                    printLinesListInDoc(section.getContent());
                }
            }
        } catch (FiscalPrinterException fpe) {
            throw fpe;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A copy is reprinted from the FN rather than rebuilt: report type 2 when its FD is the last
     * one, otherwise a lookup by number. A new check is checked for registration first, then its
     * sections drive the receipt steps.
     */
    private void printCheckByTemplate(List<DocumentSection> sectionList, Check check) throws FiscalPrinterException {
        try {
            if (check.isCopy()) {
                if (getLastDocNum() == check.getFiscalDocumentNumber())
                    printLastDocument();
                else
                    printFNDocument(check.getFiscalDocumentNumber());
            } else {
                check.checkRegistrationAvailable(getInfo());
                for (DocumentSection section : sectionList) {
                    String sectionName = section.getName();
                    if (sectionName.equals("header")) {
                        openFiscalDocument(check);
                        printLinesListInDoc(section.getContent());
                    } else if (sectionName.equals("position") || sectionName.equals("positionSectionWithGoodSets")) {
                        if (info.useFN()) {
                            putGoods(check.getGoods(), check);
                        } else {
                            printLinesListInDoc(section.getContent());
                        }
                    } else if (sectionName.equals("payment")) {
                        // FN devices print the payment section as text; other devices register one
                        // total line via fiscalizeSum. Payments are added in both cases.
                        if (info.useFN()) {
                            printLinesListInDoc(section.getContent());
                        } else {
                            fiscalizeSum(check.getCheckSumEnd());
                        }
                        putPayments(check.getPayments());
                    } else if (sectionName.equals("fiscal")) {
                        closeDocument(check);
                    } else if (sectionName.equals("discount")) {
                        printLinesListInDoc(check.getDiscountContent(getMaxCharRow()));
                    } else if (sectionName.equals("slip")) {
                        // The slip is printed inside the receipt only when slip printing is
                        // configured, the section has lines and printSlipInsideCheck is set.
                        if ((check.isCopy() || bankSettings.getSlipCount() > 0) && section.getContent().size() > 0
                                && bankSettings.isPrintSlipInsideCheck()) {
                            putText(new Text("----------------------------------------", TextSize.NORMAL));
                            printLinesListInDoc(section.getContent());
                        }
                    } else if (sectionName.equals("total") || sectionName.equals("footer") || sectionName.equals("cut")) {
                        //nothing
                    } else {
                        printLinesListInDoc(section.getContent());
                    }

                }
                // When the check is not printed but slips are, the first non-empty slip section is
                // printed as a separate non-fiscal document after the loop.
                if (check.notPrintCheckIgnore() && bankSettings.getSlipCount() > 0) {
                    // Если не печатаем чеки, но печатаем (принудительно) слипики
                    List<FontLine> slip = sectionList.stream()
                            .filter(s -> s.getName().equalsIgnoreCase("slip") && !s.getContent().isEmpty())
                            .findFirst().map(DocumentSection::getContent).orElse(Collections.emptyList());
                    if (!slip.isEmpty()) {
                        openServiceDocument();
                        putText(new Text("----------------------------------------", TextSize.NORMAL));
                        printLinesListInDoc(slip);
                        closeDocument();
                    }
                }
            }
        } catch (FiscalPrinterException fpe) {
            throw fpe;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With the no-print flag set, only slip sections print, each in its own document. Otherwise
     * the copy is a non-fiscal document with a QR code built from the check and the FN number.
     */
    private void printCopyCheckByTemplate(List<DocumentSection> sectionList, Check check) throws FiscalPrinterException {
        try {
            for (DocumentSection section : sectionList) {
                String sectionName = section.getName();
                if (check.notPrintCheck()) {
                    if (sectionName.equals("slip")) {
                        openServiceDocument();
                        printLinesListInDoc(section.getContent());
                        closeDocument();
                    }
                } else if (sectionName.equals("header")) {
                    openServiceDocument();
                    printLinesListInDoc(section.getContent());
                } else if (sectionName.equals("qrcode")) {
                    putBarCode(PluginUtils.getDocumentQrCode(check, info.getFnNumber()));
                } else if (sectionName.equals("fiscal")) {
                    closeDocument();
                } else if (sectionName.equals("footer")) {
                    processFooterSection();
                } else if (sectionName.equals("dicount")) {
                    printLinesListInDoc(check.getDiscountContent(getMaxCharRow()));
                } else if (sectionName.equals("cut") || sectionName.equals("logo")) {
                    //nothing
                } else {
                    printLinesListInDoc(section.getContent());
                }
            }
        } catch (FiscalPrinterException fpe) {
            throw fpe;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Mirrors printCheckByTemplate up to the fiscal section, where the receipt is cancelled
     * instead of closed. Discount lines that equal the 32-dash separator are dropped.
     */
    private void printAnnulCheckByTemplate(List<DocumentSection> sectionList, Check check) throws FiscalPrinterException {
        try {

            for (DocumentSection section : sectionList) {
                String sectionName = section.getName();
                if (sectionName.equals("header")) {
                    openFiscalDocument(check);
                    printLinesListInDoc(section.getContent());
                } else if (sectionName.equals("position") || sectionName.equals("positionSectionWithGoodSets")) {
                    if (info.useFN()) {
                        putGoods(check.getGoods(), check);
                    } else {
                        printLinesListInDoc(section.getContent());
                    }
                } else if (sectionName.equals("payment")) {
                    if (info.useFN()) {
                        printLinesListInDoc(section.getContent());
                    } else {
                        fiscalizeSum(check.getCheckSumEnd());
                    }
                    putPayments(check.getPayments());
                } else if (sectionName.equals("fiscal")) {
                    annulCheck();
                } else if (sectionName.equals("discount")) {
                    printLinesListInDoc(section.getContent().stream()
                            .filter(s -> !StringUtils.equals(s.getContent(), "--------------------------------"))
                            .collect(Collectors.toList()));
                } else if (sectionName.equals("total") || sectionName.equals("footer") || sectionName.equals("cut")) {
                    //nothing
                } else {
                    printLinesListInDoc(section.getContent());
                }
            }
        } catch (FiscalPrinterException fpe) {
            throw fpe;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void processFooterSection() { /* No action */ }

    /**
     * Operation type 3 closes the FN archive and the closing document's data is read right away.
     * Unless silent, it waits until the unsent-document count reaches 0, polling every second and
     * showing the remaining time. After five minutes it gives up with a non-critical error, which
     * skips the info refresh and the final status.
     */
    @Override
    public FiscalRegistrationData closeFN(Cashier cashier, boolean silentMode, Consumer<String> showStatus) throws FiscalPrinterException {
        logger.debug("closeFN({})", cashier);
        showStatus.accept("Закрытие архива ФН");
        fillCashierData(cashier);
        fptr.setParam(65647, 3);
        if (fptr.fnOperation() != 0) {
            throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
        }
        FiscalRegistrationData result = fillRegistrationData();
        if (!silentMode) {
            showStatus.accept("Ожидание отправки\nотчета о закрытии ФН в ОФД");
            Timer timer = Timer.of(Duration.ofMinutes(5));
            ThreadUtils.doWhile(() -> getUnsentOfdDocumentsCount() > 0, Duration.ofSeconds(1), () -> {
                logger.info("Ждем пока отправится отчет о закрытии ФН в ОФД");
                if (timer.isExpired()) {
                    throw new FiscalPrinterException("Документ\u00A0о\u00A0закрытии\u00A0ФН\nне\u00A0отправился\u00A0в\u00A0ОФД\u00A0за\u00A05\u00A0минут", CashErrorType.NOT_CRITICAL_ERROR);
                }
                showStatus.accept("Ожидание отправки\nотчета о закрытии ФН в ОФД\n" + DurationFormatUtils.formatDuration(timer.getRemain().toMillis(), "HH:mm:ss"));
            });
        }
        showStatus.accept("Закрытие архива ФН выполнено");
        info.updateInfo();
        return result;
    }

    /**
     * An open shift is closed with a Z report first. Autonomic mode, chosen by the flag or a
     * missing provider, sends an empty OFD host, zero port, an all-zero OFD INN and a fixed
     * tax-service address. Registration uses operation type 0; every other type uses operation 2
     * with reason 3. Afterwards info is refreshed and the new document's data returned.
     */
    @Override
    public FiscalRegistrationData fnRegistration(RegistrationData data) throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        FiscalRegistrationData result = null;
        try {
            logger.debug("fnRegistration({})", data);
            fillCashierData(data.getCashier());

            if (isShiftOpen()) {
                printZReport(new Report().setZReport(true).setCashier(data.getCashier()), false);
            }

            OfdProvider provider = data.getProvider();
            boolean autonomic = data.isAutonomic() || provider == null;

            writeSettings(273, autonomic ? "" : provider.getHost());
            writeSettings(274, autonomic ? 0 : provider.getPort());
            writeSettings(276, autonomic ? 0 : 5);

            fptr.setParam(1002, autonomic);

            fptr.setParam(1056, data.getWorkModes().contains(WorkMode.CIPHER)); // Признак шифрования
            if (data.getFFDVersion().compareTo(FFDVersion.FFD_v1_2) < 0) {
                // Before FFD 1.2 the agent mask is shifted right by 8 bits, so only bits from 8 up
                // reach tag 1057. Example: a mask of 0x0300 is sent as 3.
                fptr.setParam(1057, (int) (WorkMode.toMask(data.getWorkModes().stream().filter(WorkMode::availableAgent).collect(Collectors.toSet())) >> 8)); // Признак агента
            }
            fptr.setParam(1009, data.getAddress());
            fptr.setParam(1001, data.getWorkModes().contains(WorkMode.AUTOMATIC));
            fptr.setParam(1108, data.getWorkModes().contains(WorkMode.INTERNET)); // Признак ККТ для расчетов с использованием сети Интернет
            fptr.setParam(1109, data.getWorkModes().contains(WorkMode.SERVICES)); // Признак ККТ для расчетов в сфере услуг
            fptr.setParam(1110, data.getWorkModes().contains(WorkMode.BSO)); // ККТ для расчетов только в БСО
            fptr.setParam(1207, data.getWorkModes().contains(WorkMode.EXCISE)); // Признак работы ККТ с подакцизными товарами
            fptr.setParam(1193, data.getWorkModes().contains(WorkMode.GAMBLING)); // Признак проведения азартных игр
            fptr.setParam(1126, data.getWorkModes().contains(WorkMode.LOTTERY)); // Признак проведения лотерей
            fptr.setParam(1062, (int) TaxMode.toMask(data.getTaxModes())); // Маска системы налогообложения

            fptr.setParam(1017, autonomic ? "000000000000" : provider.getInn()); // ИНН ОФД
            fptr.setParam(1046, autonomic ? "" : provider.getName()); // Наименование ОФД
            fptr.setParam(1048, data.getName()); // Наименование пользователя
            fptr.setParam(1187, data.getPaymentPlace()); // Место расчетов
            fptr.setParam(1060, autonomic ? "www.nalog.gov.ru" : data.getFnsURL()); // Адрес сайта ФНС
            fptr.setParam(1117, data.getOfdSenderEmail());
            fptr.setParam(1036, StringUtils.defaultIfBlank(data.getAutomatNumber(), "")); // Номер автомата

            // Only CHANGE_PARAMETERS and the two FN-replacement types set tag 1205; REGISTRATION
            // leaves it unset.
            switch (data.getType()) {
                case CHANGE_PARAMETERS:
                    fptr.setParam(1205, 2147483648L); // изменение параметров регистрации без замены ФН
                    break;
                case CHANGE_PARAMETERS_AND_FN:
                case CLOSE_FN:
                    fptr.setParam(1205, 0x1);       // изменение параметров регистрации с заменой ФН
                    break;
            }

            switch (data.getFFDVersion()) {
                case FFD_v1_0:
                    fptr.setParam(1209, 100); // Версия ФФД 1.0
                    break;
                case FFD_v1_05:
                    fptr.setParam(1209, 105); // Версия ФФД 1.05
                    break;
                case FFD_v1_1:
                    fptr.setParam(1209, 110); // Версия ФФД 1.1
                    break;
                case FFD_v1_2:
                    fptr.setParam(1209, 120); // Версия ФФД 1.2
                    break;
            }
            fptr.setParam(1221, data.getWorkModes().contains(WorkMode.AUTOMATIC));
            // The extra capability flags are sent only for FFD 1.2 registrations.
            if (data.getFFDVersion().isSupported(FFDVersion.FFD_v1_2)) {
                fptr.setParam(65855, data.isUseMarkedGoods());
                fptr.setParam(65856, data.isUseInsurance());
                fptr.setParam(65857, data.isUseLombard());
                fptr.setParam(65920, false);
                fptr.setParam(65921, data.isUseFoodService());
                fptr.setParam(65922, data.isUseWholeSale());
            }

            if (data.getType() == RegistrationType.REGISTRATION) {
                fptr.setParam(1037, data.getRegNumber()); // Регистрационный номер ККТ
                fptr.setParam(1018, data.getInn()); // ИНН пользователя
            }

            if (data.getType() == RegistrationType.REGISTRATION) {
                fptr.setParam(65647, 0);
            } else {
                fptr.setParam(65647, 2);
                fptr.setParam(1101, 3); // причина перерегистрации
            }
            if (fptr.fnOperation() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
            checkAndContinue();
            info.updateInfo();
            return result = fillRegistrationData();
        } finally {
            lowLevelLogger.debug("fnRegistration({}) = {}. Executed in {}", "RegistrationData data", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Read helpers for device settings; the driver return code is not checked, so a failed read
     * returns whatever parameter 65651 holds.
     */
    private String readSettingsString(int id) {
        fptr.setParam(65650, id);
        fptr.readDeviceSetting();
        return fptr.getParamString(65651);
    }

    private int readSettingsInt(int id) {
        fptr.setParam(65650, id);
        fptr.readDeviceSetting();
        return (int) fptr.getParamInt(65651);
    }

    /**
     * Each write is committed at once, so a series of writes such as the OFD settings in
     * fnRegistration is committed one setting at a time. The int and long overloads below differ
     * only in value type.
     */
    private void writeSettings(int id, String value) {
        fptr.setParam(65650, id);
        fptr.setParam(65651, value);
        fptr.writeDeviceSetting();
        fptr.commitSettings();
    }

    private void writeSettings(int id, int value) {
        fptr.setParam(65650, id);
        fptr.setParam(65651, value);
        fptr.writeDeviceSetting();
        fptr.commitSettings();
    }

    private void writeSettings(int id, long value) {
        fptr.setParam(65650, id);
        fptr.setParam(65651, value);
        fptr.writeDeviceSetting();
        fptr.commitSettings();
    }

    @NotNull
    private FiscalRegistrationData fillRegistrationData() {
        StopTimer timer = new StopTimer();
        FiscalRegistrationData result = null;
        try {
            fptr.setParam(65622, 5);
            fptr.fnQueryData();
            return result = new FiscalRegistrationData()
                    .setRegistrationDateTime(DateConverters.toLocalDateTime(fptr.getParamDateTime(65590)))
                    .setFiscalDocumentNumber(fptr.getParamInt(65598))
                    .setFiscalDocumentSign(fptr.getParamString(65626));
        } finally {
            lowLevelLogger.debug("fillRegistrationData() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Duplicates isShiftOver: true when shift state 65592 equals 2.
     */
    private boolean isShiftMoreThan24h() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        boolean result = false;
        try {
            fptr.setParam(65587, 14);
            fptr.queryData();
            return result = (fptr.getParamInt(65592) == 2);
        } finally {
            lowLevelLogger.debug("isShiftMoreThan24h() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /**
     * Query 21 fills memory status and the three counts. Any failure, including the exception
     * thrown for a non-zero query result, is caught here and an empty OISMStatus is returned, so
     * this method never throws.
     */
    @Override
    public OISMStatus getOISMStatus() throws FiscalPrinterException {
        OISMStatus oismStatus = new OISMStatus();
        try {
            fptr.setParam(65622, 21);
            if (fptr.fnQueryData() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.NOT_CRITICAL_WARN_WITHOUT_REPEAT, fptr.errorCode());
            }
            oismStatus.setMemoryStatus(OISMMemoryStatus.parse(fptr.getParamInt(65869)));
            oismStatus.setIncludedMarkCodesCount(Long.valueOf(fptr.getParamInt(65867)).intValue());
            oismStatus.setNotificationsCount(Long.valueOf(fptr.getParamInt(65870)).intValue());
            oismStatus.setSavedResultsCount(Long.valueOf(fptr.getParamInt(65866)).intValue());
            return oismStatus;
        } catch (Exception e) {
            return oismStatus;
        }
    }

    @Override
    public FiscalPrinterInfo getInfo() {
        return info;
    }

    /**
     * FN query 1 gives the count of documents not yet sent to the OFD; closeFN polls it until it
     * reaches 0.
     */
    public long getUnsentOfdDocumentsCount() throws FiscalPrinterException {
        StopTimer timer = new StopTimer();
        long result = 0;
        try {
            fptr.setParam(65622, 1);
            fptr.fnQueryData();
            return result = fptr.getParamInt(65625);
        } finally {
            lowLevelLogger.debug("getUnsentOfdDocumentsCount() = {}. Executed in {}", result, timer.getElapsedTimeAsString());
        }
    }

    /** Тот же запрос обмена с ОФД: с числом непереданных документов ККТ дает дату первого из них. */
    @Override
    public LocalDateTime getFirstUnsentDocumentDateTime() throws FiscalPrinterException {
        // Returns null when no documents are pending.
        fptr.setParam(65622, 1);
        fptr.fnQueryData();
        return fptr.getParamInt(65625) == 0 ? null : DateConverters.toLocalDateTime(fptr.getParamDateTime(65590));
    }

    @Override
    public boolean isLicenseOptionActivated(LicenseOptionInfo optionInfo) {
        return info != null && info.isLicenseOptionActivated(optionInfo);
    }

    @Override
    public boolean allowPrintGraphics() { return true; }

    @Override
    public boolean allowRequestFnDocument() { return true; }

    /**
     * Rejects images whose size differs from getLogoWidth by 88. Bytes ImageIO cannot decode give
     * a null image, and the resulting error is caught like any other. Every failure is rethrown as
     * a FiscalPrinterException with only the message, and the temp file is deleted in finally.
     */
    @Override
    public BufferedImage putLogo(byte[] imageBytes) {
        File tmpFile = StartConstants.TEMP_CATALOG.resolve("logo.bmp").toAbsolutePath().normalize().toFile();
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(imageBytes));
            long imageWidth = getLogoWidth();
            long imageHeight = getLogoHeight();
            if (image.getWidth() != imageWidth || image.getHeight() != imageHeight) {
                throw new FiscalPrinterException(V.L("Settings.SaleRules.PutLogo.Error", imageWidth, imageHeight, image.getWidth(), image.getHeight()));
            }
            FileUtils.writeByteArrayToFile(tmpFile, imageBytes);
            fptr.setParam(65585, tmpFile.toString());
            fptr.setParam(65685, 99.9);
            if (fptr.uploadPictureCliche() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            } else {
                return image;
            }
        } catch (Exception e) {
            throw new FiscalPrinterException(e.getMessage());
        } finally {
            FileUtils.deleteQuietly(tmpFile);
        }
    }

    @Override
    public void removeLogo() {
        if (fptr.clearPictures() != 0) {
            throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
        }
    }

    @Override
    public boolean allowLogo() { return true; }

    /**
     * Query 18 supplies the width; if the query returns a non-zero code, 384 is used.
     */
    @Override
    public int getLogoWidth() {
        try {
            fptr.setParam(65587, 18);
            return (int) (fptr.queryData() == 0 ? fptr.getParamInt(65602) : 384);
        } catch (Exception e) {
            throw new FiscalPrinterException(e);
        }
    }

    @Override
    public int getLogoHeight() {
        return 88;
    }

    /**
     * Requires an open shift. 14-character codes are not checked and set tag_2106 to -1. Otherwise
     * validation starts and status is polled until ready, with a six-second timer. On the first
     * timeout validation restarts without waiting; on the second it is cancelled and an error
     * raised. Fur codes return a fixed message once ready.
     */
    @Override
    public String validateMarkCode(String markCode, int tag_2003, long quantity, int partialContent, ValidateInOISMMode validateInOISMMode, int measureTag) {
        if (!isShiftOpen()) {
            throw new FiscalPrinterException("Смена не открыта", CashErrorType.SHIFT_OPERATION_NEED);
        }
        // 14-значные КМ в ФН не проверяются
        if (StringUtils.length(markCode) == 14) {
            this.tag_2106 = -1;
            return "КМ данного типа не подлежит проверке в ФН\nПроверка статуса в ОИСМ не выполнена";
        }

        // 1. Проверка
        validate(markCode, tag_2003, quantity, partialContent, measureTag, true);

        // 2. Опрашиваем результат
        Timer timer = Timer.of(Duration.ofSeconds(6));
        boolean throwException = false;
        do {
            fptr.getMarkingCodeValidationStatus();
            if (timer.isExpired()) {
                if (throwException) {
                    fptr.cancelMarkingCodeValidation();
                    throw new CashException("Превышено время ожидания проверки КМ");
                }

                // Повторяем запрос без ожидания результата
                throwException = true;
                validate(markCode, tag_2003, quantity, partialContent, measureTag, false);
                fptr.getMarkingCodeValidationStatus();
                timer.restart();
            }
        } while (!fptr.getParamBool(65850));

        logger.info("КМ проверен за {}", timer.getElapsedTimeAsString());
        if (ParsedExciseBarcode.of(markCode).isFurs()) {
            return "КМ данного типа не подлежит проверке в ФН\nПроверка статуса в ОИСМ не выполнена";
        }

        // 3. Результат проверки КМ
        int tag_2106 = (int) fptr.getParamInt(65886);
        // Bit 4 of the FN result marks an offline check, in which case only the FN verdict is
        // returned and the online checks below are skipped.
        boolean autonomic = BytesUtils.hasBit(tag_2106, 4);
        // 3.1. Причина, по которой КМ не проверен в ФН
        int reason = (int)fptr.getParamInt(65849);
        CheckReason checkReason = CheckReason.of(reason);
        logger.info("Результат проверки КМ в ФН (тэг {}): {} {}", "2106", tag_2106, CheckResult.getCheckResultMessage(tag_2106, checkReason, false));
        logger.info("Причина того, что КМ не проверен в ФН: {} «{}»", reason, checkReason.getMessage());

        // Reason codes 0 and 1 let validation continue; any higher reason rejects the code.
        if (reason > 1) {
            throw new MarkCodeValidationException(checkReason.getMessage(), false);
        }

        String validateResult = CheckResult.getCheckResultMessage(tag_2106, checkReason, true);
        if (!autonomic) {
            int tag_2005 = (int) fptr.getParamInt(2005); // Результат запроса проверки КМ в ОИСМ
            int tag_2105 = (int) fptr.getParamInt(2105); // Код обработки запроса проверки КМ в ОИСМ
            int tag_2109 = (int) fptr.getParamInt(2109); // Сведения о статусе товара

            logger.info("Результаты обработки запроса (тэг 2005): {} {}", tag_2005, CheckResult.getRequestResultMessage(tag_2005, tag_2109, true));
            logger.info("Код обработки запроса (тэг 2105): {} «{}»", tag_2105, CheckResult.getRequestCodeMessage(tag_2105));
            logger.info("Сведения о статусе товара (тэг 2109): {} «{}»", tag_2109, CheckResult.getStatusMessage(tag_2109));

            validateResult = CheckResult.getRequestResultMessage(tag_2005, tag_2109, false);

            // 3.2. Бит 2 установлен, бит 3 сброшен
            if (BytesUtils.hasBit(tag_2106, 2) && !BytesUtils.hasBit(tag_2106, 3)) {
                throw new MarkCodeValidationException(CheckResult.getRequestResultWarnMessage(tag_2005, tag_2109), false);
            }

            // 3.3. Если тэг 2105 «Код обработки запроса проверки КМ в ОИСМ» > 0,
            // то продавать товар запрещается, причина «Проверка запрещена»
            if (tag_2105 > 0) {
                throw new CashException(CheckResult.getRequestCodeMessage(tag_2105));
            }

            // 3.4. Бит 2 сброшен
            if (!BytesUtils.hasBit(tag_2106, 2)) {
                throw new MarkCodeValidationException(CheckResult.getCheckResultMessage(tag_2106, checkReason, true), true);
            }
        }
        return validateResult;
    }

    /**
     * Any pending validation is cancelled first so the new request is not refused. Quantity and
     * measure are sent only for a non-zero measure tag. A fractional "quantity/partialContent"
     * string is sent only when there is no measure tag and partialContent is positive, with the
     * quantity divided by COUNT_FACTOR in both places.
     */
    private void validate(String markCode, int tag_2003, long quantity, int partialContent, int measureTag, boolean waitResult) {
        StopTimer timer = new StopTimer();
        int result = fptr.cancelMarkingCodeValidation();
        lowLevelLogger.debug("call fptr.cancelMarkingCodeValidation() = {}. Executed in {}", result, timer.getElapsedTimeAsStringAndRestart());


        fptr.setParam(65826, 256);
        fptr.setParam(65760, markCode);
        fptr.setParam(65846, tag_2003);
        if (measureTag != 0) {
            fptr.setParam(65633, quantity / COUNT_FACTOR.doubleValue());
            fptr.setParam(65851, measureTag);
        }
        fptr.setParam(65845, waitResult);
        fptr.setParam(65852, 0);
        if (measureTag == 0 && partialContent > 0) {
            fptr.setParam(65853, quantity / COUNT_FACTOR.doubleValue() + "/" + partialContent);
        }
        result = fptr.beginMarkingCodeValidation();

        lowLevelLogger.debug("call fptr.beginMarkingCodeValidation() = {}. Executed in {}", result, timer.getElapsedTimeAsStringAndRestart());
        if (result != 0) {
            throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
        }
    }

    /**
     * After a 14-character code, -1 makes this call return 0 without the driver and reset the
     * field to 0. Otherwise the code is accepted in the FN and the driver's tag 2106 value
     * returned.
     */
    @Override
    public int acceptMarkCode() {
        if (tag_2106 < 0) {
            tag_2106 = 0;
            return 0;
        } else {
            if (fptr.acceptMarkingCode() != 0) {
                throw new FiscalPrinterException(fptr.errorDescription(), CashErrorType.FISCAL_ERROR, fptr.errorCode());
            }
            return (int)fptr.getParamInt(65886);
        }
    }

    /**
     * Failure is only logged, so closing a non-fiscal document still succeeds.
     */
    @Override
    public void clearMarkCodes() {
        if (fptr.clearMarkingCodeValidationResult() != 0) {
            logger.warn("Can't clear saved mark codes. Exception is «{}»", fptr.errorDescription());
        }
    }

    /**
     * The OISM and OKP host and port setters write device settings 1000-1003 only on FFD 1.2
     * devices and do nothing otherwise.
     */
    @Override
    public void setOismHost(String hostAddress) {
        if (getInfo().useFfd12()) {
            writeSettings(1000, hostAddress);
        }
    }

    @Override
    public String getOismHost() {
        return info.getOismHost();
    }

    @Override
    public void setOismPort(int port) {
        if (getInfo().useFfd12()) {
            writeSettings(1001, port);
        }
    }

    @Override
    public Integer getOismPort() {
        return info.getOismPort();
    }

    @Override
    public void setOkpHost(String hostAddress) {
        if (getInfo().useFfd12()) {
            writeSettings(1002, hostAddress);
        }
    }

    /**
     * Blank values and read errors both give null, as does any device not on FFD 1.2.
     */
    @Override
    public String getOkpHost() {
        try {
            return StringUtils.trimToNull(getInfo().useFfd12() ? readSettingsString(1002) : null);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void setOkpPort(int port) {
        if (getInfo().useFfd12()) {
            writeSettings(1003, port);
        }
    }

    /**
     * A stored port of 0 is reported as null, the same as an error or a device not on FFD 1.2.
     */
    @Override
    public Integer getOkpPort() {
        try {
            return getInfo().useFfd12() ? ValueUtils.defaultIf(Integer.valueOf(readSettingsInt(1003)), v -> v != 0, null) : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Reports whether info marks the gRPC service as active.
     */
    @Override
    public boolean isESMCompatible() {
        return info.isGrpcServiceActive();
    }
}
