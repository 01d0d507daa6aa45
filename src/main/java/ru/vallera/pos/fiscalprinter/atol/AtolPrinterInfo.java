/*
 * Reads the state of a connected ATOL fiscal printer and its fiscal storage (ФН) through the
 * driver object fptr and exposes it through FiscalPrinterInfo. The constructor reads model flags,
 * status, firmware and configuration versions and the serial number, checks the gRPC service, then
 * calls updateInfo. updateInfo runs fillFNData, fillOFDProvider and fillRegistrationData in that
 * order, and writes the OFD provider and shop requisites into the shared OfdSettings and
 * CashSettings objects. Each driver read follows the same pattern: set request parameters, run a
 * query, then read result parameters, so results must be read before the next query reuses fptr.
 * Licence data comes from validating the stored key against the factory number.
 */
package ru.vallera.pos.fiscalprinter.atol;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.atol.drivers10.fptr.IFptr;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.LicenseOptionInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.atol.json.domain.DeviceInfo;
import ru.vallera.pos.fiscalprinter.atol.json.domain.DeviceInfoRequest;
import ru.vallera.pos.fiscalprinter.atol.json.domain.DeviceInfoResponse;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.firmware.FirmwareType;
import ru.vallera.pos.fiscalprinter.firmware.FiscalPrinterFirmware;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.OfdProviderSettings;
import ru.vallera.pos.settings.OfdSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.utils.BytesUtils;
import ru.vallera.utils.ValueUtils;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.key.CynelinKeyData;
import ru.cynelin.key.CynelinKeyParser;
import ru.cynelin.semver.Version;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.services.WindowsDaemonUtils;
import ru.cynelin.start.services.commandline.CommandLineService;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;

/**
 * Модель текущего принтера АТОЛ: данные, считанные с ККТ и ФН.
 */
public class AtolPrinterInfo implements FiscalPrinterInfo {

    private static final Logger logger = LoggerFactory.getLogger(AtolPrinterInfo.class);

    final static Path ATOL_PATH = Paths.get("").resolve("lib").resolve("atol");
    /**
     * Native library folder: lib/atol/win/x64 when the JVM os.arch value contains 64 (for example
     * amd64), otherwise lib/atol/win/x86.
     */
    final static Path ATOL_LIBRARY_PATH =
            ATOL_PATH.resolve("win").resolve(SystemUtils.OS_ARCH.contains("64") ? "x64" : "x86");

    final static String ATOL_GRPC_SERVICE_NAME = "atol-grpc-service";
    final static String ATOL_GRPC_SERVICE_EXE = "atol-grpc-service.exe";
    /**
     * The service executable folder depends on the PROCESSOR_ARCHITEW6432 environment variable,
     * not on the JVM architecture: x64 only when that variable is present, otherwise x86.
     */
    final static Path ATOL_GRPC_SERVICE_PATH = ATOL_PATH.resolve("win")
            .resolve(System.getenv("PROCESSOR_ARCHITEW6432") != null ? "x64" : "x86")
            .resolve(ATOL_GRPC_SERVICE_EXE);
    final static String ATOL_GRPC_SERVICE_DESCRIPTION = "ATOL: Fptr grpc service";
    /**
     * Lowest driver version for which resolveGrpcServiceActive may report the service as active;
     * it is compared after the driver version string has been reshaped there.
     */
    private static final Version ATOL_GRPC_COMPATIBLE_VERSION = Version.of("10.10.6-20");
    private static final Version ATOL_TIME_ZONE_COMPATIBLE_VERSION = Version.of("10.10.7");
    /**
     * Device setting ids read through readSettingsString and readSettingsInt by getOismHost and
     * getOismPort.
     */
    final static int OISM_HOST = 1000;
    final static int OISM_PORT = 1001;

    final static int OKP_HOST = 1002;
    final static int OKP_PORT = 1003;

