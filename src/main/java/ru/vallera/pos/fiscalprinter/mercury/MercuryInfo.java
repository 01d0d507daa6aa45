/*
 * Reports fiscal printer state to the POS from three connector replies: FN status, common info and
 * registration info. These are cached in fields and reloaded by updateInfo, and licence questions
 * are answered from a key checked against the device's factory number. updateInfo also pushes
 * registration data outward: it packs the KKT mode flags into automat, sets the OFD provider in
 * OfdSettings and copies owner and KKT details into CashSettings. The constructor must run
 * updateInfo before parsing the key, because the factory number is read from the cached common
 * info. Most getters read the cached replies, so their values are as fresh as the last updateInfo
 * call.
 */
package ru.vallera.pos.fiscalprinter.mercury;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.LicenseOptionInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.firmware.FirmwareType;
import ru.vallera.pos.fiscalprinter.firmware.FiscalPrinterFirmware;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.FnInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.Mode;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.Ofd;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.GetCommonInfoResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.GetRegistrationInfoResponse;
import ru.vallera.pos.fiscalprinter.mercury.connector.MercuryConnector;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.OfdSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.utils.BytesUtils;
import ru.cynelin.key.CynelinKeyData;
import ru.cynelin.key.CynelinKeyParser;
import ru.cynelin.semver.Version;
import ru.cynelin.start.catalog.Tax;

/**
 * Device state cached from the connector; updateInfo refreshes it. Licence data comes from the
 * Cynelin key stored in LicenseSettings.
 */
public class MercuryInfo implements FiscalPrinterInfo {
    private static final Logger LOG = LoggerFactory.getLogger(MercuryInfo.class);
    private final LicenseSettings licenseSettings;
    private final OfdSettings ofdSettings;
    private final CashSettings cashSettings;
    private final MercuryConnector connector;
    /**
     * Replaced on every successful keyActivation; the licence getters fall back to defaults while
     * it is null.
     */
    private CynelinKeyData cynelinKeyData;

    private FnInfo fnInfo;
    private GetCommonInfoResponse commonInfo;
    private GetRegistrationInfoResponse registrationInfoResponse;
    /**
     * Bit set built by updateAutomat and returned by getAddWorkMode; it is 0 when the device has
     * no registration info.
     */
    private int automat;

    public MercuryInfo(MercuryConnector connector) {
        this.connector = connector;
        licenseSettings = SettingsManager.getSettings(LicenseSettings.class);
        ofdSettings = SettingsManager.getSettings(OfdSettings.class);
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        // Must come before key validation, since getFactoryNumber reads commonInfo, which stays
        // null until this call fills it.
        updateInfo();

        try {
            cynelinKeyData = CynelinKeyParser.validate(getFactoryNumber(), licenseSettings.getCynelinKey());
            LOG.debug("cynelinKeyData:\n{}", cynelinKeyData);
        } catch (Exception e) {
            LOG.warn("CynelinKey error", e);
            // An invalid or missing key is not fatal: the warning is logged and the key data falls
            // back to initAlwaysTurnedOn for this serial number, so the licence getters still
            // answer.
            cynelinKeyData = new CynelinKeyData(getFactoryNumber()).initAlwaysTurnedOn();
        }
    }

    public void updateInfo() {
        // The three replies are fetched first because every helper below reads
        // registrationInfoResponse; a connector failure propagates before any settings are
        // touched.
        fnInfo = connector.getStatus().getFnInfo();
        commonInfo = connector.getCommonInfo();
        registrationInfoResponse = connector.getRegistrationInfo();
        updateAutomat();

        fillOFDProvider();
        fillRegistrationData();
    }

    private void fillRegistrationData() {
        // Each level is optional, so a missing registration info, owner or KKT part leaves the
        // matching CashSettings fields as they were.
        Optional.ofNullable(registrationInfoResponse.getRegistrationInfo())
                .ifPresent(info -> {
                    Optional.ofNullable(info.getOwner())
                            .ifPresent(owner -> {
                                cashSettings.setShopINN(owner.getInn());
                                cashSettings.setShopOrganization(owner.getName());
                            });
                    Optional.ofNullable(info.getKkt())
                            .ifPresent(kkt -> {
                                cashSettings.setShopAddress(kkt.getAddress());
                                cashSettings.setPaymentPlace(kkt.getLocation());
                            });
                });
    }

