package ru.cynelin.start.services.comproxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.semver.Version;
import ru.cynelin.start.services.WindowsDaemonUtils;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.updater.utils.ArchiveHelper;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Служба Windows «ComProxy»: перенаправляет физический COM-порт ККТ на порт, к которому подключается
 * касса. Есть только в Windows; в других ОС служба считается не установленной и команды ничего не
 * делают. Порты и скорость служба берёт из settings.properties в своём каталоге (posPort,
 * physicalPort, baudRate).
 */
public class ComProxyServiceImpl implements ComProxyService {

    private static final Logger log = LoggerFactory.getLogger(ComProxyServiceImpl.class);

    private static final String SERVICE_NAME = "ComProxy";
    private static final String SERVICE_EXE = "ComProxy.exe";
    private static final String SETTINGS_FILE = "settings.properties";
    /**
     * Версия файла службы в виде major.minor.build, понятном {@link Version#of(String)}.
     */
    private static final String GET_VERSION_COMMAND =
        "(Get-Item -LiteralPath '%s').VersionInfo | ForEach-Object {\n"
        + "\"Version=$($_.FileMajorPart).$($_.FileMinorPart).$($_.FileBuildPart)\"\n"
        + "}";

    private final CommandLine commandLine;
    private final boolean windows;
    /**
     * Запомненное состояние; null - следующий getState спросит службу заново.
     */
    private ServiceInfo state;

    public ComProxyServiceImpl(CommandLine commandLine) {
        this(commandLine, SystemUtils.IS_OS_WINDOWS);
    }

    ComProxyServiceImpl(CommandLine commandLine, boolean windows) {
        this.commandLine = commandLine;
        this.windows = windows;
    }

    @Override
    public String getName() {
        return SERVICE_NAME;
    }

    @Override
    public int getBaudRate() {
        return NumberUtils.toInt(readSettings().getProperty("baudRate"), 0);
    }

    @Override
    public boolean exists() {
        Path path = getServicePath();
        return path != null && Files.exists(path.resolve(SERVICE_EXE));
    }

    @Override
    public synchronized void start() {
        ServiceState current = getState();
        if (current == ServiceState.RUNNING) {
            return;
        }
        if (current == ServiceState.NOT_INSTALLED) {
            log.warn("{} is not installed, nothing to start", SERVICE_NAME);
            return;
        }
        WindowsDaemonUtils.start(commandLine, SERVICE_NAME);
        // Как и Mesh Agent: ждём RUNNING до минуты, иначе запоминаем то, что вернёт служба.
        state = ThreadUtils.waitObject(() -> {
            ServiceInfo info = WindowsDaemonUtils.getState(commandLine, SERVICE_NAME);
            return info.getServiceState() == ServiceState.RUNNING ? info : null;
        }, Duration.ofSeconds(5), Duration.ofMinutes(1));
    }

    @Override
    public synchronized void updateState() {
        state = null;
        getStateInfo();
    }

    @Override
    public synchronized void stop() {
        ServiceState current = getState();
        if (current == ServiceState.STOPPED || current == ServiceState.NOT_INSTALLED) {
            return;
        }
        WindowsDaemonUtils.stop(commandLine, SERVICE_NAME, SERVICE_EXE);
        state = null;
    }

    @Override
    public synchronized void disable() {
        if (getState() == ServiceState.NOT_INSTALLED) {
            return;
        }
        WindowsDaemonUtils.disable(commandLine, SERVICE_NAME, SERVICE_EXE);
        state = null;
    }

    @Override
    public void stopAndDisable() {
        // disable() и так останавливает работающую службу
        disable();
    }

    @Override
    public synchronized ServiceState getState(boolean forceUpdate) {
        if (forceUpdate) {
            state = null;
        }
        return getState();
    }

    @Override
    public synchronized ServiceState getState() {
        return getStateInfo().getServiceState();
    }

    @Override
    public synchronized ServiceStartMode getStartMode() {
        return getStateInfo().getServiceStartMode();
    }

    /**
     * Порты никогда не null: если служба или её настройки не найдены, поля портов равны null.
     */
    @Override
    public ServiceHelper.ServicePorts getPorts() {
        Properties settings = readSettings();
        return new ServiceHelper.ServicePorts(StringUtils.trimToNull(settings.getProperty("posPort")),
            StringUtils.trimToNull(settings.getProperty("physicalPort")));
    }

    @Override
    public Version getComProxyVersion() {
        Path path = getServicePath();
        if (path == null) {
            return null;
        }
        try {
            String exe = path.resolve(SERVICE_EXE).toAbsolutePath().normalize().toString().replace("'", "''");
            List<String> out = commandLine.execPowerShellCommand(String.format(GET_VERSION_COMMAND, exe), WindowsDaemonUtils.TIMEOUT);
            return out.stream()
                .filter(s -> StringUtils.containsIgnoreCase(s, "Version="))
                .map(s -> StringUtils.substringAfter(s, "=").trim())
                .findFirst()
                .map(Version::of)
                .orElse(null);
        } catch (CommandLineException | IllegalArgumentException e) {
            log.warn("Can't get version of {}. {}.message is '{}'", SERVICE_NAME, e.getClass().getSimpleName(), e.getMessage());
            return null;
        }
    }

    /**
     * Останавливает службу, распаковывает архив обновления поверх её каталога и снова запускает
     * службу, если она работала до обновления.
     *
     * @throws IllegalStateException если служба не установлена
     * @throws UncheckedIOException  если архив не распаковался
     */
    @Override
    public synchronized void update(Path patch, Consumer<String> messageConsumer) {
        Path path = getServicePath();
        if (path == null) {
            throw new IllegalStateException(SERVICE_NAME + " is not installed");
        }
        boolean wasRunning = getState(true) == ServiceState.RUNNING;
        messageConsumer.accept("Остановка службы " + SERVICE_NAME);
        stop();
        messageConsumer.accept("Копирование файлов службы " + SERVICE_NAME);
        try {
            ArchiveHelper.unzipFile(patch.toString(), path.toString(), true);
        } catch (IOException e) {
            throw new UncheckedIOException("Can't unpack " + patch + " to " + path, e);
        } finally {
            // и после неудачной распаковки служба, которая работала, запускается снова
            if (wasRunning) {
                messageConsumer.accept("Запуск службы " + SERVICE_NAME);
                start();
            }
        }
    }

    private ServiceInfo getStateInfo() {
        if (!windows) {
            return new ServiceInfo().setServiceState(ServiceState.NOT_INSTALLED);
        }
        if (state == null) {
            state = WindowsDaemonUtils.getState(commandLine, SERVICE_NAME);
        }
        return state;
    }

    private Path getServicePath() {
        return windows ? WindowsDaemonUtils.getServicePath(commandLine, SERVICE_NAME, SERVICE_EXE) : null;
    }

    private Properties readSettings() {
        Properties settings = new Properties();
        Path path = getServicePath();
        if (path == null || !Files.isRegularFile(path.resolve(SETTINGS_FILE))) {
            return settings;
        }
        try (InputStream in = Files.newInputStream(path.resolve(SETTINGS_FILE))) {
            settings.load(in);
        } catch (IOException e) {
            log.warn("Can't read {} of {}. {}.message is '{}'", SETTINGS_FILE, SERVICE_NAME, e.getClass().getSimpleName(), e.getMessage());
        }
        return settings;
    }
}