    private final LicenseSettings licenseSettings;
    private final OfdSettings odfSettings;
    private final CashSettings cashSettings;
    private final IFptr fptr;
    private final String modelName;
    private final Version configurationVersion;
    private long cashNumber;
    private String fnNumber; // Заводской номер ФН
    private final String factoryNumber;
    private final String serialNumber;
    private final FiscalPrinterFirmware firmwareVersion;
    private boolean fiscalMode;
    private CynelinKeyData cynelinKeyData;
    /**
     * Stays empty until fillFNData reads registration data, which happens only when the FN state
     * is not 1.
     */
    private Set<WorkMode> workModes = Collections.emptySet();
    /**
     * Starts with every TaxMode and keeps that value unless fillFNData replaces it from the
     * registration data.
     */
    private Set<TaxMode> taxModes = Stream.of(TaxMode.values()).collect(Collectors.toSet());
    private LocalDate fnExpirationDate; // Срок действия ФН в формате LocalDate(dd.mm.yyyy)
    private LocalDateTime fnRegistrationTime; // Дата регистрации ФН
    private String regNumber; // Регистрационный номер ККТ
    private String ofdAddress;
    private Long ofdPort;
    private boolean archiveClosed; // Флаг закрытого архива ФН
    private boolean fnRegistered; // Флаг регистрации ФН
    /**
     * Cache for getStatusTimeout; null means the value has not yet been read from the plugin
     * configuration.
     */
    private Long statusTimeout; // Задержка между вызовом ошибки и чтением состояния (в мс)
    private String fnVersion;
    /**
     * Stays FFD 1.05 until fillFNData reads the registration data.
     */
    private FFDVersion ffdVersion = FFDVersion.FFD_v1_05;
    /**
     * Overwritten on every updateInfo call from the short FN status.
     */
    private FFDVersion maxFfdFnVersion = FFDVersion.FFD_v1_05;
    private boolean testFn;
    /**
     * Four flags packed into bits 0 to 3 by fillFNData; stays 0 until registration data is read.
     */
    private int addWorkMode;
    private final String platform; //Платформа
    private String fnsUrl = "www.nalog.gov.ru";
    /**
     * Filled lazily by getDriverVersion.
     */
    private String driverVersion;
    /**
     * Set once in the constructor by resolveGrpcServiceActive; stays false unless every check
     * there passes.
     */
    private boolean grpcServiceActive = false;

