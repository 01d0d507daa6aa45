/*
 * Gathers a snapshot of this device's identity, fiscal printer, EGAIS token, host system, settings
 * and discount setup into a StatisticsRequest, and posts it through StatisticsServerHelper on a
 * background executor. Call order matters: start() loads the license identity, the device model
 * and every settings object into fields, creates the helper and only then registers the instance
 * with BundleManager, and sendStatistics() relies on all of them. Each send runs
 * getStatisticsRequest, which calls getStatisticsRequestData and its helpers getWindowsUTMToken,
 * getWindowsCertificateExpire, getSystemInfo and getDiscountsData. It then posts the result and
 * passes OK responses to the consumer set through setResponseConsumer. Failures inside the task
 * are logged and never reach the caller.
 */
package ru.cynelin.start.server.statistics;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.bundles.BundleManager;
import ru.vallera.discounts.AdvertisingActionEntity;
import ru.vallera.discounts.enums.ActionPluginRegistry;
import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.firmware.FiscalPrinterFirmware;
import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.settings.AlcoholSettings;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.CashDrawerSettings;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.ExternalPurchasesSettings;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.PrismaSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.loyal.StartLoyalService;
import ru.vallera.pos.utils.NativeUtils;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiUserService;
import ru.vallera.viki.wifi.WiFi;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.payment_systems.PaymentSystemPlugin;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.semver.Version;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.hub.domain.HubResponseResult;
import ru.cynelin.start.server.statistics.domain.DiscountData;
import ru.cynelin.start.server.statistics.domain.ErpConnectionSettings;
import ru.cynelin.start.server.statistics.domain.KKTConnectionType;
import ru.cynelin.start.server.statistics.domain.StatisticsActivationInfo;
import ru.cynelin.start.server.statistics.domain.StatisticsLicense;
import ru.cynelin.start.server.statistics.domain.StatisticsRequest;
import ru.cynelin.start.server.statistics.domain.StatisticsRequestData;
import ru.cynelin.start.server.statistics.domain.StatisticsResponse;
import ru.cynelin.start.server.statistics.domain.StatisticsUserInfo;
import ru.cynelin.start.server.statistics.domain.SystemInfo;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.db.PostgresService;
import ru.cynelin.start.services.script.utm.UtmToken;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.concurrent.executors.ExecutorUtils;

/**
 * Final fields are collaborators handed to the constructor, while the non-final ones stay null
 * until start() fills them. A send issued before start() therefore fails inside the task with a
 * NullPointerException that is only logged.
 */
public class StatisticsServerBridgeImpl implements StatisticsServerBridge {
    
    private static final Logger log = LoggerFactory.getLogger(StatisticsServerBridgeImpl.class);

    /**
     * Timeout argument passed to commandLine for the token query and for the three system-info
     * queries; its unit is defined by CommandLine.
     */
    private static final Integer TIMEOUT = 5000;

    private final VikiCatalogService vikiCatalog;
    private final FiscalPrinter fp;
    private final VikiUserService users;
    private final Scales scales;
    private final StartLoyalService loyal;
    private final CommandLine commandLine;
    private final EgaisBridge egaisBridge;
    /**
     * Runs every task submitted by sendStatistics away from the caller's thread; how waiting tasks
     * are queued is set by ExecutorUtils.
     */
    private final ExecutorService statisticsExecutor = ExecutorUtils.singleThreadWithMostRecentQueue(StatisticsServerBridgeImpl.class);
    private final PostgresService postgresService;
    private final PaymentSystem paymentSystem;
    private final Bank bank;
    
    /**
     * Created in start(), so it is null before that.
     */
    private StatisticsServerHelper statisticsHelper;
    
    /**
     * Enum constant name and display name of the device model, captured once in start() and sent
     * at the top level of the request.
     */
    private String model;
    private String readableModel;
    /**
     * Device identity from LicenseSettings, read once in start(). The uuid goes into the top-level
     * request and deviceFactoryNumber into the data payload.
     */
    private UUID uuid;
    private String deviceFactoryNumber;

