/*
 * Carries the device, KKT, shop, tax, discount, role, hardware, version and settings details sent
 * as the payload of a statistics request. Callers fill it through setters, most of which return
 * this so calls can be chained; a few return void and so end a chain. Nothing is validated: each
 * setter stores exactly what it gets, and collections and nested objects are kept by reference.
 * Fields never set keep their defaults, null for object and boxed types and false or zero for
 * primitives. Some fields carry Jackson annotations that fix their JSON name or date format.
 */
package ru.cynelin.start.server.statistics.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.vallera.pos.catalog.SearchType;
import ru.vallera.pos.egais.GostCertificateData;
import ru.vallera.pos.egais.ScanBarcodesOnAccept;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.settings.PrintType;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.catalog.Tax;

public class StatisticsRequestData implements BaseRequestData {
    /**
     * A fixed serialization id keeps Java-serialized forms of this class readable after field
     * edits; changing the value makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -3132414481847757020L;

    private String deviceFactoryNumber;
    private String kktFactoryNumber;
    /**
     * Boxed number, so null can mean the id was never set, unlike primitive fields, which always
     * hold a value.
     */
    private Long firmwareId;
    private boolean useFn;
    private String fnNumber;
    /**
     * Boxed Boolean with three states: true, false, or null when the setter was never called.
     */
    private Boolean isKktRegistered;
    /**
     * Although the field holds a date-time, the pattern writes only year, month and day, so the
     * time of day is not sent.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private LocalDateTime kktActivationDate;
    private LocalDate kktExpireDate;
    private String kktRegistryNumber;
    private String ofdAddress;

    /**
     * Sets are stored as passed, so their iteration order depends on the set type the caller
     * supplies.
     */
    private Set<TaxMode> taxMode;
    private Set<WorkMode> workMode;

    private String shopName;
    private String shopAddress;
    private String shopOrganization;
    private String inn;
    private String kpp;

    /**
     * Null here means the mode was never reported, which is distinct from false.
     */
    private Boolean useSummarizeMode;
    private Tax summarizeTax;
    private boolean useDepartReport;
    private boolean useAutoWithdrawal;
    /**
     * Primitive, so an unset cash number is sent as 0 and cannot be told apart from a real 0.
     */
    private long cashNumber;
    private boolean useOutflow;
    private Long rounding;

    /**
     * Its manual and automatic totals were computed when the DiscountData was built, not when this
     * request is sent.
     */
    private DiscountData discounts;

    private Boolean useAcceptance;
    private Boolean useLocalUtm;
    private String utmVersion;
    private String utmToken;
    private Boolean utmTokenHasCustomPin;
    private String jacartaCertificateExpire;
    private Boolean useSaleRegistration;
    private Tax egaisTax;
    private ScanBarcodesOnAccept scanBarcodesOnAccept;

    private Boolean useTimeRestrictions;
    /**
     * Map stored by reference; entries the caller adds later also appear in this object.
     */
    private Map<String, String> timeRestrictions;

