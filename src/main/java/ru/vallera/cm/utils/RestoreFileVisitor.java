package ru.vallera.cm.utils;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import org.apache.commons.lang3.SystemUtils;

/**
 * Обход восстановленных файлов: shell-скриптам (*.sh) возвращается право на исполнение, которое
 * могло потеряться при копировании. В Windows ничего не делает.
 */
public class RestoreFileVisitor extends SimpleFileVisitor<Path> {

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        if (!SystemUtils.IS_OS_WINDOWS && file.getFileName().toString().endsWith(".sh")) {
            file.toFile().setExecutable(true, false);
        }
        return FileVisitResult.CONTINUE;
    }
}
