/*
 * Queries and controls Windows services through a CommandLine, using WMIC commands when the
 * command line reports WMIC compatibility and PowerShell CIM queries otherwise. Each query prints
 * Key=Value lines, and the methods pick lines by key and take the text after the first '='.
 * getState is the shared reader: start, stop and disable each check the start mode or state
 * through it before or while acting with sc and TASKKILL. Command failures are logged or turned
 * into null or default results rather than thrown, and a null CommandLine makes every method
 * except install and uninstall return at once.
 */
package ru.cynelin.start.services;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceInfo;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class WindowsDaemonUtils {

    private static final Logger log = LoggerFactory.getLogger(WindowsDaemonUtils.class);

    /**
     * Limit passed with every command this class runs.
     */
    public static final long TIMEOUT = 90_000;

    /**
     * The WQL filter's like uses '%' as its wildcard, so a daemon name containing '%' matches by
     * pattern; Select-String keeps only the two Key=Value lines.
     */
    public static final String GET_ENABLED_COMMAND =
        "Get-CimInstance -ClassName Win32_Service -Filter \"Name like '%s'\" | ForEach-Object {\n"
        + "\"StartMode=$($_.StartMode)\"\n"
        + "\"State=$($_.State)\"\n"
        + "} | Select-String \"StartMode=|State=\"";

    /**
     * Unlike the filter above, Where-Object -like uses '*' as its wildcard, which is why
     * getServicePath swaps '%' for '*' before formatting.
     */
    public static final String GET_PATH_COMMAND =
        "Get-CimInstance -ClassName Win32_Service | Where-Object { $_.Name -like \"%s\" } | ForEach-Object {\n"
        + "\"PathName=$($_.PathName)\"\n"
        + "} | Select-String \"PathName=\"";

    /**
     * The /value switch prints one Key=Value line per property, and findstr with space-separated
     * strings keeps lines matching either key.
     */
    public static final String GET_ENABLED_COMMAND_WMIC =
        "wmic service where (name like \"%s\") get State,StartMode /value | findstr \"StartMode= State=\"";
    private static final String GET_PATH_COMMAND_WMIC =
        "wmic service where (name like \"%s\") get PathName /value | findstr PathName=";

    /**
     * Возвращает путь к каталогу исполняемого файла сервиса
     *
     * @param commandLine command line
     * @param daemonName name
     * @param exeFileName executable file name
     * @return path to the directory of the execute file
     */
    public static Path getServicePath(CommandLine commandLine, String daemonName, String exeFileName) {
        // Returns null when there is no command line, the command fails, or no PathName line with
        // the executable name is printed.
        try {
            if (commandLine == null) {
                return null;
            }
            // Only this path method rewrites '%' to '*' for PowerShell; the WMIC form keeps the
            // WQL '%' wildcard.
            List<String> strings = commandLine.isWMICCompatible() ?
                commandLine.execCommand(String.format(GET_PATH_COMMAND_WMIC, daemonName), TIMEOUT) :
                commandLine.execPowerShellCommand(String.format(GET_PATH_COMMAND, daemonName.replace('%', '*')), TIMEOUT);
            // The directory is the text between the first '=' and the separator plus exe name,
            // with a leading quote stripped. Example: PathName="C:\svc\app.exe" -x with app.exe
            // gives "C:\svc, then C:\svc. Lines without that suffix give null and are dropped.
            return strings.stream()
                .filter(s -> StringUtils.containsIgnoreCase(s, "PathName="))
                .map(s -> StringUtils.stripStart(StringUtils.substringBetween(s, "=", File.separator + exeFileName), "\""))
                .filter(s -> s != null)
                .map(Paths::get)
                .findFirst()
                .orElse(null);
        } catch (CommandLineException e) {
            return null;
        }
    }

    /**
     * Возвращает полную строку PathName сервиса
     *
     * @param commandLine command line
     * @param daemonName name
     * @return full path name of the service
     */
    public static String getFullServicePathName(CommandLine commandLine, String daemonName) {
        try {
            if (commandLine == null) {
                return null;
            }
            List<String> out = commandLine.isWMICCompatible() ?
                commandLine.execCommand(String.format(GET_PATH_COMMAND_WMIC, daemonName), TIMEOUT) :
                commandLine.execPowerShellCommand(String.format(GET_PATH_COMMAND, daemonName), TIMEOUT);
            // Keeps everything after the first '=', quotes and arguments included, trimmed of
            // surrounding spaces.
            return out.stream()
                .filter(s -> StringUtils.containsIgnoreCase(s, "PathName="))
                .map(s -> StringUtils.substringAfter(s, "=").trim())
                .findFirst()
                .orElse(null);
        } catch (CommandLineException e) {
            return null;
        }
    }

    /**
     * Returns a fresh ServiceInfo each call; when the CommandLine is null or the command fails,
     * its fields are left as constructed.
     */
    public static ServiceInfo getState(CommandLine commandLine, String daemonName) {
        ServiceInfo result = new ServiceInfo();
        if (commandLine == null) {
            return result;
        }
        try {
            List<String> strings = commandLine.isWMICCompatible() ?
                commandLine.execCommand(String.format(GET_ENABLED_COMMAND_WMIC, daemonName), TIMEOUT) :
                commandLine.execPowerShellCommand(String.format(GET_ENABLED_COMMAND, daemonName), TIMEOUT);
            // No StartMode line means UNKNOWN, and no State line means NOT_INSTALLED, since a
            // query for a missing service prints neither key.
            result.setServiceStartMode(strings.stream()
                .filter(s -> StringUtils.containsIgnoreCase(s, "StartMode="))
                .map(s -> ServiceStartMode.ofString(StringUtils.substringAfter(s, "=")))
                .findFirst()
                .orElse(ServiceStartMode.UNKNOWN));
            result.setServiceState(strings
                .stream()
                .filter(s -> StringUtils.containsIgnoreCase(s, "State="))
                .findFirst()
                .map(s -> ServiceState.ofString(StringUtils.substringAfter(s, "=")))
                .orElse(ServiceState.NOT_INSTALLED));
        } catch (CommandLineException e) {
            log.warn("Can't get state of {}, use default State:{} and StartMode:{}. {}.message is '{}'",
                daemonName, result.getServiceState(), result.getServiceStartMode(), e.getClass().getSimpleName(), e.getMessage());
        }
        return result;
    }

    public static void start(CommandLine commandLine, String daemonName) {
        try {
            if (commandLine == null) {
                return;
            }
            ServiceInfo serviceInfo = getState(commandLine, daemonName);
            // Windows will not start a disabled service, so the start mode is switched to auto
            // before SC START.
            if (serviceInfo.getServiceStartMode() == ServiceStartMode.DISABLED) {
                commandLine.execCommand(String.format("sc config \"%s\" start=auto", daemonName), TIMEOUT);
            }
            commandLine.execCommand(String.format("SC START \"%s\"", daemonName), TIMEOUT);
        } catch (CommandLineException e) {
            log.warn("Can't start {}. {}.message is '{}'", daemonName, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    public static void stop(CommandLine commandLine, String daemonName, String exeFileName) {
        try {
            if (commandLine == null) {
                return;
            }
            // Kills the executable and its child processes by image name instead of asking the
            // service to stop, then polls until the reported state is STOPPED.
            commandLine.execCommand(String.format("TASKKILL /im %s /t /f", exeFileName), TIMEOUT);
            Timer startTime = Timer.of(Duration.ofMinutes(10));
            int tryCount = 0;
            ServiceState state;
            // tryCount is compared before the increment, so checks run with counts 0 to 3, about
            // one second apart, and the fifth check that still isn't STOPPED logs and returns.
            while ((state = getState(commandLine, daemonName).getServiceState()) != ServiceState.STOPPED) {
                if (tryCount++ > 3) {
                    log.warn("{} didn't stop after 3 attempts. Current state is {}. Returning", daemonName, state);
                    return;
                }
                ThreadUtils.sleep(Duration.ofSeconds(1));
                // A second TASKKILL runs only if ten minutes have passed since the first; that
                // also adds an extra step to tryCount.
                if (startTime.isExpired()) {
                    log.warn("{} not stopped in 10 minutes. Current state is {}. Try to kill {} again", daemonName, state, exeFileName);
                    commandLine.execCommand(String.format("TASKKILL /im %s /t /f", exeFileName), TIMEOUT);
                    ++tryCount;
                }
            }
        } catch (CommandLineException e) {
            log.warn("Can't stop {}. {}.message is '{}'", daemonName, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    public static void disable(CommandLine commandLine, String daemonName, String exeFileName) {
        try {
            if (commandLine == null) {
                return;
            }
            // One state snapshot, read before the config change, decides both steps below.
            ServiceInfo serviceInfo = getState(commandLine, daemonName);
            // The start mode is set to disabled before any stop, and stop runs only when the
            // snapshot state isn't STOPPED.
            if (serviceInfo.getServiceStartMode() != ServiceStartMode.DISABLED) {
                commandLine.execCommand(String.format("sc config \"%s\" start=disabled", daemonName), TIMEOUT);
            }
            if (serviceInfo.getServiceState() != ServiceState.STOPPED) {
                stop(commandLine, daemonName, exeFileName);
            }
        } catch (CommandLineException e) {
            log.warn("Can't disable {}. {}.message is '{}'", daemonName, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    public static void install(CommandLine commandLine, String daemonName, String daemonDescription, Path daemonPath) {
        try {
            // sc expects a space after each option's '=', and binPath gets the absolute,
            // normalized path; the service is created with auto start.
            commandLine.execCommand(String.format("sc create \"%s\" start= %s DisplayName= \"%s\" binPath= \"%s\"",
                daemonName, "auto", daemonDescription, daemonPath.toAbsolutePath().normalize()), TIMEOUT);
        } catch (CommandLineException e) {
            log.warn("Can't install {}. {}.message is '{}'", daemonName, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    public static void uninstall(CommandLine commandLine, String daemonName) {
        try {
            // Removes the service registration by name; any failure is only logged.
            commandLine.execCommand(String.format("sc delete \"%s\"", daemonName), TIMEOUT);
        } catch (CommandLineException e) {
            log.warn("Can't uninstall {}. {}.message is '{}'", daemonName, e.getClass().getSimpleName(), e.getMessage());
        }
    }
}
