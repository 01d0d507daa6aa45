package ru.cynelin.start.updater.utils;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Копирует домашнюю папку программы в папку резервной копии. Пропускает пути, которые отметил
 * BackupVisitor, и саму папку копии, если она лежит внутри домашней.
 */
public class BackupFileVisitor extends SimpleFileVisitor<Path> {

    private final Path homePath;
    private final Path backupPath;
    private final BackupVisitor backupVisitor;

    public BackupFileVisitor(Path homePath, Path backupPath, BackupVisitor backupVisitor) {
        this.homePath = homePath.toAbsolutePath().normalize();
        this.backupPath = backupPath.toAbsolutePath().normalize();
        this.backupVisitor = backupVisitor;
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
        Path absolute = dir.toAbsolutePath().normalize();
        if (absolute.startsWith(backupPath)) {
            return FileVisitResult.SKIP_SUBTREE;
        }
        Path relative = homePath.relativize(absolute);
        if (!relative.toString().isEmpty() && backupVisitor.isSkipped(relative)) {
            return FileVisitResult.SKIP_SUBTREE;
        }
        Files.createDirectories(backupPath.resolve(relative));
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        Path relative = homePath.relativize(file.toAbsolutePath().normalize());
        if (!backupVisitor.isSkipped(relative)) {
            Files.copy(file, backupPath.resolve(relative), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        return FileVisitResult.CONTINUE;
    }
}
