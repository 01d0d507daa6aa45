package ru.cynelin.start.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Режимы отладки.
 * <ul>
 * <li>режим разработки - программа запущена с ключом JVM {@code -Dviki.develop=true};</li>
 * <li>флаг отладки - в каталоге настроек лежит файл {@code debug.properties}; его ключи - отладочные флаги;</li>
 * <li>тестовый режим - ключ {@code test_mode=true} в {@code test.properties} каталога настроек.</li>
 * </ul>
 * Файлы читаются при каждом вызове, так что флаги можно включать и выключать без перезапуска.
 */
public final class DebugUtils {

    private static final Logger log = LoggerFactory.getLogger(DebugUtils.class);

    public static final String DEVELOP_MODE_PROPERTY = "viki.develop";
    static final Path DEBUG_FILE = Constants.PATH_CONFIG.resolve("debug.properties");
    static final Path TEST_FILE = Constants.PATH_CONFIG.resolve("test.properties");

    private DebugUtils() {
    }

    public static boolean isDevelopMode() {
        return Boolean.getBoolean(DEVELOP_MODE_PROPERTY);
    }

    /** Включен ли флаг отладки (есть файл debug.properties) */
    public static boolean hasDebugFlag() {
        return Files.isRegularFile(DEBUG_FILE);
    }

    /** Задан ли в debug.properties ключ key со значением value (без учета регистра) */
    public static boolean hasDebugFlag(String key, String value) {
        return hasDebugFlag() && StringUtils.equalsIgnoreCase(read(DEBUG_FILE).getProperty(key), value);
    }

    public static boolean isTestMode() {
        return Files.isRegularFile(TEST_FILE) && Boolean.parseBoolean(StringUtils.trim(read(TEST_FILE).getProperty("test_mode")));
    }

    private static Properties read(Path path) {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            log.warn("Can't read {}: {}", path, e.getMessage());
        }
        return properties;
    }
}
