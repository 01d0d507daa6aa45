package ru.cynelin.start.services.comproxy;

import java.util.List;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.services.WindowsDaemonUtils;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;

/**
 * Агент удалённой поддержки Cynelin: в Windows - служба «CynelinAgent», в Linux - процесс
 * cynelin-agent. Касса только останавливает его; если агента нет, ничего не делается.
 */
public class CynelinAgentServiceImpl implements CynelinAgentService {

    private static final Logger log = LoggerFactory.getLogger(CynelinAgentServiceImpl.class);

    private static final String SERVICE_NAME = "CynelinAgent";
    private static final String SERVICE_EXE = "CynelinAgent.exe";
    private static final String PROCESS_NAME = "cynelin-agent";

    private final CommandLine commandLine;
    private final boolean windows;

    public CynelinAgentServiceImpl(CommandLine commandLine) {
        this(commandLine, SystemUtils.IS_OS_WINDOWS);
    }

    CynelinAgentServiceImpl(CommandLine commandLine, boolean windows) {
        this.commandLine = commandLine;
        this.windows = windows;
    }

    @Override
    public void stopCynelinAgent() {
        if (windows) {
            ServiceState state = WindowsDaemonUtils.getState(commandLine, SERVICE_NAME).getServiceState();
            log.debug("state of {} is {}", SERVICE_NAME, state);
            if (state != ServiceState.NOT_INSTALLED && state != ServiceState.STOPPED) {
                WindowsDaemonUtils.stop(commandLine, SERVICE_NAME, SERVICE_EXE);
            }
            return;
        }
        try {
            // pidof завершается с ошибкой и ничего не выводит, если процесса нет
            List<String> pids = commandLine.execCommand("pidof " + PROCESS_NAME, WindowsDaemonUtils.TIMEOUT, CommandLine.IGNORE);
            if (pids.isEmpty()) {
                return;
            }
        } catch (CommandLineException e) {
            log.debug("{} is not running", PROCESS_NAME);
            return;
        }
        try {
            commandLine.execCommand("killall " + PROCESS_NAME, WindowsDaemonUtils.TIMEOUT);
        } catch (CommandLineException e) {
            log.warn("Can't stop {}. {}.message is '{}'", PROCESS_NAME, e.getClass().getSimpleName(), e.getMessage());
        }
    }
}
