package ru.cynelin.start.updater;

import java.nio.file.Path;
import java.util.List;

import ru.cynelin.start.configuration.SafeConfiguration;
import ru.vallera.pos.start.StartConstants;

/**
 * Файл состояния обновления, через который касса передает задание программе обновления: этап, пакеты
 * обновления и сведения о нем.
 */
public class UpdateStatusHelper {

    static final String STATUS = "status";
    static final String PATCHES = "patches";
    static final String META = "meta";

    private final Path file;
    private final SafeConfiguration configuration;

    public UpdateStatusHelper() {
        this(StartConstants.UPDATES_FOLDER.resolve("update_status.properties"));
    }

    public UpdateStatusHelper(Path file) {
        this.file = file;
        this.configuration = SafeConfiguration.loadProperties(file);
    }

    public UpdateStatus getStatus() {
        String value = configuration.getString(STATUS);
        try {
            return value == null ? UpdateStatus.NONE : UpdateStatus.valueOf(value.trim());
        } catch (IllegalArgumentException e) {
            return UpdateStatus.NONE;
        }
    }

    public void setStatus(UpdateStatus status) {
        configuration.setProperty(STATUS, status.name());
        SafeConfiguration.writeProperties(file, configuration);
    }

    /** Пути пакетов обновления, по порядку установки */
    public void setPatches(List<String> patches) {
        configuration.setProperty(PATCHES, String.join(",", patches));
        SafeConfiguration.writeProperties(file, configuration);
    }

    /** Сведения об обновлении от сервера обновлений */
    public void saveUpdateInfo(String meta) {
        if (meta == null) {
            configuration.clearProperty(META);
        } else {
            configuration.setProperty(META, meta);
        }
        SafeConfiguration.writeProperties(file, configuration);
    }
}
