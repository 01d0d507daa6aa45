package ru.cynelin.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.StartConstants;

/**
 * Работа с путями и местом на диске.
 */
public final class PathUtils {

    private static final Logger log = LoggerFactory.getLogger(PathUtils.class);

    /** Запас свободного места сверх нужного, байт */
    static final long RESERVE = 100L * 1024 * 1024;

    private PathUtils() {
    }

    /** Порядок путей по части, выделенной getter (например, по имени файла), без учета регистра */
    public static Comparator<Path> pathComparing(Function<Path, Path> getter) {
        return Comparator.comparing(p -> String.valueOf(getter.apply(p)), String.CASE_INSENSITIVE_ORDER);
    }

    /**
     * Проверяет, что на диске с path свободно не меньше needBytes и запаса {@link #RESERVE}.
     *
     * @throws IOException если места не хватает
     */
    public static void checkDiskUsage(Path path, long needBytes) throws IOException {
        long free = Files.getFileStore(path.toAbsolutePath()).getUsableSpace();
        if (free < needBytes + RESERVE) {
            throw new IOException(String.format("Недостаточно места на диске: свободно %d МБ, нужно %d МБ",
                    free / FileUtils.ONE_MB, (needBytes + RESERVE) / FileUtils.ONE_MB));
        }
    }

    /**
     * Освобождает место на диске: очищает временные каталоги, скачанные файлы, резервные копии и журналы
     * в каталоге программы root. Ошибки удаления отдельных файлов пишутся в журнал.
     */
    public static void clearHDD(Path root) {
        List<Path> folders = Arrays.asList(StartConstants.TEMP_CATALOG, StartConstants.CASH_TEMP, StartConstants.DOWNLOADS_CATALOG,
                StartConstants.BACKUPS_FOLDER, StartConstants.LOG);
        for (Path folder : folders) {
            Path dir = root.resolve(folder);
            if (Files.isDirectory(dir)) {
                try {
                    FileUtils.cleanDirectory(dir.toFile());
                    log.info("{} has cleaned", dir);
                } catch (IOException | IllegalArgumentException e) {
                    log.warn("Can't clean {}: {}", dir, e.getMessage());
                }
            }
        }
    }
}