    /**
     * Settings objects are fetched once in start() and read on every send, so each report shows
     * what these objects return at send time.
     */
    private EgaisSettings egaisSettings;
    private CashSettings cashSettings;
    private ServerSettings serverSettings;
    private BankSettings bankSettings;
    private AlcoholSettings alcoholSettings;
    private ERPSettings erpSettings;
    private StartSettings startSettings;
    private PrismaSettings prismaSettings;
    private CashDrawerSettings cashDrawerSettings;
    private ExternalPurchasesSettings externalPurchaseSettings;
    
    /**
     * Receives only responses whose result is OK; while this is null, OK responses are dropped
     * after the result check.
     */
    private Consumer<StatisticsResponse> responseConsumer;
    
    /**
     * Only stores collaborators and reads nothing from settings, which is why start() is needed
     * before sending.
     */
    public StatisticsServerBridgeImpl(FiscalPrinter fp, VikiCatalogService vikiCatalog, VikiUserService users, Scales scales,
                                      StartLoyalService loyal, CommandLine commandLine, EgaisBridge egaisBridge,
                                      PostgresService postgresService, Bank bank,
                                      PaymentSystem paymentSystem) {
        this.fp = fp;
        this.vikiCatalog = vikiCatalog;
        this.users = users;
        this.scales = scales;
        this.loyal = loyal;
        this.commandLine = commandLine;
        this.egaisBridge = egaisBridge;
        this.postgresService = postgresService;
        this.bank = bank;
        this.paymentSystem = paymentSystem;
    }
    
    /**
     * Reads the state that the send task needs and registers this instance as the
     * StatisticsServerBridge in BundleManager as the last step. Anything that looks it up there
     * therefore gets an object whose fields and helper are already set. A second call re-reads all
     * settings and calls BundleManager.add again.
     */
    public void start() {
        LicenseSettings licenseSettings = SettingsManager.getSettings(LicenseSettings.class);
        uuid = licenseSettings.getUUID();
        deviceFactoryNumber = licenseSettings.getFactoryNumber();
        model = DeviceInfo.getInfo().getVikiDevice().name();
        readableModel = DeviceInfo.getInfo().getModelName();

        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        bankSettings = SettingsManager.getSettings(BankSettings.class);
        alcoholSettings = SettingsManager.getSettings(AlcoholSettings.class);
        serverSettings = SettingsManager.getSettings(ServerSettings.class);
        erpSettings = SettingsManager.getSettings(ERPSettings.class);
        startSettings = SettingsManager.getSettings(StartSettings.class);
        prismaSettings = SettingsManager.getSettings(PrismaSettings.class);
        cashDrawerSettings = SettingsManager.getSettings(CashDrawerSettings.class);
        externalPurchaseSettings = SettingsManager.getSettings(ExternalPurchasesSettings.class);
        
        statisticsHelper = new StatisticsServerHelper();
        BundleManager.add(StatisticsServerBridge.class, this);
    }
    
