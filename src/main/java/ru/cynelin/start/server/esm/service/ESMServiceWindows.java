/*
 * Windows implementation of the ESM service operations, built on the shared commandLine and
 * WindowsDaemonUtils for existence, status, start and stop queries. The initialization steps
 * (create service, get info, register, apply LM and ESM settings) do work only in develop mode.
 * There they report executing and complete states to the listener, block a few seconds, and fill
 * the inherited dkktInfo with placeholder values. getDkktInfo replaces dkktInfo, while the later
 * steps create it only when it is still null, so they also work when called without it.
 */
package ru.cynelin.start.server.esm.service;

import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.esm.domain.DkktInfo;
import ru.cynelin.start.server.esm.domain.InitState;
import ru.cynelin.start.server.esm.domain.Step;
import ru.cynelin.start.services.WindowsDaemonUtils;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class ESMServiceWindows extends ESMServiceAbstract {

    private static final Logger log = LoggerFactory.getLogger(ESMServiceWindows.class);

    /**
     * The same name pattern is passed to every service query here; sc takes no pattern, so start
     * looks up the name of the installed service first.
     */
    private static final String WIN_ESM_SERVICE_NAME = "esm-cm-%";
    /**
     * Joined to the service folder in isESMExists and passed to stop alongside the name pattern.
     */
    private static final String WIN_ESM_SERVICE_EXE = "controlmodule.exe";
    /**
     * The pattern goes into a WQL LIKE filter, where % is a wildcard; each match prints as
     * "Name=<name>" so the output has the same shape as the wmic variant and getServiceName parses
     * both alike.
     */
    private static final String GET_NAME_COMMAND =
        "Get-CimInstance -ClassName Win32_Service -Filter \"Name like '%s'\" | ForEach-Object { \"Name=$($_.Name)\" }";
    /**
     * /value prints Name=<value> lines and findstr keeps only those lines.
     */
    private static final String GET_NAME_COMMAND_WMIC = "wmic service where (name like \"%s\") get Name /value | findstr Name=";

    public ESMServiceWindows(CommandLine commandLine) {
        super(commandLine);
    }

    @Override
    public boolean isESMExists() {
        // A null folder gives false; otherwise the result depends on the executable being present
        // in that folder.
        return Optional.ofNullable(WindowsDaemonUtils.getServicePath(commandLine, WIN_ESM_SERVICE_NAME, WIN_ESM_SERVICE_EXE))
                .map(folder -> folder.resolve(WIN_ESM_SERVICE_EXE))
                .map(Files::exists)
                .orElse(false);
    }

    @Override
    public boolean isInitialized() {
        // В режиме разработки инициализация считается выполненной.
        if (DebugUtils.isDevelopMode()) {
            // Develop mode skips the inherited check entirely.
            return true;
        }
        return super.isInitialized();
    }

    @Override
    public void uninstallESM() {
        log.info("ESM service is disabled on this system.");
    }

    @Override
    public ServiceState getStatusEsmController() {
        try {
            // Any exception from the query or from getServiceState ends as UNKNOWN, so callers
            // always get a state instead of an exception.
            ServiceState state = WindowsDaemonUtils.getState(commandLine, WIN_ESM_SERVICE_NAME).getServiceState();
            log.debug("ESM status (Windows): state={}", state);
            return state;
        } catch (Exception e) {
            // сбой только записываем в журнал
            log.warn("Failed to check ESM controller state. {}.Message is '{}'",
                    e.getClass().getSimpleName(), e.getMessage());
            return ServiceState.UNKNOWN;
        }
    }

    @Override
    public void startEsmService() {
        // Start gets a concrete name looked up first, while status and stop pass the pattern
        // directly.
        WindowsDaemonUtils.start(commandLine, getServiceName());
    }

    /**
     * The name of the first installed service matching the pattern; the pattern itself when none
     * matches or the query fails.
     */
    private String getServiceName() {
        try {
            // The wmic or PowerShell query is chosen by isWMICCompatible; both use the shared
            // WindowsDaemonUtils timeout.
            List<String> strings = commandLine.isWMICCompatible() ?
                commandLine.execCommand(String.format(GET_NAME_COMMAND_WMIC, WIN_ESM_SERVICE_NAME), WindowsDaemonUtils.TIMEOUT) :
                commandLine.execPowerShellCommand(String.format(GET_NAME_COMMAND, WIN_ESM_SERVICE_NAME), WindowsDaemonUtils.TIMEOUT);
            // Example: the line "  Name=esm-cm-01 " passes the case-insensitive prefix test and
            // yields "esm-cm-01"; a bare "Name=" yields an empty string and is skipped.
            return strings.stream()
                .filter(s -> StringUtils.startsWithIgnoreCase(s.trim(), "Name="))
                .map(s -> StringUtils.substringAfter(s, "=").trim())
                .filter(StringUtils::isNotEmpty)
                .findFirst()
                .orElse(WIN_ESM_SERVICE_NAME);
        } catch (CommandLineException e) {
            // Only CommandLineException falls back to the pattern; other runtime exceptions
            // propagate to the caller.
            return WIN_ESM_SERVICE_NAME;
        }
    }

    public void stopEsmService() {
        WindowsDaemonUtils.stop(commandLine, WIN_ESM_SERVICE_NAME, WIN_ESM_SERVICE_EXE);
    }

    public void restartEsmService() {
        // Stop runs first, then start looks up the service name again.
        stopEsmService();
        startEsmService();
    }

    @Override
    public boolean changeEsmSettings(int repeat) {
        // Returns true in every mode and ignores repeat.
        return true;
    }

    @Override
    public boolean createAndStartEsmService(int repeat, Consumer<InitState> listener) {
        // вне режима разработки служба здесь не создаётся
        if (DebugUtils.isDevelopMode()) {
            // Two progress messages, each followed by a 3-second sleep, so the call blocks about 6
            // seconds before reporting complete; repeat is not used.
            listener.accept(InitState.executing(Step.CREATE_SERVICE, "Создание службы"));
            ThreadUtils.sleep(Duration.ofSeconds(3));
            listener.accept(InitState.executing(Step.CREATE_SERVICE, "Запуск службы"));
            ThreadUtils.sleep(Duration.ofSeconds(3));
            listener.accept(InitState.complete(Step.CREATE_SERVICE));
            return true;
        }
        return false;
    }

    /**
     * Only the KKT serial is set; registerEsm fills the FN serial and INN later.
     */
    private DkktInfo buildMockDkktInfo() {
        DkktInfo mock = new DkktInfo();
        mock.setKktSerial("DEBUG_SERIAL");
        return mock;
    }

    @Override
    public boolean getDkktInfo(int repeat, Consumer<InitState> listener) {
        if (DebugUtils.isDevelopMode()) {
            listener.accept(InitState.executing(Step.GET_INFO, "Получение информации"));
            // Overwrites any dkktInfo already present.
            dkktInfo = buildMockDkktInfo();
            ThreadUtils.sleep(Duration.ofSeconds(3));
            listener.accept(InitState.complete(Step.GET_INFO));
            return true;
        }
        return false;
    }

    @Override
    public boolean registerEsm(int repeat, Consumer<InitState> listener) {
        if (DebugUtils.isDevelopMode()) {
            listener.accept(InitState.executing(Step.REGISTER_SERVICE, "Регистрация сервиса"));
            // Creates the placeholder when getDkktInfo has not run, so the blank checks below
            // never see null.
            if (dkktInfo == null) {
                dkktInfo = buildMockDkktInfo();
            }
            // в режиме разработки задаем заглушки наполнения
            if (StringUtils.isBlank(dkktInfo.getFnSerial())) {
                dkktInfo.setFnSerial("DEBUG_FN");
            }
            if (StringUtils.isBlank(dkktInfo.getKktInn())) {
                dkktInfo.setKktInn("0000000000");
            }
            ThreadUtils.sleep(Duration.ofSeconds(3));
            listener.accept(InitState.complete(Step.REGISTER_SERVICE));
            return true;
        }
        return false;
    }

    @Override
    public boolean applyLmSettings(int repeat, Consumer<InitState> listener) {
        // ничего не делает, но с сообщением
        if (DebugUtils.isDevelopMode()) {
            listener.accept(InitState.executing(Step.APPLY_SETTINGS_LM, "Применение настроек"));
            // Same null guard as registerEsm; this step does not touch the FN serial or INN.
            if (dkktInfo == null) {
                dkktInfo = buildMockDkktInfo();
            }
            ThreadUtils.sleep(Duration.ofSeconds(3));
            listener.accept(InitState.complete(Step.APPLY_SETTINGS_LM));
            return true;
        }
        return false;
    }

    @Override
    public boolean applyEsmSettings(int repeat, Consumer<InitState> listener) {
        // ничего не делает, но с сообщением
        if (DebugUtils.isDevelopMode()) {
            listener.accept(InitState.executing(Step.APPLY_SETTINGS_ESM, "Применение настроек"));
            // Same null guard as in the LM step.
            if (dkktInfo == null) {
                dkktInfo = buildMockDkktInfo();
            }
            ThreadUtils.sleep(Duration.ofSeconds(3));
            listener.accept(InitState.complete(Step.APPLY_SETTINGS_ESM));
            return true;
        }
        return false;
    }
}