    /**
     * The order of reads matters: the status query (cash number, model, firmware), then the JSON
     * device info request, then the settings query for the serial number. The serial number is
     * needed as the factory number before licence validation, and updateInfo runs only after all
     * of these.
     */
    AtolPrinterInfo(AtolPrinter printer) {
        this.cashSettings = SettingsManager.getSettings(CashSettings.class);
        this.odfSettings = SettingsManager.getSettings(OfdSettings.class);
        this.licenseSettings = SettingsManager.getSettings(LicenseSettings.class);
        this.fptr = printer.fptr;
        this.fptr.readModelFlags();
        // The platform label comes from one model flag loaded by readModelFlags: true gives "5.0",
        // false gives "2.5".
        this.platform = fptr.getParamBool(65736) ? "5.0" : "2.5";
        // Запрос статуса ККТ
        this.fptr.setParam(65587, 0);
        // The firmware string, cash number and model name below are read from the results of this
        // query.
        fptr.queryData();
        // Если не сможем считать данные об прошивке, то предполагаем, что у нас версия 5.8.1
        Version firmwareVersion = Version.of(5, 8, 1);

        String paramFirmwareVersion = fptr.getParamString(65604);
        try {
            // If the driver returns a string that Version.of cannot parse, a warning is logged and
            // the 5.8.1 default is kept.
            firmwareVersion = Version.of(paramFirmwareVersion);
        }
        catch (Exception e) {
            logger.warn(
                    "Can't detect Firmware Version.\n\t" +
                            "fptr.getParamString(IFptr.LIBFPTR_PARAM_UNIT_VERSION) = '{}'.\n\t" +
                            "{}.message is {}",
                    paramFirmwareVersion, e.getClass().getSimpleName(), e.getMessage());
        }
        this.setCashNumber(fptr.getParamInt(65589));
        this.modelName = this.fptr.getParamString(65603);
        DeviceInfoResponse commandResponse = printer.runAsJson(new DeviceInfoRequest());
        // Falls back to the firmware version when the JSON call returns null or its device info or
        // configuration version is null; for example, a null response with firmware 5.8.1 gives
        // configuration version 5.8.1.
        this.configurationVersion = Optional.ofNullable(commandResponse).map(DeviceInfoResponse::getDeviceInfo)
                .map(DeviceInfo::getConfigurationVersion)
                .orElse(firmwareVersion);
        logger.info(
                "Принтер: {}\nВерсия Драйвера: {}\nВерсия ПО ККТ: {}\nВерсия конфигурации: {}\nПлатформа: {}",
                modelName, this.fptr.version(), firmwareVersion, configurationVersion, this.platform);

        // The firmware descriptor is marked as supporting marking, needing no upgrade and
        // supported, whatever version was read.
        this.firmwareVersion = new FiscalPrinterFirmware(firmwareVersion)
                .setMarkedSupported(true)
                .setNeedUpgrade(false)
                .setNotSupported(false)
                .setType(FirmwareType.atol);
        // Запрос настроек устройства
        this.fptr.setParam(65587, 16);
        // This settings query replaces the status results, so everything from the status query has
        // to be read before this line.
        this.fptr.queryData();
        // Leading zeros are removed, so 00012345 becomes 12345; the factory number is this same
        // string and is the input to licence validation.
        this.serialNumber = StringUtils.stripStart(this.fptr.getParamString(65559), "0");
        this.factoryNumber = this.serialNumber;
        resolveGrpcServiceActive();
        updateInfo();
        try {
            // A missing or invalid stored key does not stop construction: the exception is logged
            // and key data is built with initAlwaysTurnedOn for this factory number.
            cynelinKeyData = CynelinKeyParser.validate(
                    factoryNumber, licenseSettings.getCynelinKey());
            logger.debug("cynelinKeyData:\n{}", cynelinKeyData);
        }
        catch (Exception e) {
            logger.warn("CynelinKey error", e);
            cynelinKeyData = new CynelinKeyData(factoryNumber).initAlwaysTurnedOn();
        }

    }

    /**
     * Marks the service active only if the executable exists, the reshaped driver version is at
     * least 10.10.6-20, and the Windows service state is RUNNING; with no CommandLineService bean
     * the result is false.
     */
    private void resolveGrpcServiceActive() {
        if (Files.notExists(ATOL_GRPC_SERVICE_PATH)) {
            return;
        }
        String verString = StringUtils.substringBeforeLast(getDriverVersion(), "-");
        Version version = Version.of(StringUtils.substringBeforeLast(verString, ".")
                + "-" + StringUtils.substringAfterLast(verString, "."));
        if (version.lt(ATOL_GRPC_COMPATIBLE_VERSION)) {
            return;
        }

        this.grpcServiceActive = VikiBundleManager.getBeanOptional(CommandLineService.class)
                .map(cmd -> WindowsDaemonUtils.getState(cmd, ATOL_GRPC_SERVICE_NAME).getServiceState()
                        == ServiceState.RUNNING)
                .orElse(false);
    }

    /**
     * Полное считывание информации с принтера
     */
    public void updateInfo() {
        // Краткий статус ФН
        fptr.setParam(65622, 7);
        // The result read below maps codes 100, 105, 110 and 120 to FFD 1.0, 1.05, 1.1 and 1.2;
        // any other value, for example 0, gives NON_FFD.
        fptr.fnQueryData();
        switch ((int) fptr.getParamInt(65819)) {
            case 100:
                maxFfdFnVersion = FFDVersion.FFD_v1_0;
                break;
            case 105:
                maxFfdFnVersion = FFDVersion.FFD_v1_05;
                break;
            case 110:
                maxFfdFnVersion = FFDVersion.FFD_v1_1;
                break;
            case 120:
                maxFfdFnVersion = FFDVersion.FFD_v1_2;
                break;
            default:
                maxFfdFnVersion = FFDVersion.NON_FFD;
        }
        // Each fill step issues its own queries on fptr; fillOFDProvider and fillRegistrationData
        // also write into the shared settings objects, so each updateInfo call refreshes those
        // settings too.
        fillFNData();
        fillOFDProvider();
        fillRegistrationData();
        logger.info(toString());
    }

