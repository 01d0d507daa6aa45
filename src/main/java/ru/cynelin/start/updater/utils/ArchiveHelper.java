package ru.cynelin.start.updater.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

/**
 * Распаковка архивов обновлений и резервных копий.
 */
public final class ArchiveHelper {

    private ArchiveHelper() {
    }

    /**
     * Распаковывает .tar.gz в папку outputDir (создаётся при необходимости).
     *
     * @param overwrite заменять ли уже существующие файлы; иначе они остаются как есть
     */
    public static void unTarGzipFile(String archive, String outputDir, boolean overwrite) throws IOException {
        Path output = Paths.get(outputDir).toAbsolutePath().normalize();
        Files.createDirectories(output);
        try (InputStream in = new BufferedInputStream(Files.newInputStream(Paths.get(archive)));
             TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
            TarArchiveEntry entry;
            while ((entry = tar.getNextTarEntry()) != null) {
                extract(output, entry.getName(), entry.isDirectory(), tar, overwrite);
            }
        }
    }

    /**
     * Распаковывает .zip в папку outputDir (создаётся при необходимости).
     *
     * @param overwrite заменять ли уже существующие файлы; иначе они остаются как есть
     */
    public static void unzipFile(String archive, String outputDir, boolean overwrite) throws IOException {
        Path output = Paths.get(outputDir).toAbsolutePath().normalize();
        Files.createDirectories(output);
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(Files.newInputStream(Paths.get(archive))))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                extract(output, entry.getName(), entry.isDirectory(), zip, overwrite);
            }
        }
    }

    private static void extract(Path output, String name, boolean directory, InputStream in, boolean overwrite) throws IOException {
        Path target = output.resolve(name).normalize();
        if (!target.startsWith(output)) {
            throw new IOException("Archive entry is outside of the target folder: " + name);
        }
        if (directory) {
            Files.createDirectories(target);
            return;
        }
        Files.createDirectories(target.getParent());
        if (Files.exists(target) && !overwrite) {
            return;
        }
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
    }
}
