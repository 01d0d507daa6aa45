/*
 * Installs, removes, starts, stops and queries a local KabinetUTM service, and holds an RMI link
 * to it. On Linux each action is one `cash kabinet_utm` command. On Windows it uses PowerShell or
 * WMIC queries, NET START/STOP, the service executable and Start menu and desktop shortcuts. The
 * constructor runs a background task: when the server settings have an owner and the service is
 * installed, it copies hosts, token, owner id and UTM address into KabinetUtmSettings, then starts
 * the service or connects directly. isInstalled caches its answer and finds the install folder;
 * every public action calls it first, and start ends in rmiConnect.
 */
package ru.cynelin.exchange.rmi;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.Shell32;
import com.sun.jna.platform.win32.ShlObj;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinReg;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.time.Duration;
import java.util.Objects;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.KabinetUtmSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.ShortcutFactory;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.semver.Version;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.utils.time.StopTimer;

import static java.lang.String.format;
import static java.util.Collections.emptyList;
import static org.apache.commons.lang3.ObjectUtils.defaultIfNull;
import static org.apache.commons.lang3.StringUtils.contains;
import static org.apache.commons.lang3.StringUtils.containsIgnoreCase;
import static org.apache.commons.lang3.StringUtils.substringAfter;
import static ru.vallera.utils.ZipUtils.unZip;
import static ru.cynelin.utils.concurrent.ThreadUtils.waitWhile;

public class KabinetUtmManager {
    public static final Logger log = LoggerFactory.getLogger(KabinetUtmManager.class);
    /**
     * One shared factory for every instance; rmiConnect installs it as the JVM-wide RMI socket
     * factory only if none is set yet, since that factory can be set once per JVM.
     */
    private static final InternalSocketFactory socketFactory = new InternalSocketFactory();
    public static final String KABINET_UTM = "KabinetUTM";
    private static final Path DEFAULT_SERVICE_PATH = Paths.get("C:", KABINET_UTM);
    public static final String SHORTCUT_FOLDER_NAME = "Дримкас ЕГАИС";
    private static final String SHORTCUT_FILE_NAME = SHORTCUT_FOLDER_NAME + ".lnk";
    public static final String KABINET_UTM_SERVICE = "KabinetUTMService";
    public static final String SERVICE_FILE_NAME = KABINET_UTM_SERVICE + ".exe";
    public static final String MONITORING_FILE_NAME = KABINET_UTM + "Monitor.exe";
    /**
     * When os.arch contains "64", for example amd64, the key is
     * Software\Wow6432Node\Microsoft\Windows\CurrentVersion\Uninstall\KabinetUTM; uninstall
     * deletes it under HKEY_LOCAL_MACHINE.
     */
    public static final String UNINSTALL_REG_KEY = "Software" +
            (SystemUtils.OS_ARCH.contains("64") ? "\\Wow6432Node" : "") +
            "\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" +
            KABINET_UTM;
    /**
     * Prints StartMode= and State= lines for the named service; isInstalled treats any State= line
     * as proof the service exists, and isStarted reads the value after it.
     */
    private static final String STATE_COMMAND = "Get-CimInstance -ClassName Win32_Service -Filter \"Name = '%s'\" | ForEach-Object {\n" +
            "\"StartMode=$($_.StartMode)\"\n" +
            "\"State=$($_.State)\"\n" +
            "} | Select-String \"StartMode=|State=\"";
    /**
     * Prints a PathName= line holding the service executable path; isInstalled keeps its parent
     * folder as kabinetUTMPath.
     */
    private static final String PATH_COMMAND = "Get-CimInstance -ClassName Win32_Service | Where-Object { $_.Name -eq \"%s\" } | ForEach-Object {\n" +
            "    \"PathName=$($_.PathName)\"\n" +
            "} | Select-String \"PathName=\"";
    /**
     * WMIC forms of the two queries, used when commandLine.isWMICCompatible() is true; they print
     * the same key=value lines, so one parser serves both.
     */
    private static final String STATE_COMMAND_WMIC = "wmic service where (name=\"%s\") get State /value | findstr \"State=\"";
    private static final String PATH_COMMAND_WMIC = "wmic service where (name=\"%s\") get PathName /value | findstr \"PathName=\"";