    private void updateAutomat() {
        // An unregistered device has no mode flags, so automat is 0; otherwise the KKT part and
        // its mode are expected to be present.
        if (registrationInfoResponse.getRegistrationInfo() == null) {
            this.automat = 0;
            return;
        }
        Mode kktMode = registrationInfoResponse.getRegistrationInfo()
                .getKkt()
                .getMode();
        int res = 0;

        // Bits 0 to 3 hold the automat, marked goods, lombard and insurance flags in that order.
        // Assuming setBit sets bit n for true, a device that is an automat and sells marked goods
        // yields binary 0011, which is 3.
        res = BytesUtils.setBit(res, 0, kktMode.isAutomat());
        res = BytesUtils.setBit(res, 1, kktMode.isForMarkedGoods());
        res = BytesUtils.setBit(res, 2, kktMode.isForLombard());
        res = BytesUtils.setBit(res, 3, kktMode.isForInsurance());

        this.automat = res;
    }

    private void fillOFDProvider() {
        // Without registration info, the OFD provider already in settings is left unchanged.
        if (registrationInfoResponse.getRegistrationInfo() == null) {
            return;
        }
        Ofd ofd = registrationInfoResponse.getRegistrationInfo()
                .getOfd();
        // Name, INN, URL and port come from the device; the fifth argument is a fixed site string
        // and the last two are null.
        ofdSettings.setOfdProvider(OfdProvider.of(ofd.getName(),
                ofd.getInn(),
                ofd.getUrl(),
                ofd.getPort(),
                "www.nalog.gov.ru",
                null,
                null));
    }

    @Override
    public int getMaxCharRow() {
        // Fixed width of 32 characters; the Font overload below ignores the font and returns the
        // same value.
        return 32;
    }

    @Override
    public int getMaxCharRow(Font fontType) {
        return getMaxCharRow();
    }

    @Override
    public boolean isEmulator() {
        return false;
    }

    @Override
    public String getFactoryNumber() {
        return commonInfo.getKktNum();
    }

    @Override
    public boolean isFiscalMode() {
        // FN status codes 1 and 2 count as fiscal mode and 0 as closed (see isFNClosed); any other
        // code is neither.
        return fnInfo.getStatus() == 1 || fnInfo.getStatus() == 2;
    }

    @Override
    public String getINN() {
        // Requires registration info with an owner part, so it is meant for a registered device.
        return registrationInfoResponse.getRegistrationInfo()
                .getOwner()
                .getInn();
    }

    @Override
    public boolean useFN() {
        return true;
    }

    @Override
    public boolean isCorrectionWithPositionsSupported() {
        // по хорошему, тут нужно смотреть версию ФН. Пока пишу просто заглушку, которая корректно работает с ФФД
        return getFfdVersion().isSupported(FFDVersion.FFD_v1_2);
    }

    @Override
    public boolean isFNClosed() {
        return fnInfo.getStatus() == 0;
    }

    @Override
    public String getRegNum() {
        return registrationInfoResponse.getRegistrationInfo()
                .getKkt()
                .getRegNum();
    }

    @Override
    public String getFnNumber() {
        return fnInfo.getFnNum();
    }

    @Override
    public boolean isTestFN() {
        return false;
    }

    @Override
    public boolean isFNRegistered() {
        return registrationInfoResponse.isRegistered();
    }

    @Override
    public boolean hasCutter() {
        return false;
    }

    @Override
    @NotNull
    public FiscalPrinterFirmware getFirmware() {
        // Built anew on each call from fixed values rather than read from the device.
        return new FiscalPrinterFirmware("1.0.0")
                .setMarkedSupported(true)
                .setNeedUpgrade(false)
                .setType(FirmwareType.mercury)
                .setNotSupported(false);
    }

    public FFDVersion getFfdVersion() {
        // Maps the KKT's FFD version; getMaxFfdFnVersion does the same for the FN's version.
        return parseToFfdVersion(commonInfo.getFfdKktVer());
    }

    public VikiFiscalModel getFiscalModel() {
        return VikiFiscalModel.MERCURY;
    }

    public String getReadableFiscalModelName() {
        return commonInfo.getModel();
    }

    @Override
    public Set<WorkMode> getWorkModes() {
        // When useFfd12 is true, every WorkMode with availableAgent is added to the set obtained
        // from the registration info, and that same set is returned.
        Set<WorkMode> workModes = registrationInfoResponse.getRegistrationInfo().getWorkModes();
        if (useFfd12()) {
            workModes.addAll(Arrays.stream(WorkMode.values())
                    .filter(WorkMode::availableAgent)
                    .collect(Collectors.toSet()));
        }
        return workModes;
    }

    @Override
    public Set<TaxMode> getTaxModes() {
        return registrationInfoResponse.getRegistrationInfo().getTaxModes();
    }

