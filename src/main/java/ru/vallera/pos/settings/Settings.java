package ru.vallera.pos.settings;

import ru.cynelin.start.configuration.SafeConfiguration;

/**
 * Группа настроек, хранимая в своем файле .properties в каталоге настроек (Constants.PATH_CONFIG).
 * Экземпляры создает и держит SettingsManager.
 */
public interface Settings<T extends Settings<T>> {

    /**
     * Читает файл настроек
     * @return этот же экземпляр
     */
    T load();

    SafeConfiguration getConfig();

    /**
     * Записывает настройки в файл целиком
     */
    void save();
}
