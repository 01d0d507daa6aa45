package ru.cynelin.start.configuration;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Файл .properties, который не теряется при сбое: запись идет во временный файл и заменяет основной
 * целиком, после чего копия кладется в каталог запасных копий. Если основной файл пропал или пуст,
 * при чтении он восстанавливается из запасной копии. Значения читаются без разбиения на списки.
 */
public class SafeConfiguration extends PropertiesConfiguration {

    private static final Logger log = LoggerFactory.getLogger(SafeConfiguration.class);

    private static final String DEFAULT_ENCODING = StandardCharsets.UTF_8.name();

    private Path backupDir = Constants.CONFIG_BACKUP_DIR;

    public SafeConfiguration() {
        setDelimiterParsingDisabled(true);
        setEncoding(DEFAULT_ENCODING);
    }

    public static SafeConfiguration loadProperties(Path path) {
        return loadProperties(path, Constants.CONFIG_BACKUP_DIR, DEFAULT_ENCODING, false);
    }

    /**
     * @param listDelimiterParsing разбирать ли значения через запятую в списки
     */
    public static SafeConfiguration loadProperties(Path path, boolean listDelimiterParsing) {
        return loadProperties(path, Constants.CONFIG_BACKUP_DIR, DEFAULT_ENCODING, listDelimiterParsing);
    }

    public static SafeConfiguration loadProperties(Path path, Path backupDir) {
        return loadProperties(path, backupDir, DEFAULT_ENCODING, false);
    }

    /**
     * Читает файл; если его нет - восстанавливает из запасной копии, а если нет и ее - возвращает пустые настройки,
     * которые будут записаны по тому же пути.
     *
     * @throws IllegalStateException если файл есть, но прочитать его нельзя
     */
    public static SafeConfiguration loadProperties(Path path, Path backupDir, String encoding, boolean listDelimiterParsing) {
        SafeConfiguration configuration = new SafeConfiguration();
        configuration.backupDir = backupDir;
        configuration.setDelimiterParsingDisabled(!listDelimiterParsing);
        configuration.setEncoding(encoding);
        configuration.setFile(path.toFile());
        Path backup = backupDir != null ? backupDir.resolve(path.getFileName()) : null;
        try {
            if (isEmpty(path) && backup != null && Files.isRegularFile(backup)) {
                log.warn("File {} is absent or empty. Restore it from {}", path, backup);
                if (path.toAbsolutePath().getParent() != null) {
                    Files.createDirectories(path.toAbsolutePath().getParent());
                }
                Files.copy(backup, path, StandardCopyOption.REPLACE_EXISTING);
            }
            if (Files.isRegularFile(path)) {
                configuration.load(path.toFile());
            }
        } catch (IOException | ConfigurationException e) {
            throw new IllegalStateException("Can't load " + path, e);
        }
        return configuration;
    }

    /**
     * Записывает настройки в файл path и кладет копию в каталог запасных копий.
     *
     * @throws IllegalStateException если записать не удалось
     */
    public static synchronized void writeProperties(Path path, SafeConfiguration configuration) {
        try {
            Path parent = path.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
            try (OutputStream out = Files.newOutputStream(tmp)) {
                configuration.save(out, configuration.getEncoding());
            }
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            Path backupDir = configuration.backupDir != null ? configuration.backupDir : Constants.CONFIG_BACKUP_DIR;
            Files.createDirectories(backupDir);
            Files.copy(path, backupDir.resolve(path.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | ConfigurationException e) {
            throw new IllegalStateException("Can't write " + path, e);
        }
    }

    private static boolean isEmpty(Path path) throws IOException {
        return !Files.isRegularFile(path) || Files.size(path) == 0;
    }

    /** Сохраняет настройки в их файл (см. {@link #writeProperties}) */
    @Override
    public void save() {
        File file = getFile();
        if (file == null) {
            throw new IllegalStateException("Configuration has no file");
        }
        writeProperties(file.toPath(), this);
    }

    public void removeProperty(String key) {
        clearProperty(key);
    }

    public void setString(String key, String value) {
        setProperty(key, value);
    }

    public void setBoolean(String key, boolean value) {
        setProperty(key, value);
    }

    public void setStringAndSave(String key, String value) {
        setPropertyAndSave(key, value);
    }

    public void setBoolAndSave(String key, boolean value) {
        setPropertyAndSave(key, value);
    }

    public void setPropertyAndSave(String key, Object value) {
        setProperty(key, value);
        save();
    }

    public void removePropertyAndSave(String key) {
        clearProperty(key);
        save();
    }

    /** Значение ключа или defaultValue, если ключа нет или значение - не логическое */
    public boolean getBooleanSafe(String key, boolean defaultValue) {
        try {
            return getBoolean(key, defaultValue);
        } catch (RuntimeException e) {
            log.warn("Wrong boolean value of {}: {}", key, getProperty(key));
            return defaultValue;
        }
    }

    public int getIntSafe(String key, int defaultValue) {
        try {
            return getInt(key, defaultValue);
        } catch (RuntimeException e) {
            log.warn("Wrong int value of {}: {}", key, getProperty(key));
            return defaultValue;
        }
    }

    public long getLongSafe(String key, long defaultValue) {
        try {
            return getLong(key, defaultValue);
        } catch (RuntimeException e) {
            log.warn("Wrong long value of {}: {}", key, getProperty(key));
            return defaultValue;
        }
    }
}
