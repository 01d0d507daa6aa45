/*
 * Installs and starts two Windows services, an agent and an updater, when the application runs on
 * Windows with administrator rights. init calls initService for each one. initService asks
 * getState for the service's state, then installs and starts it, only starts it, or logs that it
 * is already running. installService copies an architecture-specific executable and a config
 * template from the classpath into a folder under ProgramData, fills in log paths and registers
 * the service with sc. Install and start use a bean field cached when the instance is created,
 * while getState looks the bean up again on each call.
 */
package ru.vallera.pos.fiscalprinter.atol;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import ru.vallera.utils.StartFileUtils;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.time.StopTimer;

public enum UEMAgentService {
    INSTANCE;

    private static final Logger logger = LoggerFactory.getLogger(UEMAgentService.class);
    /**
     * Used only by the state queries; the install and start commands call the single-argument
     * execCommand.
     */
    private static final long TIMEOUT = 60_000;

    /**
     * Each service is described by a name, an executable file, a display name and a description.
     * The name goes into the sc commands and state queries, and the display name into sc config
     * and the log messages.
     */
    private static final String AGENT = "uem-agent";
    private static final String AGENT_EXE = "uema.exe";
    private static final String AGENT_NAME = "UEM: Agent";
    private static final String AGENT_DESCRIPTION = "UEM: Агент";
    private static final String UPDATER = "uem-updater";
    private static final String UPDATER_EXE = "uemu.exe";
    private static final String UPDATER_NAME = "UEM: Updater";
    private static final String UPDATER_DESCRIPTION = "UEM: Обновление";

    /**
     * Template whose %s is filled with the service name by String.format in getState; the WMIC
     * template below works the same way.
     */
    private static final String GET_STATE_COMMAND = "Get-CimInstance -ClassName Win32_Service -Filter \"Name = '%s'\" | ForEach-Object {\n" +
            "\"StartMode=$($_.StartMode)\"\n" +
            "\"State=$($_.State)\"\n" +
            "} | Select-String \"StartMode=|State=\"";
    private static final String GET_STATE_COMMAND_WMIC = "wmic service where (name=\"%s\") get state /value | findstr State=";

    /**
     * defaultString turns a missing ProgramData variable into an empty first segment, so the path
     * becomes the relative UEM/Agent instead of failing when the class loads.
     */
    private static final Path AGENT_PATH = Paths.get(StringUtils.defaultString(System.getenv("ProgramData")), "UEM", "Agent");
    private static final Path UPDATER_PATH = Paths.get(StringUtils.defaultString(System.getenv("ProgramData")), "UEM", "Updater");

