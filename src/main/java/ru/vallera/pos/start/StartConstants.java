package ru.vallera.pos.start;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Каталоги кассы, относительно рабочего каталога программы
 */
public final class StartConstants {

    /** Каталог обмена: файлы, которые кладет и забирает пользователь */
    public static final Path EXCHANGE_CATALOG = Paths.get("exchange");
    /** Выгрузки отчетов и документов */
    public static final Path EXCHANGE_EXPORT_CATALOG = EXCHANGE_CATALOG.resolve("export");
    /** Загруженные для импорта данные, старые подкаталоги удаляет StartFileUtils.cutOffOldFilesInImport */
    public static final Path IMPORTDATA_CATALOG = Paths.get("importdata");
    public static final Path TEMP_CATALOG = Paths.get("temp");
    /** Временные файлы кассы, удаляются при загрузке */
    public static final Path CASH_TEMP = Paths.get("cash_temp");
    public static final Path DOWNLOADS_CATALOG = Paths.get("downloads");
    public static final Path DOWNLOAD_UPDATES_CATALOG = DOWNLOADS_CATALOG.resolve("updates");
    public static final Path UPDATES_FOLDER = Paths.get("updates");
    public static final Path UPDATE_FIRMWARE_FOLDER = UPDATES_FOLDER.resolve("firmware");
    public static final Path BACKUPS_FOLDER = Paths.get("backups");
    public static final Path BIN_PATH = Paths.get("bin");
    /** Программа прошивки ККТ */
    public static final Path KSL_PATH = BIN_PATH.resolve("ksl");
    public static final Path LOG = Paths.get("log");

    private StartConstants() {
    }
}
