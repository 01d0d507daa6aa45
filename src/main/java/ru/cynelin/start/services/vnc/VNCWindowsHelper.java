package ru.cynelin.start.services.vnc;

import static com.sun.jna.platform.win32.Advapi32Util.registryCreateKey;
import static com.sun.jna.platform.win32.Advapi32Util.registryKeyExists;
import static com.sun.jna.platform.win32.Advapi32Util.registrySetBinaryValue;
import static com.sun.jna.platform.win32.Advapi32Util.registrySetIntValue;
import static com.sun.jna.platform.win32.WinReg.HKEY_LOCAL_MACHINE;
import static java.lang.String.format;
import static org.apache.commons.lang3.ObjectUtils.defaultIfNull;
import static ru.vallera.pos.start.StartConstants.BIN_PATH;

import com.sun.jna.platform.win32.WinNT;

import java.nio.file.Path;
import java.time.Duration;

import ru.cynelin.start.services.WindowsDaemonUtils;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceInfo;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

/**
 * Controls the "Mesh Agent" Windows service. It requires the TightVNC server, which is installed
 * on demand from a bundled MSI.
 */
public class VNCWindowsHelper implements VNCHelper {

    private static final String VNC_AGENT = "Mesh Agent";
    /**
     * The presence of PROCESSOR_ARCHITEW6432 selects the 64-bit executable, MSI, .msh file and
     * registry view together, so all four must stay in agreement.
     */
    private static final String VNC_AGENT_EXE = System.getenv("PROCESSOR_ARCHITEW6432") != null ? "MeshAgent_x64.exe" : "MeshAgent_x86.exe";
    private static final Path VNC_AGENT_PATH = BIN_PATH.resolve("win").resolve("vnc");
    private static final String TIGHT_VNC_SERVER = "tvnserver";
    private static final String TIGHT_VNC_SETUP = System.getenv("PROCESSOR_ARCHITEW6432") != null ? "tightvnc-2.8.63-gpl-setup-64bit.msi" : "tightvnc-2.8.63-gpl-setup-32bit.msi";
    private static final String REG_KEY = "SOFTWARE\\TightVNC\\Server";
    /**
     * Same architecture test, so the TightVNC key is written in the registry view matching the
     * chosen MSI.
     */
    private static final int REG_ATTRIBUTE = System.getenv("PROCESSOR_ARCHITEW6432") != null ? WinNT.KEY_WOW64_64KEY : WinNT.KEY_WOW64_32KEY;
    // encrypted TightVNC password
    private static final byte[] VNC_PASSWORD = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    private final CommandLine commandLine;
    /**
     * Cached service info. null forces the next getState to query the service, and resetState
     * clears it.
     */
    private ServiceInfo state;

    public VNCWindowsHelper(CommandLine commandLine) {
        this.commandLine = commandLine;
    }

    @Override
    public boolean exists() {
        return getServicePath() != null;
    }

    @Override
    public void resetState() {
        state = null;
    }

    @Override
    public ServiceInfo getState() {
        if (state == null) {
            state = WindowsDaemonUtils.getState(commandLine, VNC_AGENT);
        }
        return state;
    }

    @Override
    public Path getMeshAgentConfig() {
        return VNC_AGENT_PATH.resolve(System.getenv("PROCESSOR_ARCHITEW6432") != null ? "MeshAgent_x64.msh" : "MeshAgent_x86.msh");
    }

    @Override
    public void start() {
        if (getState().getServiceState() == ServiceState.RUNNING) {
            return;
        }
        WindowsDaemonUtils.start(commandLine, VNC_AGENT);
        // Polls every 5 seconds for up to a minute until RUNNING. If no RUNNING info comes back,
        // the state is queried once more so the cache is refilled rather than left empty.
        state = ThreadUtils.waitObject(() -> {
            ServiceInfo serviceInfo = WindowsDaemonUtils.getState(commandLine, VNC_AGENT);
            return serviceInfo.getServiceState() != ServiceState.RUNNING ? null : serviceInfo;
        }, Duration.ofSeconds(5), Duration.ofMinutes(1));
        if (state == null) {
            state = WindowsDaemonUtils.getState(commandLine, VNC_AGENT);
        }
    }

    @Override
    public void stop() {
        try {
            if (getState().getServiceState() == ServiceState.STOPPED) {
                return;
            }
            // The limit is TIMEOUT × 3 / 2, i.e. 60 s × 1.5 = 90 s.
            commandLine.execCommand(format("SC STOP \"%s\"", VNC_AGENT), TIMEOUT.toMillis() * 3 / 2);
            // Clears the cache so the loop below sees fresh state.
            resetState();
            Timer startTime = Timer.of(Duration.ofMinutes(10));
            int tryCount = 0;
            ServiceState state;
            while ((state = getState().getServiceState()) != ServiceState.STOPPED) {
                //если несколько попыток остановить демона были безуспешны, выходим из метода
                if (tryCount++ > 3) {
                    log.warn("{} didn't stop after 3 attempts. Current state is {}. Returning", VNC_AGENT, state);
                    return;
                }
                ThreadUtils.sleep(Duration.ofSeconds(1));
                if (startTime.isExpired()) {
                    log.warn("{} not stopped in 10 minutes. Current state is {}. Try to kill {} again", VNC_AGENT, state, VNC_AGENT_EXE);
                    commandLine.execCommand(format("SC STOP \"%s\"", VNC_AGENT), TIMEOUT.toMillis() * 3 / 2);
                    tryCount++;
                }
                resetState();
            }
        } catch (CommandLineException ignored) {
        }
        // Reached after the loop ends or a command fails. The cached state is forced to STOPPED in
        // both cases.
        ThreadUtils.sleep(Duration.ofSeconds(1));
        getState().setServiceState(ServiceState.STOPPED);
    }

