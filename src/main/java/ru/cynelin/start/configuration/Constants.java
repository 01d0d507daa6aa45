package ru.cynelin.start.configuration;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Каталоги настроек и имена модулей кассы (имена модулей - те же, что в файлах config/plugins/&lt;модуль&gt;-&lt;провайдер&gt;-config.xml).
 */
public final class Constants {

    /** Каталог настроек, относительно рабочего каталога программы */
    public static final Path PATH_CONFIG = Paths.get("config");
    /** Настройки подключаемых модулей (плагинов) */
    public static final Path PATH_CONFIG_PLUGINS = PATH_CONFIG.resolve("plugins");
    /** Запасные копии файлов настроек */
    public static final Path CONFIG_BACKUP_DIR = PATH_CONFIG.resolve("backup");
    /** Каталог модулей */
    public static final Path PATH_MODULES = Paths.get("modules");

    public static final String CONFIG_SUFFIX = "-config.xml";

    // Модули
    public static final String FISCAL_PRINTER = "fiscalPrinter";
    public static final String CUSTOMER_DISPLAY = "customerDisplay";
    public static final String SCALES = "scale";
    public static final String BANK = "bank";

    // Провайдеры
    public static final String VIKI_PRINT = "vikiprint";

    private Constants() {
    }
}
