package ru.cynelin.start.updater.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Файловые операции обновления и восстановления из резервной копии.
 */
public final class FileHelper {

    /**
     * Папка настроек и папка их запасных копий (как у SafeConfiguration) относительно домашней
     * папки программы.
     */
    private static final Path CONFIG = Paths.get("config");
    private static final Path CONFIG_BACKUP = CONFIG.resolve("backup");

    private FileHelper() {
    }

    /**
     * Копирует дерево source в target, создавая недостающие папки.
     */
    public static void copyDirectory(Path source, Path target, CopyOption... options) throws IOException {
        Files.walkFileTree(source, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                Files.createDirectories(target.resolve(source.relativize(dir).toString()));
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.copy(file, target.resolve(source.relativize(file).toString()), options);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /**
     * После восстановления удаляет из outputPath файлы, которых нет в копии appPath, кроме путей,
     * отмеченных BackupVisitor. Папки, которых нет в копии, удаляются целиком.
     */
    public static void cleanAfterRestore(Path appPath, Path outputPath, BackupVisitor backupVisitor) throws IOException {
        Files.walkFileTree(outputPath, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                Path relative = outputPath.relativize(dir);
                if (relative.toString().isEmpty()) {
                    return FileVisitResult.CONTINUE;
                }
                if (backupVisitor.isSkipped(relative)) {
                    return FileVisitResult.SKIP_SUBTREE;
                }
                if (!Files.isDirectory(appPath.resolve(relative.toString()))) {
                    deleteFile(dir.toFile());
                    return FileVisitResult.SKIP_SUBTREE;
                }
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Path relative = outputPath.relativize(file);
                if (!backupVisitor.isSkipped(relative) && !Files.exists(appPath.resolve(relative.toString()))) {
                    Files.delete(file);
                }
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /**
     * Кладёт восстановленные файлы настроек (config/*) в папку их запасных копий config/backup,
     * чтобы запасные копии не вернули настройки, бывшие до восстановления.
     */
    public static void backupConfigsAfterRestore(Path outputPath) throws IOException {
        Path config = outputPath.resolve(CONFIG);
        if (!Files.isDirectory(config)) {
            return;
        }
        Path backup = outputPath.resolve(CONFIG_BACKUP);
        Files.createDirectories(backup);
        try (DirectoryStream<Path> files = Files.newDirectoryStream(config, Files::isRegularFile)) {
            for (Path file : files) {
                Files.copy(file, backup.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Удаляет файл или папку со всем содержимым. Отсутствующий путь не ошибка.
     */
    public static void deleteFile(File file) throws IOException {
        Path path = file.toPath();
        if (!Files.exists(path)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(path)) {
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
