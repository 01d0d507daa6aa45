package ru.cynelin.key;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.LicenseInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;

/**
 * Лицензии, полученные из лицензионного ключа для ККТ с заводским номером factoryNumber.
 * Без проверенного ключа (initAlwaysTurnedOn) действуют только лицензии по умолчанию:
 * состояние каждой лицензии то же, что и при отсутствии данных ключа.
 */
public class CynelinKeyData {

    /**
     * Лицензии по умолчанию, когда данных ключа нет: каждая лицензия ключа, ни одна не активирована.
     */
    public static final Map<Integer, LicenseInfo> DEFAULT_LICENSES = Collections.unmodifiableMap(LicenseInfo.CYNELIN_KEY_CODES.stream()
            .collect(Collectors.toMap(code -> code, code -> new LicenseInfo(code, LicenseInfo.STATUS_NOT_ACTIVATED))));

    private final String factoryNumber;
    private Map<Integer, LicenseInfo> licenses = DEFAULT_LICENSES;
    private long optionsMask;

    public CynelinKeyData(String factoryNumber) {
        this.factoryNumber = factoryNumber;
    }

    /**
     * Данные без ключа: только лицензии по умолчанию, ни одна опция не активирована.
     */
    public CynelinKeyData initAlwaysTurnedOn() {
        licenses = DEFAULT_LICENSES;
        optionsMask = 0;
        return this;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }

    public Map<Integer, LicenseInfo> getLicenses() {
        return licenses;
    }

    public LicenseState getLicenseState(int licenseCode) {
        return new LicenseState(licenseCode);
    }

    /**
     * @param bit номер бита опции в маске опций ключа
     */
    public boolean isLicenseOptionActivated(int bit) {
        return bit >= 0 && bit < Long.SIZE && (optionsMask & (1L << bit)) != 0;
    }

    @Override
    public String toString() {
        return "CynelinKeyData{factoryNumber='" + factoryNumber + "', licenses=" + licenses + ", optionsMask=" + optionsMask + '}';
    }
}