    @Override
    public String getOfdFullAddress() {
        // Значения собираются из registrationInfoResponse.ofd
        Ofd ofd = registrationInfoResponse.getRegistrationInfo()
                .getOfd();
        // Joined as url, a colon, then port: for example, url "host" and port 7777 give
        // "host:7777".
        return ofd.getUrl() + ":" + ofd.getPort();
    }

    @Override
    public String getPrinterSerialNumber() {
        // Same value as getFactoryNumber, since both return the KKT number from common info.
        return commonInfo.getKktNum();
    }

    @Override
    public String getPrinterFirmwareVersion() {
        return commonInfo.getProgramVer();
    }

    @Override
    public LocalDate getExpirationDate() {
        // тут бы из commonInfo.ServiceTag2 данные вытаскивать, но надо ещё раз переспросить разрабов Меркурия
        return null;
    }

    @Override
    public LocalDateTime getRegistrationDateTime() {
        return registrationInfoResponse.getRegistrationInfo()
                .getDateTime();
    }

    @Override
    public boolean isAuthorized() {
        // Same test as isFNRegistered.
        return registrationInfoResponse.isRegistered();
    }

    @Override
    public Map<Integer, LicenseInfo> getLicenses() {
        // Without key data, the shared DEFAULT_LICENSES map is returned.
        return cynelinKeyData != null ? cynelinKeyData.getLicenses() : CynelinKeyData.DEFAULT_LICENSES;
    }

    @Override
    public LicenseState getLicenseState(int licenseCode) {
        return cynelinKeyData != null ? cynelinKeyData.getLicenseState(licenseCode) : new LicenseState(licenseCode);
    }

    @Override
    public boolean isLicenseOptionActivated(LicenseOptionInfo licenseOption) {
        // Without key data, every option counts as not activated.
        return cynelinKeyData != null && cynelinKeyData.isLicenseOptionActivated(licenseOption.getBit());
    }

    @Override
    public void keyActivation(String key) {
        try {
            // The key is validated before it is saved, so a rejected key leaves both the stored
            // key and the current key data unchanged. The failure is rethrown as
            // FiscalPrinterException with the same message.
            cynelinKeyData = CynelinKeyParser.validate(getFactoryNumber(), key);
            licenseSettings.setCynelinKey(key);
        } catch (Exception e) {
            throw new FiscalPrinterException(e.getMessage(), e);
        }
    }

    @Override
    public String getDriverVersion() {
        return connector.getDriverInfo().getDriverVer();
    }

    @Override
    public long getStatusTimeout() {
        return 5000L;
    }

    @Override
    public boolean useMarked() {
        // Read from registration info on each call, unlike getAddWorkMode, which returns the bit
        // set cached at the last updateInfo.
        return registrationInfoResponse.getRegistrationInfo().getKkt().getMode().isForMarkedGoods();
    }

    @Override
    public int getAddWorkMode() {
        return this.automat;
    }

    @Override
    public FFDVersion getMaxFfdFnVersion() {
        return parseToFfdVersion(commonInfo.getFfdFnVer());
    }

    private FFDVersion parseToFfdVersion(Version version) {
        // Only exact matches map to a version: 1.0.5, 1.2.0, 1.0.0 and 1.1.0. Anything else, such
        // as 1.0.6 or 1.2.1, yields NON_FFD.
        if (version.equals(Version.of(1, 0, 5))) {
            return FFDVersion.FFD_v1_05;
        }
        if (version.equals(Version.of(1, 2, 0))) {
            return FFDVersion.FFD_v1_2;
        }
        if (version.equals(Version.of(1, 0, 0))) {
            return FFDVersion.FFD_v1_0;
        }
        if (version.equals(Version.of(1, 1, 0))) {
            return FFDVersion.FFD_v1_1;
        }
        return FFDVersion.NON_FFD;
    }

    @Override
    public boolean isTaxCompatible(@NotNull Tax tax) {
        // Tax ids below 6 need no check; higher ids depend on the driver version.
        if (tax.getId() < 6) {
            return true;
        }
        try {
            Version version = Version.of(StringUtils.substringBeforeLast(getDriverVersion(), "."));
            int build = Integer.parseInt(StringUtils.substringAfterLast(getDriverVersion(), "."));
            return version.ge(Version.of(1, 12, 0)) && build > 680;
        } catch (Exception e) {
            LOG.warn("Can't detect driver version. {}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            return false;
        }
    }

    @Override
    public LocalDate getProgramDate() {
        return connector.getProgramDate();
    }

    @Override
    public String getProtocolVer() {
        return connector.getProtocolVer();
    }
}