    private final ServerSettings serverSettings = SettingsManager.getSettings(ServerSettings.class);
    private final EgaisSettings egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
    private final KabinetUtmSettings settings = SettingsManager.getSettings(KabinetUtmSettings.class);

    private final CommandLine commandLine;
    /**
     * Null until rmiConnect reads the version from the remote service; uninstall clears it again.
     */
    private Version version;
    /**
     * Kept here so that a listener set before the connection is registered by the next rmiConnect.
     */
    private AbstractRemoteListener messageListener;
    private RemoteService remoteService;
    /**
     * Null until isInstalled finds the folder, or install or uninstall set it to C:\KabinetUTM.
     */
    private Path kabinetUTMPath = null;
    /**
     * Null means unknown. On Windows, a non-null value skips the state query on later calls, so
     * after uninstall sets false, isInstalled answers false until install sets true or a
     * CommandLineException resets it to null.
     */
    private Boolean installed;

    public KabinetUtmManager(CommandLine commandLine) {
        this.commandLine = commandLine;
        CoreExecutor.runAsync(() -> {
            // Without an owner in ServerSettings the task does nothing, and the service is neither
            // started nor connected.
            if (SettingsManager.getSettings(ServerSettings.class).getOwner() != null && isInstalled()) {
                settings.setKabinetHost(serverSettings.getKabinetHost());
                settings.setKabinetToken(serverSettings.getKabinetToken());
                settings.setUpdateHost(serverSettings.getUpdateHost());
                settings.setFSRARID(egaisSettings.getOwnerId());
                settings.setUTMHostSilent(egaisSettings.getUTMHost());
                settings.setUTMPort(egaisSettings.getUTMPort());
                if (isStopped()) {
                    start();
                } else {
                    rmiConnect();
                }
            }
        },getClass());
    }

    /**
     * On Linux every call runs the command and counts a return without CommandLineException as
     * installed. On Windows the state and path queries run only while their cached values are
     * null.
     */
    public boolean isInstalled() {
        try {
            if (SystemUtils.IS_OS_LINUX) {
                commandLine.execCommand("cash kabinet_utm installed");
                installed = true;
            } else {
                if (installed == null) {
                    // For example, a line "State=Stopped" gives true, and output with no State=
                    // line gives false.
                    installed = (commandLine.isWMICCompatible() ?
                            commandLine.execCommand(format(STATE_COMMAND_WMIC, KABINET_UTM)) :
                            commandLine.execPowerShellCommand(format(STATE_COMMAND, KABINET_UTM))).stream().anyMatch(s -> containsIgnoreCase(s, "State="));
                }
                if (installed && kabinetUTMPath == null) {
                    // Example: "PathName=C:\KabinetUTM\KabinetUTMService.exe" keeps the text after
                    // the first "=", then its parent C:\KabinetUTM. If no line has "=" or the path
                    // has no parent, C:\KabinetUTM is used.
                    kabinetUTMPath = (commandLine.isWMICCompatible() ?
                            commandLine.execCommand(format(PATH_COMMAND_WMIC, KABINET_UTM)) :
                            commandLine.execPowerShellCommand(format(PATH_COMMAND, KABINET_UTM)))
                            .stream()
                            .filter(s -> contains(s, "="))
                            .map(s -> Paths.get(substringAfter(s, "=")).getParent())
                            .filter(Objects::nonNull)
                            .findFirst()
                            .orElse(DEFAULT_SERVICE_PATH);
                    // Points the settings at application.settings inside the folder just found, so
                    // later reads and writes go to that service's file.
                    settings.setFilePath(kabinetUTMPath.resolve("application.settings"));
                }
                // Runs on every Windows call and copies the token from the service settings back
                // into the server settings, the reverse of the copy made by the constructor and
                // install.
                serverSettings.setKabinetToken(settings.getKabinetToken());
            }
        } catch (CommandLineException e) {
            // Reset to null rather than false so the next call queries again.
            installed = null;
        }
        return defaultIfNull(installed, false);
    }

