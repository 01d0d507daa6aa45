/*
 * Static helpers for file names and directories: stripping or replacing an extension,
 * case-insensitive name and suffix filters, deleting old subdirectories, making sure a directory
 * exists, picking an unused file name, and probing whether the process may write system
 * preferences. The only shared state is the logger and the ten-day age limit that
 * cutOffOldFilesInImport passes to cutOffOldFiles for the import catalog.
 */
package ru.vallera.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.prefs.Preferences;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartConstants;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;

public class StartFileUtils {

    private static final Logger log = LoggerFactory.getLogger(StartFileUtils.class);

    private static final int DAY_TO_CUTOFF = 10;

    /**
     * Убрать расширение из названия файла
     *
     * @param name имя файла (file.drv)
     * @return имя файла без расширения (file)
     */
    public static String removeExt(String name) {
        return replaceExt(name, "");
    }

    /**
     * Заменить расширение документа
     *
     * @param name    file.drv
     * @param newExt  новое расширение
     * @return name.newExt
     */
    public static String replaceExt(String name, String newExt) {
        // Everything after the last dot is dropped, so newExt must carry its own dot: "a.b.drv"
        // with ".txt" gives "a.b.txt". A name with no dot is kept whole, so "file" with ".txt"
        // gives "file.txt".
        return StringUtils.substringBeforeLast(name, ".") + newExt;
    }

    public static IOFileFilter makeFilter(String expectedFixName, String expectedFixSuffix) {
        // A file is accepted if its whole name equals expectedFixName or it ends with
        // expectedFixSuffix, ignoring case in both tests.
        return FileFilterUtils.or(
                FileFilterUtils.nameFileFilter(expectedFixName, IOCase.INSENSITIVE),
                FileFilterUtils.suffixFileFilter(expectedFixSuffix, IOCase.INSENSITIVE));
    }

    public static IOFileFilter makeNameFilter(String name) {
        return FileFilterUtils.nameFileFilter(name, IOCase.INSENSITIVE);
    }

    public static void cutOffOldFilesInImport() {
        cutOffOldFiles(StartConstants.IMPORTDATA_CATALOG, DAY_TO_CUTOFF);
    }

    public static void cutOffOldFiles(Path catalog, int day) {
        if(!Files.exists(catalog)) {
            return;
        }

        // Only direct child directories are selected, and only those last modified at or before
        // now minus the given days. With 10 days, a directory modified 11 days ago is deleted and
        // one modified 9 days ago is kept.
        File[] importdataOldCatalogToCutOff = catalog.toFile().listFiles((FileFilter)
                FileFilterUtils.makeDirectoryOnly(
                        FileFilterUtils.ageFileFilter(DateConverters.toDate(Now.zonedDateTime().minusDays(day)), true)
                )
        );

        // listFiles returns null when the path is not a directory or cannot be read.
        if (importdataOldCatalogToCutOff == null) {
            return;
        }

        for (File oldCatalog : importdataOldCatalogToCutOff) {
            try {
                // Each directory is deleted recursively. A failure is logged and the loop moves on
                // to the rest.
                FileUtils.deleteDirectory(oldCatalog);
                log.info("Old catalog {} deleted", oldCatalog.getAbsolutePath());
            } catch (IOException e) {
                log.warn("Unable to cutoff catalog {}", oldCatalog.getAbsolutePath(), e);
            }
        }
    }

    public static void createCatalogIfNotExist(Path catalog) {
        if (Files.isDirectory(catalog)) {
            return;
        }
        try {
            // The path may exist as a regular file. It is removed first because createDirectories
            // would fail on it. Errors are only logged, so callers cannot rely on the directory
            // existing afterwards.
            Files.deleteIfExists(catalog);
            Files.createDirectories(catalog);
        } catch (IOException e) {
            log.error("Unable to create importdata catalog ({})", catalog, e);
        }
    }

    /**
     * Если файл существует, подобрать другое название в целевом каталоге.
     *
     * @param catalog целевой каталог
     * @param fileName имя искомого файла в целевом каталоге
     * @return имя несуществующего файла в целевом каталоге (file (1).ext;  file (2).ext)
     */
    public static Path generateNewNameIfExists(Path catalog, String fileName) {
        Path result = Paths.get(catalog.toString(), fileName);

        String ext = FilenameUtils.getExtension(fileName);
        int counter = 1;
        while (Files.exists(result)) {
            // Each candidate is built from the original base name, not from the previous
            // candidate, so suffixes never stack: "report.txt" becomes "report (1).txt", then
            // "report (2).txt". A name without an extension becomes "name (1)".
            result = Paths.get(result.getParent().toString(), FilenameUtils.getBaseName(fileName) + " (" + counter + ")" + (ext.isEmpty() ? "" : "." + ext));
            counter++;
        }
        return result;
    }

    /**
     * Попытаться записать данные в системные настройки. Пользователь должен иметь на это право
     * Только для Windows
     * <p>
     *
     * @return true, если запущено не от имени администратора
     */
    public static boolean isNotAsAdministratorRunning() {
        // On Linux the method reports false without probing.
        if (DeviceInfo.getInfo().isLinux())
            return false;

        Preferences pref = Preferences.systemRoot();
        synchronized (System.err) {
            try {
                // A key is written, removed and flushed. Any exception during these steps is taken
                // to mean the process lacks the right to write system preferences.
                pref.put("foo", "bar");
                pref.remove("foo");
                pref.flush();
                return false;
            } catch (Exception e) {
                return true;
            }
        }
    }
}