    @Override
    public void disable() {
        WindowsDaemonUtils.disable(commandLine, VNC_AGENT, VNC_AGENT_EXE);
        // The cache is updated locally to DISABLED/STOPPED without querying the service again.
        getState().setServiceStartMode(ServiceStartMode.DISABLED).setServiceState(ServiceState.STOPPED);
    }

    @Override
    public boolean isInstalled() {
        if (!checkTightVncServer()) {
            return false;
        }
        ServiceState serviceState = getState().getServiceState();
        if (serviceState == ServiceState.NOT_INSTALLED) {
            WindowsDaemonUtils.install(commandLine, VNC_AGENT, VNC_AGENT, VNC_AGENT_PATH.resolve(VNC_AGENT_EXE).toAbsolutePath().normalize());
            resetState();
            serviceState = getState().getServiceState();
        }
        // Only INSTALLED, STOPPED or RUNNING count as installed. A state still NOT_INSTALLED after
        // the install attempt returns false.
        return serviceState == ServiceState.INSTALLED || serviceState == ServiceState.STOPPED || serviceState == ServiceState.RUNNING;
    }

    /**
     * When TightVNC is missing, this installs only its Server feature silently from
     * VNC_AGENT_PATH. It then stores VNC_PASSWORD as both passwords, enables authentication and
     * loopback, and stops the server so it is started again after the values are written.
     */
    private boolean checkTightVncServer() {
        ServiceState tightVncState = WindowsDaemonUtils.getState(commandLine, TIGHT_VNC_SERVER).getServiceState();
        if (tightVncState == ServiceState.NOT_INSTALLED) {
            try {
                commandLine.execCommand("msiexec /i " + TIGHT_VNC_SETUP + " /quiet /norestart ADDLOCAL=Server", VNC_AGENT_PATH.toAbsolutePath().normalize(), TIMEOUT.toMillis());
                // The values below are set on this key, so it is created first if the installer
                // left it absent.
                if (!registryKeyExists(HKEY_LOCAL_MACHINE, REG_KEY, REG_ATTRIBUTE)) {
                    registryCreateKey(HKEY_LOCAL_MACHINE, REG_KEY, REG_ATTRIBUTE);
                }
                registrySetBinaryValue(HKEY_LOCAL_MACHINE, REG_KEY, "Password", VNC_PASSWORD, REG_ATTRIBUTE);
                registrySetBinaryValue(HKEY_LOCAL_MACHINE, REG_KEY, "ControlPassword", VNC_PASSWORD, REG_ATTRIBUTE);
                registrySetIntValue(HKEY_LOCAL_MACHINE, REG_KEY, "UsePassword", 1, REG_ATTRIBUTE);
                registrySetIntValue(HKEY_LOCAL_MACHINE, REG_KEY, "UseControlAuthentication", 1, REG_ATTRIBUTE);
                registrySetIntValue(HKEY_LOCAL_MACHINE, REG_KEY, "AllowLoopback", 1, REG_ATTRIBUTE);
                commandLine.execCommand("NET STOP " + TIGHT_VNC_SERVER, TIMEOUT.toMillis());
                // Each poll that reads STOPPED issues a start. Polling uses INTERVAL and TIMEOUT
                // (1 s, 1 min).
                ThreadUtils.waitWhile(() -> {
                    ServiceState serviceState = WindowsDaemonUtils.getState(commandLine, TIGHT_VNC_SERVER).getServiceState();
                    if (serviceState == ServiceState.STOPPED) {
                        WindowsDaemonUtils.start(commandLine, TIGHT_VNC_SERVER);
                    }
                    return serviceState == ServiceState.INSTALLED || serviceState == ServiceState.RUNNING;
                }, INTERVAL, TIMEOUT);
            } catch (CommandLineException e) {
                // Only command failures return false. Registry errors propagate to the caller.
                return false;
            }
        } else if (tightVncState != ServiceState.RUNNING) {
            // Installed but not running: a start is issued without waiting, and the method still
            // returns true.
            WindowsDaemonUtils.start(commandLine, TIGHT_VNC_SERVER);
        }
        return true;
    }

    @Override
    public Path getServicePath() {
        // Falls back to the bundled directory when the service path can't be resolved.
        return defaultIfNull(WindowsDaemonUtils.getServicePath(commandLine, VNC_AGENT, VNC_AGENT_EXE), VNC_AGENT_PATH);
    }
}
