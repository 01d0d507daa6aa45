package ru.vallera.pos.settings;

import java.time.LocalDate;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Данные лицензии кассы: идентификатор, заводской номер, ключ
 * Хранятся в license.properties в каталоге настроек.
 */
public class LicenseSettings extends PropertiesSettings<LicenseSettings> {

    public LicenseSettings() {
        super("license.properties");
    }

    public String getCynelinKey() {
        return settings.getString("cynelinKey");
    }

    public void setCynelinKey(String value) {
        setString("cynelinKey", value);
    }

    public String getFactoryNumber() {
        return settings.getString("factoryNumber");
    }

    /** Дата начала действия ставки НДС 20% */
    public static final LocalDate TAX_20_BEGIN = LocalDate.of(2019, 1, 1);


    /**
     * @return идентификатор кассы, null - пока касса не активирована
     */
    public UUID getUUID() {
        String value = settings.getString("uuid");
        return StringUtils.isBlank(value) ? null : UUID.fromString(value);
    }

    public String getUUIDAsString() {
        return settings.getString("uuid");
    }

    /**
     * Активирует кассу без заводских данных: присваивает кассе идентификатор, если его еще нет
     */
    public void activate() {
        if (getUUID() == null) {
            setString("uuid", UUID.randomUUID().toString());
        }
        settings.setBoolAndSave("activated", true);
    }

    /**
     * Активирует кассу после заводского теста
     * @param factoryNumber заводской номер кассы
     * @param originalDeviceNumber исходный номер устройства (может быть null)
     */
    public void activate(String factoryNumber, String originalDeviceNumber) {
        setString("factoryNumber", factoryNumber);
        setString("originalDeviceNumber", originalDeviceNumber);
        activate();
    }

    /**
     * Удаляет все данные лицензии
     */
    public void clear() {
        settings.clear();
        save();
    }
}
