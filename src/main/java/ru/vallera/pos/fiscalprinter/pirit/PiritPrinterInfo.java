package ru.vallera.pos.fiscalprinter.pirit;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.key.CynelinKeyData;
import ru.cynelin.key.CynelinKeyParser;
import ru.cynelin.semver.Version;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.LicenseOptionInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.firmware.FirmwareType;
import ru.vallera.pos.fiscalprinter.firmware.FiscalPrinterFirmware;
import ru.vallera.pos.fiscalprinter.jpos.pirit.PiritConnector;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.VikiFiscalModel;

/**
 * Сведения о ККТ Вики Принт из ответа на команду INFO; лицензии - из данных ключа, хранимых в ККТ (команда KEY).
 */
public class PiritPrinterInfo implements PiritInfo {

    private static final Logger LOG = LoggerFactory.getLogger(PiritPrinterInfo.class);

    // поля ответа INFO
    private static final int MODEL = 0, FACTORY_NUMBER = 1, FIRMWARE = 2, BIOS = 3, FN_NUMBER = 4, FN_STATE = 5, REG_NUM = 6,
            INN = 7, OWNER = 8, ADDRESS = 9, PLACE = 10, OFD_NAME = 11, FNS_URL = 13, REGISTERED = 14, TAX_MASK = 15,
            WORK_MODES = 16, FFD = 17, FN_EXPIRY = 18, LINE_WIDTH = 19, AUTHORIZED = 20, WIFI = 21, ADD_WORK_MODE = 22,
            FN_VERSION = 23, WIFI_VERSION = 24, REGISTRATION_FD = 25;

