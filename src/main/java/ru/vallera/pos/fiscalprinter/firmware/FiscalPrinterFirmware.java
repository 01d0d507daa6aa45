package ru.vallera.pos.fiscalprinter.firmware;

import ru.cynelin.semver.Version;

/**
 * Прошивка ККТ: номер, версия и возможности, которые от нее зависят.
 */
public class FiscalPrinterFirmware {

    /** Номер прошивки (для ККТ, нумерующих прошивки числом; иначе - старший номер версии) */
    private final int id;
    private final Version version;
    private FirmwareType type = FirmwareType.UNKNOWN;
    private boolean needUpgrade;
    private boolean notSupported;
    private boolean markedSupported;
    private String markedUnsupportedDescription;
    private Version wiFiModuleVersion;
    private String printerBIOSVersion;
    private boolean deferSupported;
    private boolean manyTaxModes;
    private boolean simpleModeSale;
    private boolean narrowPaperSupported;
    private boolean tcpSupported;
    private boolean setTimeOnOpenShiftSupported;
    private boolean fursIn1163;
    private boolean exportCrpt2Supported;
    private boolean ffd12Supported;
    private boolean newAddModeCompatible;

    public FirmwareType getType() {
        return type;
    }

    public FiscalPrinterFirmware setType(FirmwareType type) {
        this.type = type;
        return this;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public FiscalPrinterFirmware setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
        return this;
    }

    public boolean isNotSupported() {
        return notSupported;
    }

    public FiscalPrinterFirmware setNotSupported(boolean notSupported) {
        this.notSupported = notSupported;
        return this;
    }

    public boolean isMarkedSupported() {
        return markedSupported;
    }

    public FiscalPrinterFirmware setMarkedSupported(boolean markedSupported) {
        this.markedSupported = markedSupported;
        return this;
    }

    public String getMarkedUnsupportedDescription() {
        return markedUnsupportedDescription;
    }

    public FiscalPrinterFirmware setMarkedUnsupportedDescription(String markedUnsupportedDescription) {
        this.markedUnsupportedDescription = markedUnsupportedDescription;
        return this;
    }

    public Version getWiFiModuleVersion() {
        return wiFiModuleVersion;
    }

    public FiscalPrinterFirmware setWiFiModuleVersion(Version wiFiModuleVersion) {
        this.wiFiModuleVersion = wiFiModuleVersion;
        return this;
    }

    public String getPrinterBIOSVersion() {
        return printerBIOSVersion;
    }

    public FiscalPrinterFirmware setPrinterBIOSVersion(String printerBIOSVersion) {
        this.printerBIOSVersion = printerBIOSVersion;
        return this;
    }

    public boolean isDeferSupported() {
        return deferSupported;
    }

    public FiscalPrinterFirmware setDeferSupported(boolean deferSupported) {
        this.deferSupported = deferSupported;
        return this;
    }

    public boolean isManyTaxModes() {
        return manyTaxModes;
    }

    public FiscalPrinterFirmware setManyTaxModes(boolean manyTaxModes) {
        this.manyTaxModes = manyTaxModes;
        return this;
    }

    public boolean isSimpleModeSale() {
        return simpleModeSale;
    }

    public FiscalPrinterFirmware setSimpleModeSale(boolean simpleModeSale) {
        this.simpleModeSale = simpleModeSale;
        return this;
    }

    public boolean isNarrowPaperSupported() {
        return narrowPaperSupported;
    }

    public FiscalPrinterFirmware setNarrowPaperSupported(boolean narrowPaperSupported) {
        this.narrowPaperSupported = narrowPaperSupported;
        return this;
    }

    public boolean isTcpSupported() {
        return tcpSupported;
    }

    public FiscalPrinterFirmware setTcpSupported(boolean tcpSupported) {
        this.tcpSupported = tcpSupported;
        return this;
    }

    public boolean isSetTimeOnOpenShiftSupported() {
        return setTimeOnOpenShiftSupported;
    }

    public FiscalPrinterFirmware setSetTimeOnOpenShiftSupported(boolean setTimeOnOpenShiftSupported) {
        this.setTimeOnOpenShiftSupported = setTimeOnOpenShiftSupported;
        return this;
    }

    public boolean isFursIn1163() {
        return fursIn1163;
    }

    public FiscalPrinterFirmware setFursIn1163(boolean fursIn1163) {
        this.fursIn1163 = fursIn1163;
        return this;
    }

    /** Прошивка умеет выгружать уведомления о реализации маркированного товара (выгрузка ЧЗ 2) */
    public boolean isExportCrpt2Supported() {
        return exportCrpt2Supported;
    }

    public FiscalPrinterFirmware setExportCrpt2Supported(boolean exportCrpt2Supported) {
        this.exportCrpt2Supported = exportCrpt2Supported;
        return this;
    }

    /** Прошивка поддерживает ФФД 1.2 */
    public boolean ifFFD12Supported() {
        return ffd12Supported;
    }

    public FiscalPrinterFirmware setFFD12Supported(boolean ffd12Supported) {
        this.ffd12Supported = ffd12Supported;
        return this;
    }

    /** Прошивка поддерживает новые дополнительные режимы работы (тег 1290: биты 5 - общепит, 6 - оптовая торговля) */
    public boolean isNewAddModeCompatible() {
        return newAddModeCompatible;
    }

    public FiscalPrinterFirmware setNewAddModeCompatible(boolean newAddModeCompatible) {
        this.newAddModeCompatible = newAddModeCompatible;
        return this;
    }

    public FiscalPrinterFirmware(int id) {
        this.id = id;
        this.version = Version.of(id);
    }

    public FiscalPrinterFirmware(Version version) {
        this.id = version.getMajor();
        this.version = version;
    }

    /** Версия строкой, например "665.4.45" */
    public FiscalPrinterFirmware(String version) {
        this(Version.of(version));
    }

    public long getId() {
        return id;
    }

    public Version getVersion() {
        return version;
    }

    public String getVersionWithBuild() {
        return version.getVersionWithBuild();
    }

    public boolean isFM16() {
        return type == FirmwareType.fm16;
    }

    public boolean isAtol() {
        return type == FirmwareType.atol;
    }

    @Override
    public String toString() {
        return "FiscalPrinterFirmware{type=" + type + ", version=" + version + '}';
    }
}
