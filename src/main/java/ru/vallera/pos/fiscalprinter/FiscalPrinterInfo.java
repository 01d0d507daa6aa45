package ru.vallera.pos.fiscalprinter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import ru.cynelin.semver.Version;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.firmware.FiscalPrinterFirmware;
import ru.vallera.pos.start.VikiFiscalModel;

/**
 * Сведения о подключённой ККТ и её фискальном накопителе: модель, регистрация, режимы,
 * лицензии.
 */
public interface FiscalPrinterInfo {

    /** Перечитывает сведения из ККТ. */
    void updateInfo();

    VikiFiscalModel getFiscalModel();

    String getReadableFiscalModelName();

    FiscalPrinterFirmware getFirmware();

    String getDriverVersion();

    String getPrinterSerialNumber();

    String getPrinterFirmwareVersion();

    String getFactoryNumber();

    boolean isEmulator();

    /** @return true, если ККТ в фискальном режиме */
    boolean isFiscalMode();

    /** @return true, если ККТ работает с фискальным накопителем */
    boolean useFN();

    String getFnNumber();

    boolean isTestFN();

    boolean isFNRegistered();

    boolean isFNClosed();

    String getINN();

    String getRegNum();

    LocalDateTime getRegistrationDateTime();

    /** @return дата окончания срока действия ФН */
    LocalDate getExpirationDate();

    String getOfdFullAddress();

    FFDVersion getFfdVersion();

    /** @return старшая версия ФФД, которую поддерживает ФН */
    FFDVersion getMaxFfdFnVersion();

    Set<TaxMode> getTaxModes();

    Set<WorkMode> getWorkModes();

    /** @return дополнительные признаки режима работы (тег 1290) */
    int getAddWorkMode();

    boolean isCorrectionWithPositionsSupported();

    boolean isTaxCompatible(@NotNull Tax tax);

    /** @return true, если кассир авторизован в ККТ */
    boolean isAuthorized();

    /** @return период опроса состояния ККТ, мс */
    long getStatusTimeout();

    Map<Integer, LicenseInfo> getLicenses();

    LicenseState getLicenseState(int licenseCode);

    /**
     * @return лицензии, которые даёт ключ (коды из {@link LicenseInfo#CYNELIN_KEY_CODES})
     */
    default Map<Integer, LicenseInfo> getCynelinKeys() {
        Map<Integer, LicenseInfo> result = new java.util.TreeMap<>();
        getLicenses().forEach((code, license) -> {
            if (LicenseInfo.CYNELIN_KEY_CODES.contains(code)) {
                result.put(code, license);
            }
        });
        return result;
    }

    boolean isLicenseOptionActivated(LicenseOptionInfo licenseOption);

    /** Вводит в ККТ ключ активации лицензий. */
    void keyActivation(String key) throws FiscalPrinterException;

    /** @return true, если используется ФФД 1.2 */
    default boolean useFfd12() {
        FFDVersion ffdVersion = getFfdVersion();
        return ffdVersion != null && ffdVersion.isSupported(FFDVersion.FFD_v1_2);
    }

    /** @return true, если ККТ зарегистрирована для продажи маркированных товаров */
    default boolean useMarked() {
        return useFfd12();
    }

    default boolean notUseMarked() {
        return !useMarked();
    }

    /** @return true, если ККТ передаёт в ОИСМ дробное количество маркированного товара */
    default boolean isSupportTransferPartialQuantity() {
        return useFfd12();
    }

    /** @return true, если ККТ принимает часовой пояс в документах */
    default boolean isTimeZoneCompatible() {
        return false;
    }

    /** @return true, если ККТ подключена через COM-прокси */
    default boolean isUseComProxy() {
        return false;
    }

    /** @return версия COM-прокси или null, если она неизвестна */
    default Version getComProxyVersion() {
        return null;
    }

    /** @return true, если ККТ подключена через драйвер Viki */
    default boolean isUseVikiDriver() {
        return false;
    }

    /** @return версия драйвера Viki или null, если она неизвестна */
    default Version getVikiDriverVersion() {
        return null;
    }

    default boolean hasCutter() {
        return true;
    }

    /** @return ширина строки чека в символах; 0, если неизвестна */
    default int getMaxCharRow() {
        return 0;
    }

    default int getMaxCharRow(Font fontType) {
        return getMaxCharRow();
    }

    default LocalDate getProgramDate() {
        return null;
    }

    default String getProtocolVer() {
        return null;
    }

    /** @return true, если ФФД ККТ — ровно 1.05 */
    default boolean useFfd105() {
        return getFfdVersion() == FFDVersion.FFD_v1_05;
    }

    /** @return true, если ФН зарегистрирован в автономном режиме (без передачи в ОФД) */
    default boolean isAutonomic() {
        return getWorkModes().contains(WorkMode.AUTONOMIC);
    }

    /** @return true, если ККТ не в фискальном режиме и работает как учебная */
    default boolean isTrainingMode() {
        return !isFiscalMode();
    }

    /** @return true, если ККТ по ФФД 1.2 зарегистрирована для продажи подакцизных товаров */
    default boolean isFfd12SaleExcise() {
        return useFfd12() && getWorkModes().contains(WorkMode.EXCISE);
    }

    /**
     * @return true, если ККТ зарегистрирована с признаком «Агент»: лотерейные билеты продаются
     * как агентом (агент AGENT_LOTTERY типа AgentType.AGENT); по ФФД 1.2, где признаков агента в
     * регистрации нет (агент указывается в позиции), - с режимом «Проведение лотерей»
     */
    default boolean hasLotteryAgent() {
        return getWorkModes().contains(useFfd12() ? WorkMode.LOTTERY : WorkMode.AGENT);
    }

    /**
     * @return true, если ККТ работает по ФФД 1.2, где есть новые дополнительные режимы работы
     * (тег 1290: биты 5 - общепит, 6 - оптовая торговля); поддержку прошивкой проверяет
     * FiscalPrinterFirmware
     */
    default boolean isNewAddModeCompatible() {
        return useFfd12();
    }

    /** @return true, если ККТ подключена по сети (Wi-Fi, Ethernet); false, если ККТ этого не сообщает */
    default boolean isConnectByNetwork() {
        return false;
    }

    /** @return true, если в ККТ есть модуль Wi-Fi; false, если ККТ этого не сообщает */
    default boolean hasWiFiHardware() {
        return false;
    }

    /** @return версия конфигурации ККТ или null, если неизвестна */
    default Version getConfigurationVersion() {
        return null;
    }

    /** @return платформа ККТ или null, если неизвестна */
    default String getPlatform() {
        return null;
    }

    /** @return версия ФН или null, если неизвестна */
    default String getFnVersion() {
        return null;
    }

    /** @return адрес сайта ФНС из регистрации ККТ или null, если ККТ его не сообщает */
    default String getFnsUrl() {
        return null;
    }
}