    private final PiritConnector connector;
    private final boolean connectByNetwork;
    private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);
    private String[] info;
    private CynelinKeyData cynelinKeyData;

    public PiritPrinterInfo(PiritConnector connector, boolean connectByNetwork) {
        this.connector = connector;
        this.connectByNetwork = connectByNetwork;
        updateInfo();
    }

    /** Перечитывает сведения и данные ключа из ККТ; реквизиты регистрации переносятся в настройки кассы */
    @Override
    public void updateInfo() {
        info = connector.command("INFO");
        try {
            cynelinKeyData = CynelinKeyParser.validate(getFactoryNumber(), connector.command("KEY")[0]);
        } catch (Exception e) {
            LOG.warn("CynelinKey error: {}", e.getMessage());
            cynelinKeyData = new CynelinKeyData(getFactoryNumber()).initAlwaysTurnedOn();
        }
        if (isFNRegistered()) {
            cashSettings.setShopINN(getINN());
            cashSettings.setShopOrganization(info[OWNER]);
            cashSettings.setShopAddress(info[ADDRESS]);
            cashSettings.setPaymentPlace(info[PLACE]);
        }
    }

    private static LocalDateTime dateTime(String value) {
        return StringUtils.isEmpty(value) ? null : LocalDateTime.parse(value);
    }

    @Override
    public VikiFiscalModel getFiscalModel() {
        return VikiFiscalModel.valueOf(info[MODEL]);
    }

    @Override
    public String getReadableFiscalModelName() {
        return getFiscalModel().getFnRegistryName();
    }

    @Override
    public FiscalPrinterFirmware getFirmware() {
        return new FiscalPrinterFirmware(info[FIRMWARE])
                .setType(FirmwareType.fm16)
                .setMarkedSupported(true)
                .setPrinterBIOSVersion(info[BIOS])
                .setTcpSupported(true)
                .setNarrowPaperSupported(getFiscalModel().isVikiPrint80())
                .setWiFiModuleVersion(StringUtils.isEmpty(info[WIFI_VERSION]) ? null : Version.of(info[WIFI_VERSION]))
                .setFFD12Supported(true);
    }

    /** ККТ подключается без драйвера */
    @Override
    public String getDriverVersion() {
        return null;
    }

    @Override
    public String getPrinterSerialNumber() {
        return getFactoryNumber();
    }

    @Override
    public String getPrinterFirmwareVersion() {
        return info[FIRMWARE];
    }

    @Override
    public String getFactoryNumber() {
        return info[FACTORY_NUMBER];
    }

    @Override
    public boolean isEmulator() {
        return false;
    }

    /** Состояние ФН: 0 - не зарегистрирован, 1 - фискальный режим, 2 - архив закрыт */
    @Override
    public boolean isFiscalMode() {
        return "1".equals(info[FN_STATE]);
    }

    @Override
    public boolean useFN() {
        return true;
    }

    @Override
    public String getFnNumber() {
        return info[FN_NUMBER];
    }

    /** @return номер ФД последней регистрации (перерегистрации) */
    long getRegistrationFd() {
        return Long.parseLong(info[REGISTRATION_FD]);
    }

    @Override
    public String getFnVersion() {
        return StringUtils.trimToNull(info[FN_VERSION]);
    }

    @Override
    public boolean isTestFN() {
        return false;
    }

    @Override
    public boolean isFNRegistered() {
        return !"0".equals(info[FN_STATE]);
    }

    @Override
    public boolean isFNClosed() {
        return "2".equals(info[FN_STATE]);
    }

    @Override
    public String getINN() {
        return info[INN];
    }

    @Override
    public String getRegNum() {
        return info[REG_NUM];
    }

    @Override
    public LocalDateTime getRegistrationDateTime() {
        return dateTime(info[REGISTERED]);
    }

    @Override
    public LocalDate getExpirationDate() {
        return StringUtils.isEmpty(info[FN_EXPIRY]) ? null : LocalDate.parse(info[FN_EXPIRY]);
    }

    @Override
    public String getOfdFullAddress() {
        return info[OFD_NAME];
    }

    @Override
    public String getFnsUrl() {
        return info[FNS_URL];
    }

    @Override
    public FFDVersion getFfdVersion() {
        return "120".equals(info[FFD]) ? FFDVersion.FFD_v1_2 : FFDVersion.FFD_v1_05;
    }

    @Override
    public FFDVersion getMaxFfdFnVersion() {
        return getFfdVersion();
    }

    @Override
    public Set<TaxMode> getTaxModes() {
        return TaxMode.forMask(Long.parseLong(info[TAX_MASK]));
    }

    @Override
    public Set<WorkMode> getWorkModes() {
        return WorkMode.forMask(Long.parseLong(info[WORK_MODES]));
    }

    @Override
    public int getAddWorkMode() {
        return Integer.parseInt(info[ADD_WORK_MODE]);
    }

    @Override
    public boolean isCorrectionWithPositionsSupported() {
        return useFfd12();
    }

    @Override
    public boolean isTaxCompatible(@NotNull Tax tax) {
        return true;
    }

    @Override
    public boolean isAuthorized() {
        return "1".equals(info[AUTHORIZED]);
    }

    @Override
    public long getStatusTimeout() {
        return 5000L;
    }

    @Override
    public int getMaxCharRow() {
        return Integer.parseInt(info[LINE_WIDTH]);
    }

    @Override
    public boolean isConnectByNetwork() {
        return connectByNetwork;
    }

    @Override
    public boolean hasWiFiHardware() {
        return "1".equals(info[WIFI]);
    }

    @Override
    public Map<Integer, LicenseInfo> getLicenses() {
        return cynelinKeyData.getLicenses();
    }

    @Override
    public LicenseState getLicenseState(int licenseCode) {
        return cynelinKeyData.getLicenseState(licenseCode);
    }

    @Override
    public boolean isLicenseOptionActivated(LicenseOptionInfo licenseOption) {
        return cynelinKeyData.isLicenseOptionActivated(licenseOption.getBit());
    }

    /** Ключ записывается в ККТ; лицензии берутся из него, только если он проверен */
    @Override
    public void keyActivation(String key) throws FiscalPrinterException {
        connector.command("KEY_SET", key);
        try {
            cynelinKeyData = CynelinKeyParser.validate(getFactoryNumber(), key);
        } catch (Exception e) {
            throw new FiscalPrinterException(e.getMessage(), e);
        }
    }
}