    /**
     * Returns one FN tag value as text, chosen by the type the driver reports, or null for an
     * unhandled type; callers pass that null straight into the settings setters.
     */
    private String readRequisite(int tagNumber) {
        // Чтение реквизита ФН по номеру тега
        fptr.setParam(65622, 0);
        fptr.setParam(65623, tagNumber);
        fptr.fnQueryData();

        // Способ чтения значения зависит от типа тега
        switch ((int) fptr.getParamInt(65740)) {
            case 0:
                // Byte-array values are decoded as cp866, not with the platform charset.
                return new String(fptr.getParamByteArray(65624), Charset.forName("cp866"));
            case 1:
                return fptr.getParamString(65624);
            case 3:
            case 6:
                // Numeric values become plain decimal text, for example a double 12.5 gives "12.5"
                // and an integer 5 gives "5".
                return String.valueOf(fptr.getParamDouble(65624));
            case 4:
            case 5:
            case 7:
            case 8:
                return String.valueOf(fptr.getParamInt(65624));
            case 9:
                return fptr.getParamDateTime(65624).toString();
            case 10:
                return String.valueOf(fptr.getParamBool(65624));
            default:
                return null;
        }
    }

    /**
     * Reads one device setting by id; both helpers use the same request and result parameters, so
     * each call overwrites the previous result.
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
     * Copies four requisites into CashSettings; getINN later returns the value stored here from
     * tag 1018.
     */
    private void fillRegistrationData() {
        cashSettings.setShopINN(readRequisite(1018));
        cashSettings.setShopOrganization(readRequisite(1048));
        cashSettings.setShopAddress(readRequisite(1009));
        cashSettings.setPaymentPlace(readRequisite(1187));
    }

    /**
     * Builds an OfdProvider from FN requisites and device settings and stores it in OfdSettings.
     * The OISM host and port are filled only when useFfd12() holds: first from device settings,
     * then from the provider table keyed by the id that OfdProvider.getIdByAddress derives from
     * fnsUrl, with taxcom_test answered from the built-in TAXCOM_TEST entry.
     */
    private void fillOFDProvider() {
        String ofdName = readRequisite(1046);
        String ofdINN = readRequisite(1017);
        String ofdSenderEmail = readRequisite(1117);

        // Адрес и порт ОФД из настроек устройства
        this.ofdAddress = readSettingsString(273);
        // readSettingsInt returns a primitive int, so ofdPort is non-null after this line and
        // ofdPort.intValue() below has a value to unbox.
        this.ofdPort = (long) readSettingsInt(274);
        fptr.setParam(65622, 9);
        fptr.fnQueryData();
        this.fnsUrl = StringUtils.defaultIfBlank(fptr.getParamString(1060), "www.nalog.gov.ru");
        String oismHost = null;
        Integer oismPort = null;
        if (useFfd12()) {
            String ofdId = OfdProvider.getIdByAddress(this.fnsUrl);
            OfdProviderSettings allOfd = SettingsManager.getSettings(OfdProviderSettings.class);
            oismHost = getOismHost();
            oismPort = getOismPort();
            if (oismHost == null) {
                oismHost = "taxcom_test".equals(ofdId)
                        ? OfdProvider.TAXCOM_TEST.getOismHost()
                        : allOfd.getOismHost(ofdId);
            }
            // Both null and 0 count as an unset port here.
            if (oismPort == null || oismPort == 0) {
                oismPort = "taxcom_test".equals(ofdId)
                        ? OfdProvider.TAXCOM_TEST.getOismPort()
                        : allOfd.getOismPort(ofdId);
            }
        }
        logger.debug(
                "Получены данные оператора ОФД:\n\tНаименование: '{}'\n\tИНН:'{}'\n\tАдрес:'{}'\n\tПорт:'{}'\n\tURL:'{}'",
                ofdName, ofdINN, ofdAddress, ofdPort, fnsUrl);
        odfSettings.setOfdProvider(OfdProvider.of(ofdName, ofdINN, ofdAddress, ofdPort.intValue(), fnsUrl, oismHost,
                oismPort));
        // The sender e-mail is overwritten only when the FN returns non-blank text, so an address
        // stored earlier survives a blank tag.
        if (StringUtils.isNotBlank(ofdSenderEmail)) {
            odfSettings.setSenderEmail(ofdSenderEmail);
        }
        logger.debug("Сохраненный ОФД оператор:{}",
                ObjectUtils.defaultIfNull(odfSettings.getOfdProvider(), "Не указан"));
    }

