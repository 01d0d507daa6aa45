package ru.cynelin.start.services.vnc;

import java.nio.file.Path;

import ru.vallera.pos.settings.Settings;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

/**
 * Persists the "started" flag in vnc.properties under PATH_CONFIG. load must run before any
 * accessor, because settings is null until then.
 */
public class VNCSettings implements Settings<VNCSettings> {

    private final Path path = Constants.PATH_CONFIG.resolve("vnc.properties");
    private SafeConfiguration settings;

    @Override
    public VNCSettings load() {
        try {
            settings = SafeConfiguration.loadProperties(path);
            return this;
        } catch (Exception e) {
            throw new RuntimeException("Unable to load Lottery properties", e);
        }
    }

    public SafeConfiguration getConfig() {
        return settings;
    }

    public void save() {
        SafeConfiguration.writeProperties(path, settings);
    }

    public boolean isStarted() {
        // A missing key reads as not started.
        return settings.getBooleanSafe("started", false);
    }

    public void setStarted(boolean value) {
        // Every change is written to the file immediately.
        settings.setBoolAndSave("started", value);
    }
}