    public boolean isNotInstalled() {
        return !isInstalled();
    }

    /**
     * Calls isInstalled first, which may itself run the state and path queries. Only a State value
     * of Running, in any letter case, counts as started; Stopped or a pending state give false.
     */
    public boolean isStarted() {
        try {
            if (isNotInstalled()) {
                return false;
            }
            if (SystemUtils.IS_OS_LINUX) {
                commandLine.execCommand("cash kabinet_utm started");
                return true;
            } else {
                return (commandLine.isWMICCompatible() ?
                        commandLine.execCommand(format(STATE_COMMAND_WMIC, KABINET_UTM)) :
                        commandLine.execPowerShellCommand(format(STATE_COMMAND, KABINET_UTM)))
                        .stream()
                        .filter(s -> containsIgnoreCase(s, "State="))
                        .anyMatch(s -> substringAfter(s, "State=").equalsIgnoreCase("Running"));
            }
        } catch (CommandLineException e) {
            return false;
        }
    }

    public boolean isStopped() {
        return !isStarted();
    }

    /**
     * On Windows it always installs into C:\KabinetUTM, even if a discovered folder differs. It
     * kills the executables and stops the service first, so no running copy holds the files being
     * replaced.
     */
    public void install(Path path) {
        try {
            if (SystemUtils.IS_OS_LINUX) {
                commandLine.execCommand("cash kabinet_utm install " + path.toAbsolutePath().normalize());
            } else {
                killExecutables();
                stop();
                // Writes the running JVM's java.home to the machine-wide EXE4J_JAVA_HOME variable,
                // with a 10 second limit.
                commandLine.execCommand(format("SETX /M EXE4J_JAVA_HOME \"%s\"", System.getProperty("java.home")),10000L);
                kabinetUTMPath = DEFAULT_SERVICE_PATH;
                // Clears the old libs folder before extraction, so libraries left over from a
                // previous version do not mix with the new ones.
                FileUtils.deleteQuietly(kabinetUTMPath.resolve("libs").toFile());
                unZip(path, kabinetUTMPath, emptyList());
                // The archive passed in is consumed: it is deleted once unpacked.
                FileUtils.deleteQuietly(path.toFile());
                // Registers the Windows service from the unpacked executable, with a 20 second
                // limit.
                commandLine.execCommand(
                        kabinetUTMPath
                                .resolve(SERVICE_FILE_NAME)
                                .toAbsolutePath().normalize()
                        + " /install",20000L);
                settings.setFilePath(kabinetUTMPath.resolve("application.settings"));
                try {
                    ShortcutFactory.createDesktopShortcut(
                            kabinetUTMPath
                                    .resolve(MONITORING_FILE_NAME)
                                    .toAbsolutePath().normalize().toString(),
                            SHORTCUT_FILE_NAME);
                    // Buffer of MAX_PATH chars for the Start menu Programs folder; a return of 0
                    // means success, and Native.toString reads up to the first NUL.
                    final char[] pszPath = new char[WinDef.MAX_PATH];
                    if (Shell32.INSTANCE.SHGetFolderPath(null,
                            ShlObj.CSIDL_PROGRAMS, null,
                            ShlObj.SHGFP_TYPE_CURRENT, pszPath).intValue() == 0) {
                        Path programs = Paths.get(Native.toString(pszPath));
                        if (Files.exists(programs)) {
                            Path folder = programs.resolve(SHORTCUT_FOLDER_NAME);
                            Files.createDirectory(folder);
                            ShortcutFactory.createShortcut(kabinetUTMPath
                                    .resolve(MONITORING_FILE_NAME)
                                    .toAbsolutePath().normalize().toString(), folder
                                    .resolve(SHORTCUT_FILE_NAME)
                                    .toAbsolutePath()
                                    .normalize()
                                    .toString()
                            );
                        }
                    }
                } catch (IOException e) {
                    log.warn("Can't create shortcut for Monitoring. Exception is {}", e.getMessage());
                }
            }
            // Runs on both platforms once the install command has succeeded, so the new settings
            // file starts with the current hosts, token, owner id and UTM address.
            settings.setKabinetHost(serverSettings.getKabinetHost());
            settings.setKabinetToken(serverSettings.getKabinetToken());
            settings.setUpdateHost(serverSettings.getUpdateHost());
            settings.setFSRARID(egaisSettings.getOwnerId());
            settings.setUTMHostSilent(egaisSettings.getUTMHost());
            settings.setUTMPort(egaisSettings.getUTMPort());
            installed = true;
            log.debug("KabinetUTM install successfully processed");
        } catch (CommandLineException e) {
            log.warn("KabinetUTM install process has exception {}", e.getMessage());
        }
    }

