package ru.vallera.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Файловые операции: удаление, перенос, поиск, размер, распаковка каталога из ресурсов
 */
public final class FilesUtils {

    private static final Logger log = LoggerFactory.getLogger(FilesUtils.class);

    /** Единица размера файла */
    public enum SizeFormat {
        BYTES(0), KILOBYTES(1), MEGABYTES(2), GIGABYTES(3);

        private final int power;

        SizeFormat(int power) {
            this.power = power;
        }
    }

    private FilesUtils() {
    }

    /**
     * Удаляет каталог со всем содержимым; отсутствующий каталог - не ошибка
     */
    public static void deleteDirectory(Path directory) throws IOException {
        if (Files.exists(directory)) {
            FileUtils.deleteDirectory(directory.toFile());
        }
    }

    /**
     * Удаляет файл; ошибка только записывается в журнал
     */
    public static void deleteFile(Path file) {
        try {
            Files.deleteIfExists(file);
        } catch (IOException e) {
            log.warn("Unable to delete {}", file, e);
        }
    }

    /**
     * Удаляет файлы каталога, подходящие под маску («*.xsd»); вложенные каталоги не трогает
     */
    public static void deleteFiles(Path directory, String glob) {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(directory, glob)) {
            for (Path file : files) {
                if (Files.isRegularFile(file)) {
                    deleteFile(file);
                }
            }
        } catch (IOException e) {
            log.warn("Unable to list {}", directory, e);
        }
    }

    /**
     * Переносит файл, заменяя существующий; каталог назначения создается
     *
     * @throws UncheckedIOException если перенести не удалось
     */
    public static void move(Path source, Path target) {
        try {
            if (target.getParent() != null) {
                Files.createDirectories(target.getParent());
            }
            Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Полные пути файлов каталога (без вложенных), подходящих под условие
     */
    public static Set<String> findFiles(Path directory, BiPredicate<Path, BasicFileAttributes> filter) {
        try (Stream<Path> files = Files.find(directory, 1, filter)) {
            return files.filter(p -> !p.equals(directory))
                    .map(p -> p.toAbsolutePath().toString())
                    .collect(Collectors.toCollection(TreeSet::new));
        } catch (IOException e) {
            log.warn("Unable to list {}", directory, e);
            return new TreeSet<>();
        }
    }

    /**
     * Размер файла в указанных единицах (1 КБ = 1024 байта), два знака после точки; 0 для отсутствующего файла
     */
    public static BigDecimal getFileSize(Path file, SizeFormat format) {
        long bytes = Files.isRegularFile(file) ? file.toFile().length() : 0;
        return BigDecimal.valueOf(bytes).divide(BigDecimal.valueOf(1024).pow(format.power), 2, RoundingMode.HALF_UP);
    }

    /**
     * Копирует файлы каталога ресурсов (из каталога классов или jar) в каталог назначения и передает каждый
     * скопированный файл обработчику. Нет такого каталога в ресурсах - ничего не делает.
     */
    public static void processFolderFromResource(String resourceFolder, String destinationFolder, Consumer<Path> processor) {
        URL url = FilesUtils.class.getClassLoader().getResource(resourceFolder);
        if (url == null) {
            log.info("Resource folder {} not found", resourceFolder);
            return;
        }
        Path destination = Paths.get(destinationFolder);
        try {
            Files.createDirectories(destination);
            if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                try (JarFile jar = connection.getJarFile()) {
                    String prefix = connection.getEntryName().endsWith("/") ? connection.getEntryName() : connection.getEntryName() + "/";
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        String name = entry.getName();
                        if (!entry.isDirectory() && name.startsWith(prefix) && name.indexOf('/', prefix.length()) < 0) {
                            Path target = destination.resolve(name.substring(prefix.length()));
                            try (InputStream in = jar.getInputStream(entry)) {
                                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                            }
                            processor.accept(target);
                        }
                    }
                }
            } else {
                try (Stream<Path> files = Files.list(Paths.get(url.toURI()))) {
                    for (Path file : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                        Path target = destination.resolve(file.getFileName().toString());
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                        processor.accept(target);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            log.error("Unable to process resource folder {}", resourceFolder, e);
        }
    }
}
