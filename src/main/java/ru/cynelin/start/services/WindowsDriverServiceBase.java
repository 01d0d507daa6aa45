package ru.cynelin.start.services;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.comproxy.ServiceHelper;
import ru.cynelin.start.services.comproxy.ServiceInfo;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Драйвер-служба Windows с исполняемым файлом в своём каталоге. Есть только в Windows; в других ОС
 * служба считается не установленной и команды ничего не делают. Состояние запоминается до
 * принудительного перечитывания. Порты и скорость служба берёт из settings.properties в своём
 * каталоге (posPort, physicalPort, baudRate).
 */
public abstract class WindowsDriverServiceBase implements DriverService {

    private static final String SETTINGS_FILE = "settings.properties";

    private final Logger log = LoggerFactory.getLogger(getClass());

    protected final CommandLine commandLine;
    private final boolean windows;
    private final String serviceName;
    private final String serviceExe;
    /**
     * Запомненное состояние; null - следующий getState спросит службу заново.
     */
    private ServiceInfo state;

    protected WindowsDriverServiceBase(CommandLine commandLine, boolean windows, String serviceName, String serviceExe) {
        this.commandLine = commandLine;
        this.windows = windows;
        this.serviceName = serviceName;
        this.serviceExe = serviceExe;
    }

    @Override
    public String getName() {
        return serviceName;
    }

    @Override
    public int getBaudRate() {
        return NumberUtils.toInt(readSettings().getProperty("baudRate"), 0);
    }

    /**
     * Есть ли служба на этой машине.
     */
    public boolean exists() {
        Path path = getServicePath();
        return path != null && Files.exists(path.resolve(serviceExe));
    }

    @Override
    public synchronized void start() {
        ServiceState current = getState();
        if (current == ServiceState.RUNNING) {
            return;
        }
        if (current == ServiceState.NOT_INSTALLED) {
            log.warn("{} is not installed, nothing to start", serviceName);
            return;
        }
        WindowsDaemonUtils.start(commandLine, serviceName);
        // Ждём RUNNING до минуты, иначе запоминаем то, что вернёт служба.
        state = ThreadUtils.waitObject(() -> {
            ServiceInfo info = WindowsDaemonUtils.getState(commandLine, serviceName);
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
        WindowsDaemonUtils.stop(commandLine, serviceName, serviceExe);
        state = null;
    }

    /**
     * Отключает автозапуск службы; работающая служба при этом останавливается.
     */
    @Override
    public synchronized void stopAndDisable() {
        if (getState() == ServiceState.NOT_INSTALLED) {
            return;
        }
        WindowsDaemonUtils.disable(commandLine, serviceName, serviceExe);
        state = null;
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

    /**
     * Каталог исполняемого файла службы; null вне Windows и если служба не установлена.
     */
    protected Path getServicePath() {
        return windows ? WindowsDaemonUtils.getServicePath(commandLine, serviceName, serviceExe) : null;
    }

    private ServiceInfo getStateInfo() {
        if (!windows) {
            return new ServiceInfo().setServiceState(ServiceState.NOT_INSTALLED);
        }
        if (state == null) {
            state = WindowsDaemonUtils.getState(commandLine, serviceName);
        }
        return state;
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
            log.warn("Can't read {} of {}. {}.message is '{}'", SETTINGS_FILE, serviceName, e.getClass().getSimpleName(), e.getMessage());
        }
        return settings;
    }
}
