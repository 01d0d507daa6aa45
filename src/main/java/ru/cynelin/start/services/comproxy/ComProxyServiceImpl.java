package ru.cynelin.start.services.comproxy;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.semver.Version;
import ru.cynelin.start.services.WindowsDaemonUtils;
import ru.cynelin.start.services.WindowsDriverServiceBase;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.updater.utils.ArchiveHelper;

/**
 * Служба Windows «ComProxy»: перенаправляет физический COM-порт ККТ на порт, к которому подключается
 * касса. Есть только в Windows; в других ОС служба считается не установленной и команды ничего не
 * делают. Порты и скорость служба берёт из settings.properties в своём каталоге (posPort,
 * physicalPort, baudRate).
 */
public class ComProxyServiceImpl extends WindowsDriverServiceBase implements ComProxyService {

    private static final Logger log = LoggerFactory.getLogger(ComProxyServiceImpl.class);

    private static final String SERVICE_NAME = "ComProxy";
    private static final String SERVICE_EXE = "ComProxy.exe";
    /**
     * Версия файла службы в виде major.minor.build, понятном {@link Version#of(String)}.
     */
    private static final String GET_VERSION_COMMAND =
        "(Get-Item -LiteralPath '%s').VersionInfo | ForEach-Object {\n"
        + "\"Version=$($_.FileMajorPart).$($_.FileMinorPart).$($_.FileBuildPart)\"\n"
        + "}";

    public ComProxyServiceImpl(CommandLine commandLine) {
        this(commandLine, SystemUtils.IS_OS_WINDOWS);
    }

    ComProxyServiceImpl(CommandLine commandLine, boolean windows) {
        super(commandLine, windows, SERVICE_NAME, SERVICE_EXE);
    }

    @Override
    public void disable() {
        // stopAndDisable() и так останавливает работающую службу
        stopAndDisable();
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
}