    private Boolean useRoles;
    /**
     * Set separately from roles; nothing here keeps this count equal to the size of the roles
     * list.
     */
    private int rolesCount;
    private List<StatisticsUserInfo> roles;
    private String kabinetUser;
    private boolean kabinetSearch;
    private boolean uniqueDocNumbers;
    private boolean alcTypeCodeInSaleReport;
    private boolean tareOpeningInSaleReport;
    private String lastProcessedFlagFileName;
    private boolean useExportWaybills;
    /**
     * Explicit JSON names for these three timestamps, so renaming a Java field leaves its JSON key
     * unchanged.
     */
    @JsonProperty("last_import_1C")
    private LocalDateTime lastImport1C;
    @JsonProperty("last_report_1C")
    private LocalDateTime lastReport1C;
    @JsonProperty("last_waybill_export_1C")
    private LocalDateTime lastWaybillExport1C;
    private Boolean useWifi;
    private Boolean useEthernet;
    private String scales;
    /**
     * tilesWithImages is a separate count set on its own and is not derived from this list.
     */
    private List<Long> tiles;
    private long tilesWithImages;
    private String bank;
    private String timeZone;
    /**
     * Primitive, so it defaults to 0, while the two boxed durations that follow stay null until
     * set.
     */
    private long lastStartUpDuration;
    private Long lastSplashDuration;
    private Long lastDatabaseStartupDuration;
    private boolean usePrisma;
    private boolean openDrawerOnAutoWithdrawal;
    private boolean useCloseDrawerEvent;
    private long freeSpace;
    private String version;
    private String product;
    private String firmwareVersion;
    private SystemInfo systemInfo;
    private boolean useLockScreen;
    private boolean backgroundUpdatesDownload;
    /**
     * Held as an EnumSet, which can hold only SearchType values.
     */
    private EnumSet<SearchType> searchParams;
    private StatisticsLicense license;
    private GostCertificateData gostCertificateData;
    private String comProxyVersion;
    private String vikiDriverVersion;
    private PrintType printType;
    private Boolean printEgaisSlip;
    private Integer bankSlipCount;
    private boolean useDefer;
    private Integer deferCount;
    private boolean printExternalPurchase;
    /**
     * Explicit JSON name for this field; it is set through a setter that returns void.
     */
    @JsonProperty("print_pay_QR")
    private Boolean printPayQR;
    private String tilesSizeType;
    private String tilesSizeFormat;
    private String activePaymentSystems;
    private ErpConnectionSettings erpConnection;
    private KKTConnectionType kktConnectionType;
    private boolean useFrontol;

    /**
     * Like most setters here, it returns this so that several settings can be chained in one
     * expression.
     */
    public StatisticsRequestData setLicense(StatisticsLicense license) {
        this.license = license;
        return this;
    }

    public StatisticsRequestData setDeviceFactoryNumber(String deviceFactoryNumber) {
        this.deviceFactoryNumber = deviceFactoryNumber;
        return this;
    }

    public StatisticsRequestData setKktFactoryNumber(String kktFactoryNumber) {
        this.kktFactoryNumber = kktFactoryNumber;
        return this;
    }

    public StatisticsRequestData setFirmwareId(Long firmwareId) {
        this.firmwareId = firmwareId;
        return this;
    }

    public StatisticsRequestData setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public StatisticsRequestData setUseFn(boolean useFn) {
        this.useFn = useFn;
        return this;
    }

    /**
     * Returns void, so a chain of setters must end before this call.
     */
    public void setFnNumber(String fnNumber) {
        this.fnNumber = fnNumber;
    }

    /**
     * Stores into isKktRegistered; null leaves the registration state unreported.
     */
    public StatisticsRequestData setKktRegistered(Boolean kktRegistered) {
        isKktRegistered = kktRegistered;
        return this;
    }

    /**
     * Only the date part of this value is serialized, because of the format on the field.
     */
    public StatisticsRequestData setKktActivationDate(LocalDateTime kktActivationDate) {
        this.kktActivationDate = kktActivationDate;
        return this;
    }

    public StatisticsRequestData setKktExpireDate(LocalDate kktExpireDate) {
        this.kktExpireDate = kktExpireDate;
        return this;
    }

    public StatisticsRequestData setKktRegistryNumber(String kktRegistryNumber) {
        this.kktRegistryNumber = kktRegistryNumber;
        return this;
    }

    public StatisticsRequestData setOfdAddress(String ofdAddress) {
        this.ofdAddress = ofdAddress;
        return this;
    }

    /**
     * The set is stored by reference, not copied.
     */
    public StatisticsRequestData setTaxMode(Set<TaxMode> taxMode) {
        this.taxMode = taxMode;
        return this;
    }

    public StatisticsRequestData setWorkMode(Set<WorkMode> workMode) {
        this.workMode = workMode;
        return this;
    }

