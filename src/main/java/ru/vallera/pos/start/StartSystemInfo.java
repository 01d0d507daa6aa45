package ru.vallera.pos.start;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.updater.UpdateStatus;
import ru.cynelin.start.updater.UpdateStatusHelper;
import ru.cynelin.utils.time.Now;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.FilesUtils;

/**
 * Состояние системы кассы: признак прохождения заводской проверки (активация устройства), запуск после
 * обновления, сбор журналов, сетевой адрес и тексты из ресурсов.
 */
public final class StartSystemInfo {

    private static final Logger log = LoggerFactory.getLogger(StartSystemInfo.class);

    /** Файл-признак: устройство прошло заводскую проверку */
    private static final Path ACTIVATED = Constants.PATH_CONFIG.resolve("activated");
    /** Файл-признак: идет запуск, он удаляется при штатном завершении */
    private static final Path START_IN_PROGRESS = Constants.PATH_CONFIG.resolve("start_in_progress");
    private static final DateTimeFormatter LOG_NAME = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss");

    private StartSystemInfo() {
    }

    /** Устройство прошло заводскую проверку */
    public static boolean isActivated() {
        return Files.exists(ACTIVATED);
    }

    /** Отмечает устройство как прошедшее заводскую проверку; касса без заводских данных получает свой идентификатор */
    public static void activate() {
        SettingsManager.getSettings(LicenseSettings.class).activate();
        createFlag(ACTIVATED);
    }

    public static UpdateStatusHelper getUpdateStatusHelper() {
        return new UpdateStatusHelper();
    }

    public static void setStatus(UpdateStatus status) {
        getUpdateStatusHelper().setStatus(status);
    }

    /** Это пробный запуск после установки обновления */
    public static boolean isFirstStartAfterUpdate() {
        return getUpdateStatusHelper().getStatus() == UpdateStatus.TEST_START;
    }

    /**
     * Запуск удался: пробный запуск после обновления завершен, признак запуска снимается
     */
    public static void setSuccessfulStart() {
        UpdateStatusHelper status = getUpdateStatusHelper();
        if (status.getStatus() == UpdateStatus.TEST_START) {
            status.setStatus(UpdateStatus.NONE);
        }
        deleteStartInProgressFlag();
    }

    public static void deleteStartInProgressFlag() {
        FilesUtils.deleteFile(START_IN_PROGRESS);
    }

    /**
     * Путь файла для показа пользователю: полный путь
     */
    public static String getNetworkOrAbsolutePath(Path path) {
        return path == null ? "" : path.toAbsolutePath().normalize().toString();
    }

    /**
     * Первый IPv4-адрес работающего сетевого интерфейса, кроме петлевого; без сети - 127.0.0.1
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            log.warn("Unable to get ip address", e);
        }
        return "127.0.0.1";
    }

    /**
     * Собирает журналы (каталог StartConstants.LOG) в zip-архив в каталоге обмена
     *
     * @param progress  текст для индикатора
     * @param interrupt проверка прерывания (получает путь архива)
     * @return путь архива или null, если его не удалось записать
     * @throws CancellationException если сбор прерван
     */
    public static Path saveLog(Consumer<String> progress, Predicate<Path> interrupt) {
        Path result = StartConstants.EXCHANGE_CATALOG.resolve("log_" + Now.localDateTime().format(LOG_NAME) + ".zip");
        try {
            Files.createDirectories(StartConstants.EXCHANGE_CATALOG);
            List<Path> files;
            try (Stream<Path> walk = Files.exists(StartConstants.LOG) ? Files.walk(StartConstants.LOG) : Stream.empty()) {
                files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            try (OutputStream out = Files.newOutputStream(result); ZipOutputStream zip = new ZipOutputStream(out)) {
                int done = 0;
                for (Path file : files) {
                    if (interrupt.test(result)) {
                        throw new CancellationException("Сбор журналов прерван");
                    }
                    progress.accept(String.format("%d / %d", ++done, files.size()));
                    zip.putNextEntry(new ZipEntry(StartConstants.LOG.relativize(file).toString().replace('\\', '/')));
                    Files.copy(file, zip);
                    zip.closeEntry();
                }
            }
            return result;
        } catch (IOException e) {
            log.error("Unable to save log", e);
            FilesUtils.deleteFile(result);
            return null;
        } catch (CancellationException e) {
            FilesUtils.deleteFile(result);
            throw e;
        }
    }

    /** Пользовательское соглашение; null, если его нет в ресурсах */
    public static String getTermsOfUseAsString() {
        return readResource("legal/terms_of_use.txt");
    }

    /** Политика конфиденциальности; null, если ее нет в ресурсах */
    public static String getPrivatePolicyAsString() {
        return readResource("legal/private_policy.txt");
    }

    /** Инструкция по установке PostgreSQL; null, если ее нет в ресурсах */
    public static String getPostgresInstruction() {
        return readResource("instructions/postgres.txt");
    }

    /** Инструкция по обновлению Java; null, если ее нет в ресурсах */
    public static String getJVMInstruction() {
        return readResource("instructions/jvm.txt");
    }

    private static String readResource(String name) {
        try (InputStream in = StartSystemInfo.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            log.warn("Unable to read resource {}", name, e);
            return null;
        }
    }

    private static void createFlag(Path flag) {
        try {
            Files.createDirectories(flag.getParent());
            if (!Files.exists(flag)) {
                Files.createFile(flag);
            }
        } catch (IOException e) {
            log.error("Unable to create {}", flag, e);
        }
    }
}
