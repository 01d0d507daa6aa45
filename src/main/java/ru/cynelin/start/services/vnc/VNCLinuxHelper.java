package ru.cynelin.start.services.vnc;

import static ru.vallera.pos.start.StartConstants.BIN_PATH;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceInfo;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Controls the meshagent process on Linux. It is launched by a shell script under
 * BIN_PATH/armhf/vnc, and pidof decides whether it is running.
 */
public class VNCLinuxHelper implements VNCHelper {

    private static final Logger log = LoggerFactory.getLogger(VNCLinuxHelper.class);

    private static final Path SERVICE_PATH = BIN_PATH.resolve("armhf").resolve("vnc");
    public static final String SERVICE_NAME = "meshagent";
    private static final Path SCRIPT_PATH = SERVICE_PATH.resolve(SERVICE_NAME + ".sh");
    private final CommandLine commandLine;
    private ServicePorts vikiDriverPorts;

    public VNCLinuxHelper(CommandLine commandLine) {
        this.commandLine = commandLine;
    }

    @NotNull
    private static ServiceState getState(String value) {
        // "1", ignoring surrounding whitespace, means RUNNING. Anything else, including null,
        // means STOPPED.
        return StringUtils.equals(StringUtils.trimToEmpty(value), "1") ? ServiceState.RUNNING : ServiceState.STOPPED;
    }

    @Override
    public boolean exists() {
        // Checks only the directory. isInstalled checks for the script itself.
        return Files.exists(SERVICE_PATH);
    }

    /**
     * Nothing is cached here, because every getState call queries pidof again.
     */
    @Override
    public void resetState() {
    }

    @Override
    public ServiceInfo getState() {
        // The start mode is always reported as AUTO on Linux.
        ServiceInfo state = new ServiceInfo().setServiceStartMode(ServiceStartMode.AUTO);
        try {
            // A missing script yields NOT_INSTALLED without running pidof.
            return state.setServiceState(getServiceInfo(isInstalled() ? ServiceState.STOPPED : ServiceState.NOT_INSTALLED).getServiceState());
        } catch (CommandLineException e) {
            log.warn("Can't get state of Mesh Agent, use default STOPPED", e);
            return new ServiceInfo().setServiceState(ServiceState.NOT_INSTALLED);
        }
    }

    @Override
    public boolean isInstalled() {
        return Files.exists(SCRIPT_PATH);
    }

    @Override
    public void start() {
        try {
            if (getState().getServiceState() != ServiceState.RUNNING) {
                // The script is made executable before running it. The same absolute, normalized
                // path is used for both commands.
                String scriptPath = SCRIPT_PATH.toAbsolutePath().normalize().toString();
                commandLine.execCommand("chmod 755 " + scriptPath);
                // Runs the script with SERVICE_PATH as its working directory, bounded by TIMEOUT
                // (one minute).
                commandLine.execCommand(scriptPath, SERVICE_PATH.toAbsolutePath().normalize(), TIMEOUT.toMillis());
                ThreadUtils.waitWhile(() -> getState().getServiceState() == ServiceState.RUNNING, INTERVAL, TIMEOUT);
            }
        } catch (CommandLineException e) {
            log.warn("Can't start the Mesh Agent", e);
        }
    }

    @Override
    public void stop() {
        try {
            if (getState().getServiceState() != ServiceState.STOPPED) {
                // killall matches by name, so every meshagent process is signalled. The INTERVAL
                // sleep gives the process time to exit before polling starts.
                commandLine.execCommand("killall " + SERVICE_NAME, TIMEOUT.toMillis());
                ThreadUtils.sleep(INTERVAL);
                ThreadUtils.waitWhile(() -> getState().getServiceState() != ServiceState.RUNNING, INTERVAL, TIMEOUT);
            }
        } catch (CommandLineException e) {
            log.warn("Can't stop the Mesh Agent", e);
        }
    }

    @Override
    public void disable() {
        stop();
    }

    @Override
    public Path getServicePath() {
        return SERVICE_PATH;
    }

    /**
     * NOT_INSTALLED short-circuits. Otherwise, non-empty pidof output means RUNNING and empty
     * output means STOPPED. If the command throws, the result keeps defaultState.
     */
    private ServiceInfo getServiceInfo(ServiceState defaultState) throws CommandLineException {
        ServiceInfo result = new ServiceInfo().setServiceState(defaultState);
        if (defaultState == ServiceState.NOT_INSTALLED) {
            return result;
        }
        try {
            List<String> console = new LinkedList<>();
            List<String> strings = commandLine.execCommand("pidof " + SERVICE_NAME, TIMEOUT.toMillis(), console::add);
            result.setServiceState(getServiceState(strings, getServiceState(console, defaultState)));
        } catch (Exception e) {
        }
        return result;
    }

    private ServiceState getServiceState(Collection<String> strings, ServiceState defaultState) {
        return strings.isEmpty() ? ServiceState.STOPPED : ServiceState.RUNNING;
    }
}