    /**
     * On Windows the order is kill, unregister the service, remove the shortcuts, then the install
     * folder and the uninstall registry key. kabinetUTMPath is then reset to C:\KabinetUTM.
     */
    public void uninstall() {
        try {
            if (isNotInstalled()) {
                log.warn("KabinetUTM is not installed. uninstall is impossible");
                return;
            }
            if (SystemUtils.IS_OS_LINUX) {
                commandLine.execCommand("cash kabinet_utm uninstall");
            } else {
                killExecutables();
                commandLine.execCommand(kabinetUTMPath.resolve(SERVICE_FILE_NAME).toAbsolutePath().normalize() + " /uninstall",20000L);
                FileUtils.deleteQuietly(Paths.get(System.getProperty("user.home"), "Desktop", SHORTCUT_FILE_NAME).toFile());
                final char[] pszPath = new char[WinDef.MAX_PATH];
                if (Shell32.INSTANCE.SHGetFolderPath(null,
                        ShlObj.CSIDL_PROGRAMS, null,
                        ShlObj.SHGFP_TYPE_CURRENT, pszPath).intValue() == 0) {
                    FileUtils.deleteQuietly(Paths.get(Native.toString(pszPath), SHORTCUT_FOLDER_NAME).toFile());
                }
                // kabinetUTMPath is non-null here, because the isNotInstalled check either found
                // the folder or install had set it.
                FileUtils.deleteQuietly(kabinetUTMPath.toFile());
                try {
                    if (Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, UNINSTALL_REG_KEY)) {
                        Advapi32Util.registryDeleteKey(WinReg.HKEY_LOCAL_MACHINE, UNINSTALL_REG_KEY);
                    }
                } catch (Win32Exception e) {
                    log.warn("Can't delete registry key {} '{}'. Exception is {}", "HKLM", UNINSTALL_REG_KEY, e.getMessage());
                }
                kabinetUTMPath = DEFAULT_SERVICE_PATH;
                settings.setFilePath(kabinetUTMPath.resolve("application.settings"));
            }
            version = null;
            installed = false;
            log.debug("KabinetUTM uninstall successfully processed");
        } catch (CommandLineException e) {
            log.warn("KabinetUTM uninstall process has exception {}", e.getMessage());
        }
    }

    /**
     * Force-kills the monitor and the service by image name, each in its own try, so a failure on
     * one (for example, when it is not running) does not skip the other.
     */
    private void killExecutables() {
        Stream.of(MONITORING_FILE_NAME, SERVICE_FILE_NAME).forEach(exe -> {
            try {
                commandLine.execCommand(format("taskkill /IM %s /F", exe),20000L);
            } catch (CommandLineException e) {
                log.warn("Can't kill {}. Exception is {}", exe, e.getMessage());
            }
        });
    }

    /**
     * Returns early if the service is not installed or already stopped. After the command, it
     * polls isStopped every 100 ms for up to one minute.
     */
    public void stop() {
        try {
            if (isNotInstalled()) {
                log.warn("KabinetUTM is not installed. Stop is impossible");
                return;
            }
            if (isStopped()) {
                log.warn("KabinetUTM is already stopped. Stop is impossible");
                return;
            }
            if (SystemUtils.IS_OS_LINUX) {
                // On Linux the command may take up to 1,200,000 ms, that is 20 minutes.
                commandLine.execCommand("cash kabinet_utm stop", 1_200_000L);
            } else {
                commandLine.execCommand("NET STOP " + KABINET_UTM);
            }
            waitWhile(this::isStopped, Duration.ofMillis(100), Duration.ofMinutes(1));
            log.debug("KabinetUTM stop successfully processed");
        } catch (CommandLineException e) {
            log.warn("KabinetUTM stop process has exception {}", e.getMessage());
        }
    }

    /**
     * Uses one StopTimer, so both log lines measure from before the start command. The RMI
     * connection is attempted only after the polling wait.
     */
    public void start() {
        try {
            if (isNotInstalled()) {
                log.debug("KabinetUTM is not installed. Start is impossible");
                return;
            }
            if (isStarted()) {
                log.warn("KabinetUTM is already started. Start is impossible");
                return;
            }
            StopTimer timer = new StopTimer();
            if (SystemUtils.IS_OS_LINUX) {
                commandLine.execCommand("cash kabinet_utm start", 1_200_000L);
            } else {
                commandLine.execCommand("NET START " + KABINET_UTM);
            }
            log.debug("KabinetUTM start successfully processed in {}", timer.getElapsedTimeAsString());
            waitWhile(this::isStarted, Duration.ofMillis(100), Duration.ofMinutes(1));
            log.debug("KabinetUTM started in {}", timer.getElapsedTimeAsString());
            rmiConnect();
        } catch (CommandLineException e) {
            log.warn("KabinetUTM start process has exception {}", e.getMessage());
        }
    }

    /**
     * Null until a successful rmiConnect, and again after uninstall.
     */
    public Version getServiceVersion() {
        return version;
    }

    /**
     * Does nothing unless the service is running. It polls every 100 ms, for up to a minute, for
     * an RMI port in the settings, and gives up if it is still null.
     */
    public void rmiConnect() {
        if (!isStarted()) {
            log.warn("KabinetUTM not started. RMI connection is impossible");
            return;
        }
        StopTimer timer = new StopTimer();
        waitWhile(() -> settings.getRMIPort() != null, Duration.ofMillis(100), Duration.ofMinutes(1));
        Integer rmiPort = settings.getRMIPort();
        if (rmiPort == null) {
            log.warn("KabinetUTM RMI port is absent. RMI connection is impossible");
            return;
        }
        log.debug("KabinetUTM RMI port is ready in {}", timer.getElapsedTimeAsStringAndRestart());
        try {
            if (RMISocketFactory.getSocketFactory() == null) {
                RMISocketFactory.setSocketFactory(socketFactory);
            }
            socketFactory.resetException();
            // Looks up the registry on the local host at that port, under the KabinetUTMService
            // name.
            Registry registry = LocateRegistry.getRegistry(rmiPort);
            remoteService = (RemoteService) registry.lookup(KABINET_UTM_SERVICE);
            // Registers the stored listener, which is null if setMessageListener was never called.
            remoteService.setPosListener(messageListener);
            version = Version.of(remoteService.getVersion());
            log.debug("RMI connection to KabinetUTM service has established in {}", timer.getElapsedTimeAsString());
        } catch (Exception e) {
            log.warn("Can't establish RMI connection on port {} to KabinetUTM service in {}\nException is {}", rmiPort, timer.getElapsedTimeAsString(), ExceptionUtils.getRootCauseMessage(e));
        }
    }

    /**
     * Stores the listener for later connections and, when already connected, registers it at once.
     * A RemoteException from that call reaches the caller after the field is already updated.
     */
    public void setMessageListener(AbstractRemoteListener messageListener) throws RemoteException {
        this.messageListener = messageListener;
        if (remoteService != null) {
            remoteService.setPosListener(this.messageListener);
        }
    }
}