    @Override
    public void sendStatistics() {
        // Returning null makes the lambda a Callable, and the Future that submit returns is
        // dropped.
        statisticsExecutor.submit(() -> {
            try {
                StatisticsResponse response = statisticsHelper.postRequestWrapper(getStatisticsRequest());
                // A null response from the helper is skipped without logging and without calling
                // the consumer.
                if (response != null) {
                    // A non-OK result is thrown as HubServerException, so it ends up in the same
                    // log line as transport failures and the consumer is not called.
                    if (response.getResult() != HubResponseResult.OK) {
                        throw new HubServerException(response.getResult(), response.getMessage());
                    }
                    if (responseConsumer != null) {
                        responseConsumer.accept(response);
                    }
                }
            } catch (Exception e) {
                // Logs only the exception's simple class name and message, without a stack trace.
                log.error("Unable to send statistics. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            }
            return null;
        });
    }

    @Override
    public void setResponseConsumer(Consumer<StatisticsResponse> responseConsumer) {
        // Replaces any earlier consumer, and passing null turns delivery off. The field is read
        // later on the executor thread.
        this.responseConsumer = responseConsumer;
    }

    /**
     * Builds the top-level request from the device identity, the model names, the printer model
     * names and the detailed payload from getStatisticsRequestData. The printer names keep their
     * error fallbacks when the printer is not connected.
     */
    private StatisticsRequest getStatisticsRequest() {
        // Модель фискального принтера (если принтер недоступен, то будет PRINTER_ERROR)
        String fiscalModel = "PRINTER_ERROR";
        // Display counterpart of the fallback above; both are replaced together, and only when
        // fp.isConnected() is true below.
        String readableFiscalModel = "Ошибка принтера";

        // The result of this wait is not used. Connection state is read again on the next line, so
        // the fallback names stay when it is still false.
        ThreadUtils.waitWhile(fp::isConnected, Duration.ofMillis(100), Duration.ofMinutes(1));

        if (fp.isConnected()) {
            fiscalModel = fp.getInfo().getFiscalModel().name();
            readableFiscalModel = fp.getInfo().getReadableFiscalModelName();
        }
        // The top level carries StartProductInfo's getOldVersion, while the payload carries
        // getVersion().toString(), so both version forms reach the server.
        return new StatisticsRequest(
                uuid,
                StartProductInfo.getInstance().getOldVersion(),
                model,
                readableModel,
                fiscalModel,
                readableFiscalModel,
                NativeUtils.getInstance().getExternalIp(null),
                getStatisticsRequestData()
        );
    }

    /**
     * Fills the payload section by section. Users, printer, free space, system info and discounts
     * each sit in their own try, so a failure leaves only those fields unset. The EGAIS and
     * settings chains are not guarded, so an exception there escapes to the catch in
     * sendStatistics and nothing is sent. In the long settings chain, null marks a value that does
     * not apply: time restrictions when disabled, the defer count when defer is off, the EGAIS
     * slip flag without sale registration, the bank slip count when the bank is off or its
     * terminal is external, and the Wi-Fi flag on Windows.
     */
    private StatisticsRequestData getStatisticsRequestData() {
        StatisticsRequestData result = new StatisticsRequestData()
                .setProduct(StartProductInfo.getInstance().getProduct())
                .setVersion(StartProductInfo.getInstance().getVersion().toString());

        // Собираем информацию о пользователях
        try {
            // The roles list and its count come from the same list, so they always agree.
            List<StatisticsUserInfo> userInfo = users.getAllVisibleUsers().stream()
                    .map(StatisticsUserInfo::fromUserInfo)
                    .collect(Collectors.toList());
            result.setRoles(userInfo);
            result.setRolesCount(userInfo.size());
            // True only when the setting is on and the catalog has imported goods. It shares this
            // try, so a failure while reading users leaves it unset as well.
            result.setUseFrontol(erpSettings.isUseFrontol() && vikiCatalog.hasFrontolImportedGoods());
        } catch (Exception e) {
            log.error("Error on get user info", e);
        }

        // Собираем информацию о фискальном принтере
        if (fp.isConnected()) {
            // Setters run in chain order, so an exception partway through leaves the fields set
            // before it in place and the rest unset.
            try {
                FiscalPrinterInfo fpInfo = fp.getInfo();
                FiscalPrinterFirmware firmware = fpInfo.getFirmware();
                // Tax modes, work modes and the FN number are reported only when the printer uses
                // an FN; otherwise they stay unset.
                if (fpInfo.useFN()) {
                    // Copying into a HashSet lets the agent modes be removed without changing the
                    // collection held by the printer info.
                    Set<WorkMode> workModes = new HashSet<>(fpInfo.getWorkModes());
                    if (fpInfo.useFfd12()) {
                        // When useFfd12() is true, the modes listed by WorkMode.agents() are left
                        // out of the reported set.
                        workModes.removeAll(WorkMode.agents());
                    }
                    result.setTaxMode(fpInfo.getTaxModes())
                            .setWorkMode(workModes)
                            .setFnNumber(fpInfo.getFnNumber());
                }
                // The connection type is set only when isVikiPrint() is true for the model.
                // COM_PROXY wins when both flags are true. With isUseComProxy false and
                // isUseVikiDriver true the type is VIKI_DRIVER, and with both false it is null.
                if (fpInfo.getFiscalModel().isVikiPrint()) {
                    result.setKktConnectionType(
                            fpInfo.isUseComProxy()
                                    ? KKTConnectionType.COM_PROXY
                                    : fpInfo.isUseVikiDriver()
                                            ? KKTConnectionType.VIKI_DRIVER
                                            : null);
                }
                // Proxy and driver versions are sent only when the matching flag is on, and stay
                // null if the version object is null. The license list keeps only activated
                // licenses, each as description, code and expiry date.
                result.setKktFactoryNumber(fpInfo.getFactoryNumber())
                        .setKktActivationDate(fpInfo.getRegistrationDateTime())
                        .setKktExpireDate(fpInfo.getExpirationDate())
                        .setKktRegistryNumber(fpInfo.getRegNum())
                        .setComProxyVersion(fpInfo.isUseComProxy() 
                                ? Optional.ofNullable(fpInfo.getComProxyVersion()).map(Version::toString).orElse(null)
                                : null)
                        .setVikiDriverVersion(fpInfo.isUseVikiDriver() 
                                ? Optional.ofNullable(fpInfo.getVikiDriverVersion()).map(Version::toString).orElse(null)
                                : null)
                        .setFirmwareId(firmware.getId())
                        .setFirmwareVersion(firmware.getVersionWithBuild())
                        .setUseFn(fpInfo.useFN())
                        .setKktRegistered(fpInfo.isFNRegistered())
                        .setOfdAddress(fpInfo.getOfdFullAddress())
                        .setLicense(new StatisticsLicense(
                                fpInfo.getLicenses().values().stream()
                                        .filter(LicenseInfo::isActivated)
                                        .map(license -> new StatisticsActivationInfo(
                                                license.getDescription(), license.getCode(), license.getExpireDate()))
                                        .collect(Collectors.toList())
                            )
                        );
            } catch (Exception e) {
                log.error("Error on get fiscal printer information", e);
            }
        } else {
            // Printer fields stay unset in this case, and only the printer's error state is
            // logged.
            log.warn("Unable to prepare fiscal printer information: {}", fp.getErrorState());
        }
        
        // Контролируем свободное место под программу
        try {
            // Usable space of the file store that holds the working directory, integer-divided
            // into whole megabytes, so 5_000_000 bytes gives 4.
            result.setFreeSpace(Files.getFileStore(Paths.get("")).getUsableSpace() / 1_048_576); // 1_048_576 == 1 Мбайт
        } catch (Exception e) {
            log.error("Error on get free space", e);
        }

        // Настройки ЕГАИС
        result.setUseAcceptance(egaisSettings.isUseAcceptance())
                .setUseLocalUtm(egaisSettings.isUseLocalUTM())
                .setUtmVersion(egaisSettings.getLastUsedUTMVersion())
                .setJacartaCertificateExpire(egaisSettings.getUtmTokenCertificateExpire())
                .setUseSaleRegistration(egaisSettings.isUseSaleRegistration())
                .setEgaisTax(egaisSettings.getDefaultTax())
                .setScanBarcodesOnAccept(egaisSettings.getScanBarcodesOnAccept());
        // Token detection, system info and the Windows certificate lookup run only on Windows. On
        // other systems the token name and the custom-PIN flag come from the last values kept in
        // egaisSettings.
        if (SystemUtils.IS_OS_WINDOWS) {
            result.setSystemInfo(getSystemInfo());
            // getWindowsUTMToken falls back to not_inserted instead of null, so name() has a
            // constant to read.
            String tokenName = getWindowsUTMToken().name();
            result.setUtmToken(tokenName);
            // An expiry already set from settings is kept when present. Only a null one is
            // replaced by a lookup, which yields null for any token other than rutoken.
            if (egaisSettings.getUtmTokenCertificateExpire() == null) {
                result.setJacartaCertificateExpire(getWindowsCertificateExpire(tokenName));
            }          
        } else {
            result.setUtmToken(egaisSettings.getLastUsedUtmToken().name());
            result.setUtmTokenHasCustomPin(egaisSettings.getUtmTokenHasCustomPin());
        }

        // Данные старта
        result.setDeviceFactoryNumber(deviceFactoryNumber)
                .setShopName(cashSettings.getShopName())
                .setShopAddress(cashSettings.getShopAddress())
                .setShopOrganization(cashSettings.getShopOrganization())
                .setInn(cashSettings.getShopINN())
                .setKpp(cashSettings.getShopKPP())
                .setUseSummarizeMode(cashSettings.isUseSummarizeCash())
                .setSummarizeTax(cashSettings.getSummarizeTax())
                .setUseDepartReport(cashSettings.isPrintDepartReport())
                .setUseAutoWithdrawal(cashSettings.isAutoWithdrawal())
                .setCashNumber(cashSettings.getCashNumber())
                .setUseOutflow(cashSettings.isUseOutflow())
                .setUseLockScreen(startSettings.isUseLockScreen())
                .setRounding(loyal.getRounding())
                .setDiscounts(getDiscountsData())
                .setUseTimeRestrictions(alcoholSettings.isTimeRestrictionEnabled())
                .setTimeRestrictions(alcoholSettings.isTimeRestrictionEnabled() ? vikiCatalog.getRestrictionsMap() : null)
                .setUseRoles(users.isUserDivisionMode())
                .setKabinetUser(serverSettings.getOwner())
                .setKabinetSearch(serverSettings.isKabinetSearchEnabled())
                .setUniqueDocNumbers(erpSettings.isUniqueDocNumbers())
                .setAlcTypeCodeInSaleReport(erpSettings.isAlcTypeCodeInSaleReport())
                .setTareOpeningInSaleReport(erpSettings.isTareOpeningInSaleReport())
                .setUseExportWaybills(erpSettings.isExportWaybills())
                .setLastImport1C(erpSettings.getLastImportTime())
                .setLastReport1C(erpSettings.getLastReportTime())
                .setLastWaybillExport1C(erpSettings.getLastWaybillExport1C())
                .setLastProcessedFlagFileName(startSettings.getLastProcessedFlagFileName())
                .setLastStartUpDuration(startSettings.getLastStartUpDuration())
                .setLastSplashDuration(startSettings.getLastSplashDuration())
                .setLastDatabaseStartupDuration(postgresService.getStartUpDuration())
                .setUseWifi(SystemUtils.IS_OS_WINDOWS ? null : WiFi.getInstance().isEnabled())
                .setUseEthernet(NativeUtils.getInstance().isEthernetLinked("eth"))
                .setScales(scales.getCurrentProvider() == null ? null : scales.getCurrentProvider().getProvider())
                .setTiles(vikiCatalog.getTilesCountList())
                .setTilesWithImages(vikiCatalog.getTilesWithImagesCount())
                .setBank(bankSettings.getCurrentBankProvider())
                .setTimeZone(TimeZone.getDefault().getID())
                .setUsePrisma(prismaSettings.isUsePrisma())
                .setOpenDrawerOnAutoWithdrawal((cashDrawerSettings.isOpenOnAutoWithdrawal()))
                .setUseCloseDrawerEvent(cashDrawerSettings.useCloseEvent())
                .setBackgroundUpdatesDownload(serverSettings.isBackgroundDownload())
                .setSearchParams(cashSettings.getSearchSettings())
                .setActivePaymentSystems(paymentSystem.getActiveProcessings().stream()
                        .map(BankTerminal::getReadableName)
                        .collect(Collectors.joining(",\u00a0"))) // Разделитель: запятая и неразрывный пробел
                .setErpConnection(new ErpConnectionSettings(
                        erpSettings.isActive(),
                        erpSettings.getConnectionType().getDescription(),
                        erpSettings.isByClosedShifts()
                                ? V.L("Settings.ERP.SendType.AfterCloseShift")
                                : V.L("Settings.ERP.SendType.AfterRegistration")
                ))
                .setPrintType(cashSettings.getPrintType())
                .setPrintEgaisSlip((egaisSettings.isUseSaleRegistration()) ? alcoholSettings.isPrintSlip() : null)
                .setBankSlipCount(bank.isEnabled() && !bank.getBankTerminal().isExternal() ? bankSettings.getSlipCount() : null)
                .setUseDefer(cashSettings.isUseDefer())
                .setDeferCount(cashSettings.isUseDefer() ? cashSettings.getDeferCount() : null)
                .setPrintExternalPurchase(externalPurchaseSettings.isPrintPurchases())
                .setTilesSizeType(startSettings.getTileSizeType().getType())
                .setTilesSizeFormat(startSettings.getTileSizeType().getFormat())
                .setPrintPayQR(Optional.ofNullable(paymentSystem.getActivePlugin("sberbankSBP")).map(PaymentSystemPlugin::isPrintSlip).orElse(null));
        // Сертификаты ГОСТ
        if (egaisSettings.isUseAcceptance() || egaisSettings.isUseSaleRegistration()) {
            // GOST certificate data is requested only when acceptance or sale registration is on;
            // otherwise the field stays unset.
            result.setGostCertificateData(egaisBridge.getGostCertificateData());
        }
        return result;
    }

    /**
     * Returns the certificate expiry from Rutoken only when tokenName equals "rutoken" ignoring
     * case, which is the name() of UtmToken.rutoken. Any other name, or a failing lookup (logged
     * as a warning), gives null.
     */
    private String getWindowsCertificateExpire(String tokenName) {
        if (StringUtils.equalsIgnoreCase(tokenName, "rutoken")) {
            try {
                return Rutoken.INSTANCE.getExpiredCertificate();
            } catch (Exception e) {
                log.warn("Can't get expire date for rutoken certificate", e);
            }
        }
        return null;
    }
    
    /**
     * Lists logical devices whose description contains usbccid and maps the first non-blank,
     * non-header line to a token type. A device listed after an unrecognised one is therefore
     * never examined. A CommandLineException gives not_inserted, while other exceptions reach the
     * caller.
     */
    private UtmToken getWindowsUTMToken(){
        try{
            // Both branches yield lines shaped DeviceID=<id>: wmic through /value, and PowerShell
            // by formatting each match that way, so one parser serves both. The filter below drops
            // a bare DeviceID line.
            return (commandLine.isWMICCompatible()
                    ? commandLine.execCommand("wmic Path CIM_LogicalDevice where \"Description like '%usbccid%'\" get DeviceID /value", TIMEOUT)
                    : commandLine.execPowerShellCommand("Get-CimInstance CIM_LogicalDevice | \n" +
                                    "Where-Object { $_.Description -like '*usbccid*' } | \n" +
                                    "ForEach-Object { \"DeviceID=$($_.DeviceID)\" }", TIMEOUT))
                    .stream().filter(s -> !StringUtils.equalsIgnoreCase(s, "DeviceID") 
                            && StringUtils.isNotBlank(s)).map(s -> {
                        // Example: for "DeviceID=USB\VID_24DC&PID_0101\X1", vidPid is
                        // "VID_24DC&PID_0101", vid is "24DC" and pid is "0101", which gives
                        // jacarta. A line without "USB\" makes vidPid and vid null and ends at
                        // not_inserted.
                        String vidPid = StringUtils.substringBetween(s, "USB\\", "\\");
                        String vid = StringUtils.substringBetween(vidPid,"VID_","&");
                        String pid = StringUtils.substringAfter(vidPid, "PID_");
                        // Vendor 0A89 maps to rutoken whatever the product id.
                        if (StringUtils.equalsIgnoreCase(vid,"0A89")) {
                            return UtmToken.rutoken;
                        }
                        // Vendor 24DC maps by product id: 0101 to jacarta and 0402 to jacarta2.
                        // Any other product id falls through to not_inserted.
                        if (StringUtils.equalsIgnoreCase(vid,"24DC")) {
                            if(StringUtils.equalsIgnoreCase(pid, "0101")) {
                                return UtmToken.jacarta;
                            }
                            if (StringUtils.equalsIgnoreCase(pid, "0402")) {
                                return UtmToken.jacarta2;
                            }
                        }
                        // Reached by any line whose ids match none of the cases above.
                        return UtmToken.not_inserted;
                    }).findFirst().orElse(UtmToken.not_inserted);
        } catch (CommandLineException e) {
            return UtmToken.not_inserted;
        }
    }

    /**
     * Each source sits in its own try, so a failure leaves only its own fields unset and the rest
     * of the SystemInfo is still returned. getScreenSize throws HeadlessException in a headless
     * JVM, and that is caught here. Like getWindowsUTMToken, the three queries choose wmic or
     * PowerShell through isWMICCompatible.
     */
    private SystemInfo getSystemInfo() {
        SystemInfo info = new SystemInfo();

        try {
            Dimension systemScreen = Toolkit.getDefaultToolkit().getScreenSize();
            info.setScreenWidth(systemScreen.width).setScreenHeight(systemScreen.height);
        } catch (Exception e) {
            log.error("Exception on get screen size", e);
        }

        try {
            (commandLine.isWMICCompatible()
                    ? commandLine.execCommand(CommandLine.OS_COMMAND_WMIC, TIMEOUT)
                    : commandLine.execPowerShellCommand(CommandLine.OS_COMMAND, TIMEOUT))
                    .stream().filter(StringUtils::isNoneBlank)
                    .map(s -> s.split("="))
                    .forEach(s -> {
                        // Each line is split on every "=", so s[1] is the text up to the next "=".
                        // A line without "=" gives a one-element array, and if its key matches a
                        // case, reading s[1] throws and the catch below ends the rest of this
                        // query.
                        switch (s[0]) {
                            case "Caption":
                                // Only the OS name is trimmed; the other values are stored exactly
                                // as split.
                                info.setOSName(StringUtils.trim(s[1]));
                                break;
                            case "Version":
                                info.setOSVersion(s[1]);
                                break;
                            case "TotalVisibleMemorySize":
                                // TotalVisibleMemorySize is in kilobytes, so 8388608 becomes 8192
                                // megabytes. A non-numeric value throws and skips the remaining
                                // lines of this query.
                                info.setMemory(Integer.parseInt(s[1]) / 1024);
                                break;
                            case "OSArchitecture":
                                info.setOSArchitecture(s[1]);
                                break;
                        }
                    });
        } catch (Exception e) {
            log.error("Exception on get os info", e);
        }

        try {
            (commandLine.isWMICCompatible()
                    ? commandLine.execCommand(CommandLine.CPU_COMMAND_WMIC, TIMEOUT)
                    : commandLine.execPowerShellCommand(CommandLine.CPU_COMMAND, TIMEOUT))
                    .stream().filter(StringUtils::isNoneBlank)
                    .map(s -> s.split("="))
                    .forEach(s -> {
                        switch (s[0]) {
                            case "NumberOfCores":
                                // A non-numeric count throws and skips the remaining CPU lines.
                                info.setCpuCores(Integer.valueOf(s[1]));
                                break;
                            case "NumberOfLogicalProcessors":
                                info.setCpuLogicalCores(Integer.valueOf(s[1]));
                                break;
                            // Name here is the CPU name, while the same key in the csproduct query
                            // below is the device name.
                            case "Name":
                                info.setCpuName(s[1]);
                                break;
                        }
                    });
        } catch (Exception e) {
            log.error("Exception on get cpu info", e);
        }

        try {
            (commandLine.isWMICCompatible()
                    ? commandLine.execCommand(CommandLine.CSPRODUCT_COMMAND_WMIC, TIMEOUT)
                    : commandLine.execPowerShellCommand(CommandLine.CSPRODUCT_COMMAND, TIMEOUT))
                    .stream().filter(StringUtils::isNoneBlank)
                    .map(s -> s.split("="))
                    .forEach(s -> {
                        switch (s[0]) {
                            case "Name":
                                info.setDeviceName(s[1]);
                                break;
                            case "Vendor":
                                info.setDeviceVendor(s[1]);
                                break;
                        }
                    });
        } catch (Exception e) {
            log.error("Exception on get csproduct info", e);
        }

        return info;
    }

    /**
     * Counts actions by their set of plugin types, separately for manual and other actions. Sets
     * compare by content, so actions with {A}, {A} and {A, B} give {A}=2 and {A, B}=1. Any failure
     * returns null, which setDiscounts then receives.
     */
    private DiscountData getDiscountsData() {
        try {
            // Manual entries wrap the action twice, hence getAction().getAction() to reach the
            // plugin type set.
            Map<Set<ActionPluginRegistry>, Long> manual = loyal.getManualActions().stream()
                    .map(m -> m.getAction().getAction().getPluginTypeSet())
                    .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
            Map<Set<ActionPluginRegistry>, Long> actions = loyal.getAllActionsWithoutManual().stream()
                    .map(AdvertisingActionEntity::getPluginTypeSet)
                    .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));

            return new DiscountData(manual, actions);

        } catch (Exception e) {
            log.error("Error on getting discount statistic", e);
        }
        return null;
    }
}