    /**
     * Read once when the enum constant is created; if the bean is absent then, the field stays
     * null for the life of the instance.
     */
    private final CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);

    /**
     * Does nothing on other systems. Without administrator rights it only logs a warning, because
     * creating and starting services with sc requires them. The agent is handled before the
     * updater.
     */
    public void init() {
        if (SystemUtils.IS_OS_WINDOWS) {
            if (StartFileUtils.isNotAsAdministratorRunning()) {
                logger.warn("Кассовая программа запущена не от имени администратора");
                return;
            }
            initService(AGENT, AGENT_PATH, AGENT_EXE, AGENT_NAME, AGENT_DESCRIPTION);
            initService(UPDATER, UPDATER_PATH, UPDATER_EXE, UPDATER_NAME, UPDATER_DESCRIPTION);
        }
    }

    private void initService(String serviceName, Path servicePath, String serviceExe,
                             String displayName, String description) {
        // getState also returns NOT_INSTALLED when the bean is missing or the query fails, so
        // those cases lead to an install attempt as well.
        ServiceState serviceState = getState(serviceName, displayName);
        switch (serviceState) {
            case NOT_INSTALLED:
                installService(serviceName, servicePath, serviceExe, displayName, description);
                startService(serviceName, displayName);
                break;
            case STOPPED:
                startService(serviceName, displayName);
                break;
            case RUNNING:
                logger.info("Service {} is already running", displayName);
                break;
            // Any other ServiceState constant only logs a warning.
            default:
                logger.warn("Неверное состояние службы {}: {}", displayName, serviceState);
                break;
        }
    }

    /**
     * Copies the executable first; if it is missing, unreadable or empty, the whole install is
     * abandoned with a warning. The config file is optional: if it fails, a warning is logged and
     * registration still goes ahead. Registration runs sc create, then sets automatic start, the
     * display name and the description.
     */
    private void installService(String serviceName, Path servicePath, String serviceExe,
                                String displayName, String description) {
        try {
            StopTimer timer = new StopTimer();
            PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();

            // The folder is chosen from os.arch: any value containing 64, such as amd64, selects
            // x64, and every other value selects x86.
            String resourcePath = "classpath:UEM/" + (SystemUtils.OS_ARCH.contains("64") ? "x64" : "x86") + "/" + serviceExe;
            Resource resource = resolver.getResource(resourcePath);

            if ((resource != null) && resource.exists() & resource.isReadable() && (resource.contentLength() > 0)) {
                URL url = resource.getURL();
                // copyURLToFile creates missing parent folders and overwrites an existing file.
                FileUtils.copyURLToFile(url, servicePath.resolve(serviceExe).toFile());
            } else {
                throw new Exception(String.format("Resource %s was not copied", resourcePath));
            }

            // The template name comes from the service name, e.g. uem-agent_config.yml, and it is
            // saved as config.yml next to the executable.
            String configResourcePath = "classpath:UEM/" + serviceName + "_config.yml";
            try {
                Resource configResource = resolver.getResource(configResourcePath);
                if ((configResource != null) && configResource.exists() & configResource.isReadable() && (configResource.contentLength() > 0)) {
                    URL configUrl = configResource.getURL();
                    File configFile = servicePath.resolve("config.yml").toFile();
                    FileUtils.copyURLToFile(configUrl, configFile);

                    // Placeholders are replaced with absolute paths resolved against the working
                    // directory: the log file becomes <cwd>/logs/…/uema.log, and the folder
                    // placeholder becomes its parent directory.
                    List<String> lines = FileUtils.readLines(configFile, StandardCharsets.UTF_8).stream()
                            .map(s -> StringUtils.replace(s, "[PATH_TO_LOGS_FILE]", Paths.get("logs", "ATOL", "uema.log").toAbsolutePath().normalize().toString()))
                            .map(s -> StringUtils.replace(s, "[PATH_TO_LOGS_FOLDER]", Paths.get("logs", "ATOL").toAbsolutePath().normalize().toString()))
                            .collect(Collectors.toList());
                    // writeLines without a charset uses the platform default encoding and the
                    // system line separator, while the file was read as UTF-8.
                    FileUtils.writeLines(configFile, lines);
                } else {
                    throw new Exception(String.format("Resource %s was not copied", configResourcePath));
                }
            } catch (Exception e) {
                logger.warn("Resource {} was not copied", configResourcePath);
            }

            // sc syntax needs the space after binPath= and start=; the executable path is made
            // absolute and normalized first.
            commandLine.execCommand("sc create " + serviceName + " binPath= \"" + servicePath.resolve(serviceExe).toAbsolutePath().normalize() + "\"");
            commandLine.execCommand("sc config " + serviceName + " start= auto");
            commandLine.execCommand("sc config " + serviceName + " DisplayName= \"" + displayName + "\"");
            commandLine.execCommand("sc description " + serviceName + " \"" + description + "\"");
            logger.info("Service {} has installed successfully in {}", displayName, timer.getElapsedTimeAsString());
        } catch (Exception e) {
            logger.warn("Can't install service {}. {}.Message is '{}'", displayName, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Uses the cached bean field rather than a fresh lookup. Success is logged with the
     * StopTimer's elapsed time once sc start returns without an exception.
     */
    private void startService(String serviceName, String displayName) {
        if (commandLine == null) {
            logger.warn("Can't start service {}. CommandLine is not available", displayName);
            return;
        }
        StopTimer timer = new StopTimer();
        try {
            commandLine.execCommand("sc start " + serviceName);
            logger.info("Service {} has started successfully in {}", displayName, timer.getElapsedTimeAsString());
        } catch (CommandLineException e) {
            logger.warn("Can't start service {}. {}.Message is '{}'", displayName, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Formats the service name into the WMIC or the PowerShell template, depending on
     * isWMICCompatible. The first State= line decides the result: Running (any case) gives
     * RUNNING, any other value gives STOPPED, and no line, no bean or a command error gives
     * NOT_INSTALLED. displayName is used only in the warning.
     */
    private ServiceState getState(String serviceName, String displayName) {
        try {
            CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);
            if (commandLine == null) {
                return ServiceState.NOT_INSTALLED;
            } else {
                final List<String> stateInfo;
                if (commandLine.isWMICCompatible()) {
                    stateInfo = commandLine.execCommand(String.format(GET_STATE_COMMAND_WMIC, serviceName), TIMEOUT);
                } else {
                    stateInfo = commandLine.execPowerShellCommand(String.format(GET_STATE_COMMAND, serviceName), TIMEOUT);
                }
                return stateInfo.stream()
                        .filter(s -> StringUtils.containsIgnoreCase(s, "State="))
                        .findFirst()
                        .map(s -> StringUtils.equalsIgnoreCase(StringUtils.substringAfter(s, "="), "Running") ? ServiceState.RUNNING : ServiceState.STOPPED)
                        .orElse(ServiceState.NOT_INSTALLED);
            }
        } catch (CommandLineException e) {
            logger.warn("Can't get state of service {}.\n\t{}.Message is '{}'\n\tWill use default: {}",
                    displayName, e.getClass().getSimpleName(), e.getMessage(), ServiceState.NOT_INSTALLED);
            return ServiceState.NOT_INSTALLED;
        }
    }
}