    /**
     * Returns the trimmed OISM host from device settings, or null when useFfd12() is false, the
     * value is blank, or the read throws.
     */
    String getOismHost() {
        try {
            return StringUtils.trimToNull(useFfd12() ? readSettingsString(OISM_HOST) : null);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns the OISM port from device settings through ValueUtils.defaultIf with a non-zero
     * test; returns null when useFfd12() is false or the read throws.
     */
    Integer getOismPort() {
        try {
            return useFfd12()
                    ? ValueUtils.defaultIf((Integer) readSettingsInt(OISM_PORT), v -> v != 0, null)
                    : null;
        } catch (Exception ignored) {
        }
        return null;
    }

    private void fillFNData() {
        // Информация о ФН
        fptr.setParam(65622, 2);
        fptr.fnQueryData();

        // The state code is read twice: state 3 sets both fiscalMode and fnRegistered, state 15
        // sets archiveClosed, and any other code leaves all three false.
        fiscalMode = fptr.getParamInt(65648) == 3L;
        fnNumber = fptr.getParamString(65559);
        fnVersion = fptr.getParamString(65636);
        // testFn is true when this parameter equals 0.
        testFn = fptr.getParamInt(65635) == 0;
        long fnState = fptr.getParamInt(65648);
        archiveClosed = fnState == 15L;
        fnRegistered = fnState == 3L;

        // Если ФН не зарегистрирован, то режим фискализации не может быть активирован
        if (!fnRegistered)
            fiscalMode = false;

        // The expiration date is refreshed only in state 3; in other states fnExpirationDate keeps
        // whatever an earlier call stored.
        if (fnRegistered) {
            // Срок действия ФН
            fptr.setParam(65622, 8);
            fptr.fnQueryData();
            fnExpirationDate = DateConverters.toLocalDate(
                    fptr.getParamDateTime(65590));
        }

        // Registration data is read for every state except 1, including the closed-archive state
        // 15. In state 1 the fields below keep their earlier or initial values, such as the full
        // TaxMode set.
        if (fnState != 1) {
            // Данные регистрации
            fptr.setParam(65622, 3);
            fptr.fnQueryData();
            fnRegistrationTime = DateConverters
                    .toLocalDateTime(fptr.getParamDateTime(65590));

            // fillOFDProvider later issues this same query type; the tag values below must be read
            // before any other query runs on fptr.
            fptr.setParam(65622, 9);
            fptr.fnQueryData();
            regNumber = fptr.getParamString(1037);
            int version = (int) fptr.getParamInt(1209);
            // Codes 105, 110 and 120 map to FFD versions; any other code maps to NON_FFD.
            switch (version) {
                case 105:
                    ffdVersion = FFDVersion.FFD_v1_05;
                    break;
                case 110:
                    ffdVersion = FFDVersion.FFD_v1_1;
                    break;

                case 120:
                    ffdVersion = FFDVersion.FFD_v1_2;
                    break;
                default:
                    ffdVersion = FFDVersion.NON_FFD;
                    break;
            }
            logger.debug("Версия ФФД: {} (id: {})", ffdVersion.getVersion(), version);
            // Four flags go into bits 0 to 3 through setBit, starting from 0; for example, if only
            // the first and last flags are true the result is 1 + 8 = 9.
            addWorkMode = BytesUtils.setBit(0, 0, fptr.getParamBool(1221));
            addWorkMode = BytesUtils.setBit(addWorkMode, 1, fptr.getParamBool(65855));
            addWorkMode = BytesUtils.setBit(addWorkMode, 2, fptr.getParamBool(65857));
            addWorkMode = BytesUtils.setBit(addWorkMode, 3, fptr.getParamBool(65856));

            // A new set is built on each read, so modes the device no longer reports are dropped.
            workModes = new HashSet<>();
            if (fptr.getParamBool(1001))
                workModes.add(WorkMode.AUTOMATIC);

            if (fptr.getParamBool(1002))
                workModes.add(WorkMode.AUTONOMIC);

            if (fptr.getParamBool(1056))
                workModes.add(WorkMode.CIPHER);

            if (fptr.getParamBool(1207))
                workModes.add(WorkMode.EXCISE);

            if (fptr.getParamBool(1108))
                workModes.add(WorkMode.INTERNET);

            if (fptr.getParamBool(1109))
                workModes.add(WorkMode.SERVICES);

            if (fptr.getParamBool(1193))
                workModes.add(WorkMode.GAMBLING);

            if (fptr.getParamBool(1126))
                workModes.add(WorkMode.LOTTERY);

            if (fptr.getParamBool(1110))
                workModes.add(WorkMode.BSO);

            // The raw value is shifted left by 8 before WorkMode.forMask, so a value of 1 is
            // looked up as 256.
            workModes.addAll(WorkMode.forMask(fptr.getParamInt(1057) << 8));

            // With FFD 1.2, every WorkMode whose availableAgent() is true is added, whatever flags
            // the device reports.
            if (useFfd12()) {
                workModes.addAll(Arrays.stream(WorkMode.values())
                        .filter(WorkMode::availableAgent)
                        .collect(Collectors.toSet()));
            }

            // Replaces the initial full TaxMode set with the modes found in the registration mask.
            taxModes = TaxMode.forMask(fptr.getParamInt(1062));
        }
    }

    @Override
    public int getAddWorkMode() {
        return addWorkMode;
    }

    public String getFnVersion() {
        return fnVersion;
    }

    public boolean isTestFN() {
        return testFn;
    }

    public boolean isEmulator() {
        return false;
    }

    /**
     * Заводской номер ККТ (совпадает с серийным номером)
     */
    public String getFactoryNumber() {
        return factoryNumber;
    }

    /**
     * Серийный номер ККТ
     */
    public String getPrinterSerialNumber() {
        return serialNumber;
    }

    public String getRegNum() {
        return regNumber;
    }

    /**
     * Находится ли ККТ в фискальном режиме
     */
    public boolean isFiscalMode() {
        return fiscalMode;
    }

    /**
     * ИНН
     */
    public String getINN() {
        return cashSettings.getShopINN();
    }


    /**
     * Имеет фискальный накопитель
     */
    public boolean useFN() {
        // Depends only on whether the driver returned a non-null string for the FN serial in
        // fillFNData.
        return fnNumber != null;
    }

    /**
     * Закрыт ли архив ФН
     */
    public boolean isFNClosed() {
        return archiveClosed;
    }

    @Override
    public String getFnNumber() {
        return fnNumber;
    }

    /**
     * Зарегистрирован ли ФН
     */
    public boolean isFNRegistered() {
        return fnRegistered;
    }

    @Override
    public FFDVersion getFfdVersion() {
        return ffdVersion;
    }

    /**
     * Какая у нас Модель ККМ
     * {@link VikiFiscalModel}
     */
    public VikiFiscalModel getFiscalModel() {
        return VikiFiscalModel.ATOL;
    }

    /**
     * Наименование модели ККТ.
     */
    public String getReadableFiscalModelName() {
        return modelName;
    }

    /**
     * Режимы работы
     * {@link WorkMode}
     */
    public Set<WorkMode> getWorkModes() {
        return workModes;
    }

    /**
     * Режимы сн
     * {@link TaxMode}
     */
    public Set<TaxMode> getTaxModes() {
        return taxModes;
    }

    /**
     * Адрес и порт ОФД
     */
    public String getOfdFullAddress() {
        // Formats the address and port as address:port; for example, host h and port 7777 give
        // h:7777.
        return String.format("%s:%d", ofdAddress, ofdPort);
    }

    /**
     * Версия прошивки принтера
     */
    @Override
    @NotNull
    public FiscalPrinterFirmware getFirmware() {
        return firmwareVersion;
    }

    public String getPrinterFirmwareVersion() {
        return firmwareVersion.getVersionWithBuild();
    }

    /**
     * Дата окончания действия ФН в формате LocalDate(dd.mm.yyyy)
     */
    public LocalDate getExpirationDate() {
        return fnExpirationDate;
    }

    /**
     * Дата регистрации ФН в формате LocalDateTime(dd.mm.yyyy hh24:mi:ss)
     */
    public LocalDateTime getRegistrationDateTime() {
        return fnRegistrationTime;
    }

    /**
     * Авторизирован ли плагин для работы с принтером
     */
    public boolean isAuthorized() {
        return true;
    }

    /**
     * Установить лицензионный ключ.
     * Подставляет переданное значение в {@link #cynelinKeyData}
     *
     * @param key - Лицензионный ключ.
     * @throws FiscalPrinterException - ключ не прошёл проверку
     */
    public void keyActivation(String key) throws FiscalPrinterException {
        // If validation throws, cynelinKeyData and the stored key are left unchanged and the error
        // is rethrown as FiscalPrinterException with the same message; the key is saved to
        // LicenseSettings only after validation succeeds.
        try {
            cynelinKeyData = CynelinKeyParser.validate(factoryNumber, key);
            licenseSettings.setCynelinKey(key);
        }
        catch (Exception e) {
            throw new FiscalPrinterException(e.getMessage(), e);
        }
    }

    /**
     * Версия драйвера ККТ.
     */
    public String getDriverVersion() {
        // Cached after the first non-blank answer from the driver; a blank result is requested
        // again on the next call.
        if (StringUtils.isBlank(driverVersion))
            driverVersion = fptr.version();
        return driverVersion;
    }

    /**
     * Версия конфигурации принтера атол.
     */
    public Version getConfigurationVersion() {
        return configurationVersion;
    }

    /**
     * {@link CynelinKeyData#getLicenses()}
     */
    public Map<Integer, LicenseInfo> getLicenses() {
        // These three licence methods fall back to defaults, a new LicenseState or false when
        // cynelinKeyData is null.
        return cynelinKeyData != null ? cynelinKeyData.getLicenses() : CynelinKeyData.DEFAULT_LICENSES;
    }

    /**
     * {@link CynelinKeyData#getLicenseState(int)}
     */
    public LicenseState getLicenseState(int licenseCode) {
        return cynelinKeyData != null ? cynelinKeyData.getLicenseState(licenseCode) : new LicenseState(licenseCode);
    }

    /**
     * {@link CynelinKeyData#isLicenseOptionActivated(int)}
     */
    public boolean isLicenseOptionActivated(LicenseOptionInfo licenseOption) {
        return cynelinKeyData != null && cynelinKeyData.isLicenseOptionActivated(licenseOption.getBit());
    }

    public void setCashNumber(long value) {
        this.cashNumber = value;
    }

    public Long getCashNumber() {
        return cashNumber;
    }

    @Override
    public String toString() {
        // Null dates print as отсутствует and a null OFD provider prints as Не указан.
        return new StringJoiner(",\n\t", AtolPrinterInfo.class.getSimpleName() + "{\n\t", "\n}")
                .add("modelName='" + modelName + "'")
                .add("cashNumber=" + cashNumber)
                .add("fnNumber='" + fnNumber + "'")
                .add("factoryNumber='" + factoryNumber + "'")
                .add("serialNumber='" + serialNumber + "'")
                .add("firmwareVersion=" + firmwareVersion)
                .add("fiscalMode=" + fiscalMode)
                .add("workModes=[" +
                        workModes.stream().map(WorkMode::getShortLabel).collect(Collectors.joining(", ")) +
                        "]")
                .add("taxModes=[" +
                        taxModes.stream().map(TaxMode::getShortLabel).collect(Collectors.joining(", ")) +
                        "]")
                .add("automat=" + addWorkMode)
                .add("fnExpirationDate=" +
                        (fnExpirationDate != null ? fnExpirationDate.format(Pattern.DDMMYYYY_dots.formatter()) : "отсутствует"))
                .add("fnRegistrationTime=" +
                        (fnRegistrationTime != null ?
                                fnRegistrationTime.format(Pattern.DDMMYYYY_HHmmss_dots_colon.formatter()) : "отсутствует"))
                .add("archiveClosed=" + archiveClosed)
                .add("fnRegistered=" + fnRegistered)
                .add("ffdVersion=" + ffdVersion)
                .add("ofdProvider=" + ObjectUtils.defaultIfNull(odfSettings.getOfdProvider(), "Не указан"))
                .toString();
    }

    /**
     * Задержка между вызовом ошибки и чтением состояния (в мс)
     */
    public long getStatusTimeout() {
        if (statusTimeout != null)
            return statusTimeout;

        try {
            // A missing key gives "1000"; the value is upper-cased, written back and parsed, so
            // "250" gives 250 and is cached.
            String value =
                    ObjectUtils.defaultIfNull(StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "statusTimeout"), "1000")
                    .toUpperCase();
            StartModuleConfig.setPluginKeyValue(Constants.FISCAL_PRINTER, "atol", "statusTimeout", value);
            return statusTimeout = Long.parseLong(value);
        }
        catch (Exception e) {
            // Any failure, for example "abc" turning into the unparsable "ABC", caches and returns
            // 1000.
            return statusTimeout = 1000L;
        }
        finally {
            // The finally block writes the cached value back again, so after a failed parse the
            // configuration is rewritten to 1000.
            StartModuleConfig.setPluginKeyValue(
                    Constants.FISCAL_PRINTER,"atol",
                    "statusTimeout", ObjectUtils.defaultIfNull(statusTimeout, 1000).toString());
        }
    }

    public FFDVersion getMaxFfdFnVersion() {
        return maxFfdFnVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isCorrectionWithPositionsSupported() {
        // Delegates to FFDVersion.isSupported with 1.2 on the version read from the registration
        // data.
        return this.ffdVersion.isSupported(FFDVersion.FFD_v1_2);
    }

    public String getFnsUrl() {
        return fnsUrl;
    }

    /**
     * Проверка поддержки выбранной СНО.
     *
     * @param tax - Выбранная для чека СНО.
     * @return - true в том случае,
     *  - если идентификатор СНО меньше 6;
     *  - версия драйвера больше или равна 10.10.6 и версия конфигурации больше или равна 5.15.0.
     */
    public boolean isTaxCompatible(@NotNull Tax tax) {
        // Tax ids below 6 skip all version checks.
        if (tax.getId() < 6)
            return true;
        try {
            Version driverVersion = Version.of(StringUtils.substringBeforeLast(getDriverVersion(), "."));
            return driverVersion.ge(Version.of(10,10,6))
                    && getConfigurationVersion().ge(Version.of(5, 15, 0));
        }
        catch (Exception e) {
            logger.warn("Can't detect driver version. {}." +
                    "Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            return false;
        }

    }

    public boolean isGrpcServiceActive() {
        return grpcServiceActive;
    }

    /**
     * Поддержка часового пояса: требуется ФФД 1.2 и версия драйвера не ниже 10.10.7
     *
     * @return {@code true} если используется ФФД 1.2 и версия драйвера выше или равна 10.10.7
     * */
    @Override
    public boolean isTimeZoneCompatible() {
        if (!useFfd12())
            return false;
        Version driverVersion = Version.of(StringUtils.substringBeforeLast(getDriverVersion(), "."));
        return driverVersion.ge(ATOL_TIME_ZONE_COMPATIBLE_VERSION);
    }
}
