package ru.vallera.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Распаковка zip-архивов
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Распаковывает архив в каталог, заменяя существующие файлы. Элементы, чье имя есть в excludes, пропускаются;
     * элементы с путем вне каталога назначения отклоняются.
     *
     * @throws UncheckedIOException если архив не прочитан или файл не записан
     */
    public static void unZip(Path zip, Path destination, Collection<String> excludes) {
        Path root = destination.toAbsolutePath().normalize();
        try (InputStream file = Files.newInputStream(zip); ZipInputStream in = new ZipInputStream(file)) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (excludes.contains(entry.getName())) {
                    continue;
                }
                Path target = root.resolve(entry.getName()).normalize();
                if (!target.startsWith(root)) {
                    throw new IOException("Zip entry outside of destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