    public StatisticsRequestData setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public StatisticsRequestData setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
        return this;
    }

    public StatisticsRequestData setShopOrganization(String shopOrganization) {
        this.shopOrganization = shopOrganization;
        return this;
    }

    public StatisticsRequestData setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public StatisticsRequestData setKpp(String kpp) {
        this.kpp = kpp;
        return this;
    }

    public StatisticsRequestData setUseSummarizeMode(Boolean useSummarizeMode) {
        this.useSummarizeMode = useSummarizeMode;
        return this;
    }

    public StatisticsRequestData setSummarizeTax(Tax summarizeTax) {
        this.summarizeTax = summarizeTax;
        return this;
    }

    public StatisticsRequestData setUseDepartReport(boolean useDepartReport) {
        this.useDepartReport = useDepartReport;
        return this;
    }

    public StatisticsRequestData setUseAutoWithdrawal(boolean useAutoWithdrawal) {
        this.useAutoWithdrawal = useAutoWithdrawal;
        return this;
    }

    public StatisticsRequestData setCashNumber(long cashNumber) {
        this.cashNumber = cashNumber;
        return this;
    }

    public StatisticsRequestData setUseOutflow(boolean useOutflow) {
        this.useOutflow = useOutflow;
        return this;
    }

    /**
     * Boxed, so null leaves rounding unreported instead of sending 0.
     */
    public StatisticsRequestData setRounding(Long rounding) {
        this.rounding = rounding;
        return this;
    }

    /**
     * Stores the DiscountData as built; its totals are not recalculated here.
     */
    public StatisticsRequestData setDiscounts(DiscountData discounts) {
        this.discounts = discounts;
        return this;
    }

    public StatisticsRequestData setUseAcceptance(Boolean useAcceptance) {
        this.useAcceptance = useAcceptance;
        return this;
    }

    public StatisticsRequestData setUseLocalUtm(Boolean useLocalUtm) {
        this.useLocalUtm = useLocalUtm;
        return this;
    }

    public StatisticsRequestData setUtmVersion(String utmVersion) {
        this.utmVersion = utmVersion;
        return this;
    }

    public StatisticsRequestData setJacartaCertificateExpire(String jacartaCertificateExpire) {
        this.jacartaCertificateExpire = jacartaCertificateExpire;
        return this;
    }

    public StatisticsRequestData setUseSaleRegistration(Boolean useSaleRegistration) {
        this.useSaleRegistration = useSaleRegistration;
        return this;
    }

    public StatisticsRequestData setEgaisTax(Tax egaisTax) {
        this.egaisTax = egaisTax;
        return this;
    }

    public StatisticsRequestData setUseTimeRestrictions(Boolean useTimeRestrictions) {
        this.useTimeRestrictions = useTimeRestrictions;
        return this;
    }

    /**
     * The map is kept by reference, so later changes by the caller show up here.
     */
    public StatisticsRequestData setTimeRestrictions(Map<String, String> timeRestrictions) {
        this.timeRestrictions = timeRestrictions;
        return this;
    }

    public StatisticsRequestData setUseRoles(Boolean useRoles) {
        this.useRoles = useRoles;
        return this;
    }

    /**
     * Returns void and does not check this count against the roles list.
     */
    public void setRolesCount(int rolesCount) {
        this.rolesCount = rolesCount;
    }

    /**
     * Returns void; the list is kept by reference.
     */
    public void setRoles(List<StatisticsUserInfo> roles) {
        this.roles = roles;
    }

    public StatisticsRequestData setKabinetUser(String kabinetUser) {
        this.kabinetUser = kabinetUser;
        return this;
    }

    public StatisticsRequestData setUniqueDocNumbers(boolean uniqueDocNumbers) {
        this.uniqueDocNumbers = uniqueDocNumbers;
        return this;
    }

    public StatisticsRequestData setAlcTypeCodeInSaleReport(boolean alcTypeCodeInSaleReport) {
        this.alcTypeCodeInSaleReport = alcTypeCodeInSaleReport;
        return this;
    }

    public StatisticsRequestData setTareOpeningInSaleReport(boolean tareOpeningInSaleReport) {
        this.tareOpeningInSaleReport = tareOpeningInSaleReport;
        return this;
    }

    public StatisticsRequestData setLastProcessedFlagFileName(String lastProcessedFlagFileName) {
        this.lastProcessedFlagFileName = lastProcessedFlagFileName;
        return this;
    }

    public StatisticsRequestData setUseWifi(Boolean useWifi) {
        this.useWifi = useWifi;
        return this;
    }

    public StatisticsRequestData setUseEthernet(Boolean useEthernet) {
        this.useEthernet = useEthernet;
        return this;
    }

    public StatisticsRequestData setScales(String scales) {
        this.scales = scales;
        return this;
    }

    /**
     * The list is kept by reference; tilesWithImages is set through its own setter.
     */
    public StatisticsRequestData setTiles(List<Long> tiles) {
        this.tiles = tiles;
        return this;
    }

    public StatisticsRequestData setTilesWithImages(long tilesWithImages) {
        this.tilesWithImages = tilesWithImages;
        return this;
    }

    public StatisticsRequestData setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public StatisticsRequestData setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public StatisticsRequestData setLastStartUpDuration(long lastStartUpDuration) {
        this.lastStartUpDuration = lastStartUpDuration;
        return this;
    }

    public StatisticsRequestData setLastSplashDuration(Long lastSplashDuration) {
        this.lastSplashDuration = lastSplashDuration;
        return this;
    }

    public StatisticsRequestData setUsePrisma(boolean usePrisma) {
        this.usePrisma = usePrisma;
        return this;
    }

    public StatisticsRequestData setOpenDrawerOnAutoWithdrawal(boolean openDrawerOnAutoWithdrawal) {
        this.openDrawerOnAutoWithdrawal = openDrawerOnAutoWithdrawal;
        return this;
    }

    public StatisticsRequestData setUseCloseDrawerEvent(boolean useCloseDrawerEvent) {
        this.useCloseDrawerEvent = useCloseDrawerEvent;
        return this;
    }

    /**
     * Returns void, unlike its neighbours, so it cannot sit in the middle of a chain.
     */
    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public StatisticsRequestData setVersion(String version) {
        this.version = version;
        return this;
    }

    public StatisticsRequestData setProduct(String product) {
        this.product = product;
        return this;
    }

    /**
     * Returns void; the value is stored as given.
     */
    public void setUtmToken(String utmToken) {
        this.utmToken = utmToken;
    }

    public void setUtmTokenHasCustomPin(Boolean utmTokenHasCustomPin) {
        this.utmTokenHasCustomPin = utmTokenHasCustomPin;
    }

    /**
     * Returns void; the SystemInfo is kept by reference.
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public StatisticsRequestData setUseLockScreen(boolean useLockScreen) {
        this.useLockScreen = useLockScreen;
        return this;
    }

    public StatisticsRequestData setUseDefer(boolean useDefer) {
        this.useDefer = useDefer;
        return this;
    }

    public StatisticsRequestData setDeferCount(Integer deferCount) {
        this.deferCount = deferCount;
        return this;
    }

    public StatisticsRequestData setBackgroundUpdatesDownload(boolean backgroundUpdatesDownload) {
        this.backgroundUpdatesDownload = backgroundUpdatesDownload;
        return this;
    }

    public StatisticsRequestData setKabinetSearch(boolean kabinetSearch) {
        this.kabinetSearch = kabinetSearch;
        return this;
    }

    public StatisticsRequestData setUseExportWaybills(boolean useExportWaybills) {
        this.useExportWaybills = useExportWaybills;
        return this;
    }

    /**
     * The value is written under the explicit JSON name on the field, not under the field's own
     * name.
     */
    public StatisticsRequestData setLastImport1C(LocalDateTime lastImport1C) {
        this.lastImport1C = lastImport1C;
        return this;
    }

    public StatisticsRequestData setLastReport1C(LocalDateTime lastReport1C) {
        this.lastReport1C = lastReport1C;
        return this;
    }

    /**
     * Returns void, so it cannot be chained.
     */
    public void setScanBarcodesOnAccept(ScanBarcodesOnAccept scanBarcodesOnAccept) {
        this.scanBarcodesOnAccept = scanBarcodesOnAccept;
    }

    public StatisticsRequestData setLastWaybillExport1C(LocalDateTime lastWaybillExport1C) {
        this.lastWaybillExport1C = lastWaybillExport1C;
        return this;
    }

    public StatisticsRequestData setLastDatabaseStartupDuration(Long lastDatabaseStartupDuration) {
        this.lastDatabaseStartupDuration = lastDatabaseStartupDuration;
        return this;
    }

    /**
     * The EnumSet is stored as passed, and the getter hands back that same instance.
     */
    public StatisticsRequestData setSearchParams(EnumSet<SearchType> searchParams) {
        this.searchParams = searchParams;
        return this;
    }

    /**
     * Returns the stored set itself, so changes a caller makes to it change this object; it is
     * null if never set.
     */
    public EnumSet<SearchType> getSearchParams() {
        return searchParams;
    }

    /**
     * Returns void; the certificate data is kept by reference.
     */
    public void setGostCertificateData(GostCertificateData gostCertificateData) {
        this.gostCertificateData = gostCertificateData;
    }

    public GostCertificateData getGostCertificateData() {
        return gostCertificateData;
    }

    /**
     * Returns this for chaining; the matching getter returns the same string.
     */
    public StatisticsRequestData setComProxyVersion(String comProxyVersion) {
        this.comProxyVersion = comProxyVersion;
        return this;
    }

    public String getComProxyVersion() {
        return comProxyVersion;
    }

    public StatisticsRequestData setVikiDriverVersion(String vikiDriverVersion) {
        this.vikiDriverVersion = vikiDriverVersion;
        return this;
    }

    public String getVikiDriverVersion() {
        return vikiDriverVersion;
    }

    public StatisticsRequestData setPrintType(PrintType printType) {
        this.printType = printType;
        return this;
    }

    /**
     * Boxed, so null leaves this setting unreported.
     */
    public StatisticsRequestData setPrintEgaisSlip(Boolean printEgaisSlip) {
        this.printEgaisSlip = printEgaisSlip;
        return this;
    }

    public StatisticsRequestData setBankSlipCount(Integer bankSlipCount) {
        this.bankSlipCount = bankSlipCount;
        return this;
    }

    public StatisticsRequestData setPrintExternalPurchase(boolean printExternalPurchase) {
        this.printExternalPurchase = printExternalPurchase;
        return this;
    }

    /**
     * Returns void; the value is serialized under the explicit JSON name on the field.
     */
    public void setPrintPayQR(Boolean printPayQR) {
        this.printPayQR = printPayQR;
    }

    public StatisticsRequestData setTilesSizeType(String tilesSizeType) {
        this.tilesSizeType = tilesSizeType;
        return this;
    }

    public StatisticsRequestData setTilesSizeFormat(String tilesSizeFormat) {
        this.tilesSizeFormat = tilesSizeFormat;
        return this;
    }

    public StatisticsRequestData setActivePaymentSystems(String activePaymentSystems) {
        this.activePaymentSystems = activePaymentSystems;
        return this;
    }

    public StatisticsRequestData setErpConnection(ErpConnectionSettings erpConnection) {
        this.erpConnection = erpConnection;
        return this;
    }

    /**
     * Null until setKktConnectionType is called.
     */
    public KKTConnectionType getKktConnectionType() {
        return kktConnectionType;
    }

    /**
     * Returns void, so it cannot be chained.
     */
    public void setKktConnectionType(KKTConnectionType kktConnectionType) {
        this.kktConnectionType = kktConnectionType;
    }

    /**
     * Returns void; the field is primitive, so it reads false until this is called.
     */
    public void setUseFrontol(boolean useFrontol) {
        this.useFrontol = useFrontol;
    }
}
