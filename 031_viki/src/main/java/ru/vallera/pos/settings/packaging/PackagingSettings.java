package ru.vallera.pos.settings.packaging;

import java.nio.file.Path;

import ru.vallera.pos.settings.Settings;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

/**
 * Хранятся в packaging.properties в каталоге настроек
 */
public class PackagingSettings implements Settings<PackagingSettings> {

    private final Path path = Constants.PATH_CONFIG.resolve("packaging.properties");
    private SafeConfiguration settings;

    @Override
    public PackagingSettings load() {
        try {
            settings = SafeConfiguration.loadProperties(path);
            return this;
        } catch (Exception e) {
            throw new RuntimeException("Unable to load packaging.properties", e);
        }
    }

    @Override
    public SafeConfiguration getConfig() {
        return settings;
    }

    @Override
    public void save() {
        SafeConfiguration.writeProperties(path, settings);
    }
}
