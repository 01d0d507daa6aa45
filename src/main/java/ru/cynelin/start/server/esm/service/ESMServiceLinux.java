/*
 * Manages the ESM control module on Linux: it detects the installed binary, finds its init.d
 * script, checks whether the controlmodule process runs, starts, stops and uninstalls it, and
 * drives the setup steps that create, register and configure the service. Setup requests go
 * through the inherited esmServiceHelper, and shell commands go through the inherited commandLine.
 * getDkktInfo stores the first listed device in the inherited dkktInfo field, and registerEsm and
 * both apply steps fail unless that field was set earlier by it or by changeEsmSettings. Each
 * listener step reports executing, then complete or fail, and returns a boolean. A step that
 * catches an EsmServiceException flagged for repeat sleeps 10 s and calls itself with repeat + 1
 * while repeat < 3.
 */
package ru.cynelin.start.server.esm.service;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.utils.FilesUtils;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.EsmServiceException;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.esm.domain.DkktInfo;
import ru.cynelin.start.server.esm.domain.DkktListRequest;
import ru.cynelin.start.server.esm.domain.DkktListResponse;
import ru.cynelin.start.server.esm.domain.EsmSettingsRequest;
import ru.cynelin.start.server.esm.domain.InitState;
import ru.cynelin.start.server.esm.domain.LmSettingsRequest;
import ru.cynelin.start.server.esm.domain.Step;
import ru.cynelin.start.server.esm.domain.TspiotCreateRequest;
import ru.cynelin.start.server.esm.domain.TspiotRegisterRequest;
import ru.cynelin.start.server.esm.domain.TspiotStartRequest;
import ru.cynelin.start.server.esm.domain.TspiotStateResponse;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class ESMServiceLinux extends ESMServiceAbstract {
    private final static Logger log = LoggerFactory.getLogger(ESMServiceLinux.class);
    /**
     * START_COMMAND and STOP_COMMAND act on the binary through this controller prefix, separately
     * from the init.d script verbs sent by runEsmServiceCommand.
     */
    private final static String ESM_CONTROLLER = "cash esm";
    private final static String STATUS_COMMAND = ESM_CONTROLLER + " status";
    private final static String START_COMMAND = ESM_CONTROLLER + " start";
    private final static String STOP_COMMAND = ESM_CONTROLLER + " stop";
    /**
     * Matches a ps aux line for the controlmodule process started with numeric --id and --port
     * values, such as "... /opt/esp/esm/bin/controlmodule --id 1 --port 5000"; only matches() is
     * used, so the captured groups are never read.
     */
    private final static String SEARCH_SERVICE_REGEXP = ".*\\s+/opt/esp/esm/bin/controlmodule\\s+--id\\s+(\\d+)\\s+--port\\s+(\\d+).*";


    /**
     * Installation is judged only by this binary existing, while service state depends on the
     * init.d script, so the two checks can disagree.
     */
    private final Path BINARY_CM_PATH = Paths.get("/opt", "esp", "esm", "bin", "controlmodule");
    private final Path ESM_CONFIG_DIR = Paths.get("/etc", "esp", "esm", "um");

    public ESMServiceLinux(CommandLine commandLine) {
        super(commandLine);
    }


    @Override
    public boolean isESMExists() {
        return Files.exists(BINARY_CM_PATH);
    }

    /**
     * A shell failure counts as not running, so getStatusEsmController then reports STOPPED rather
     * than UNKNOWN.
     */
    private boolean isRunningService() {
        try {
            return commandLine.execCommand("ps aux")
                              .stream()
                              .anyMatch(line -> line.matches(SEARCH_SERVICE_REGEXP));
        } catch (CommandLineException e) {
            return false;
        }
    }

    private Path getESMServicePath() {
        // Files.walk descends recursively below /etc/init.d and the first executable file named
        // esm-cm plus digits wins, such as esm-cm-1; walk order picks among several. An I/O error
        // yields null, the same as no script, which callers treat as not installed.
        try (Stream<Path> path = Files.walk(Paths.get("/etc", "init.d"))) {
            return path.filter(file -> file.getFileName().toString().matches("esm-cm-\\d+"))
                       .filter(Files::isExecutable)
                       .findFirst()
                       .orElse(null);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void uninstallESM() {
        try {
            // Stopping runs first because runEsmServiceCommand needs the script path, and deleting
            // the script first would leave nothing to run stop with. Any exception is only logged,
            // so a partial uninstall is not reported to the caller.
            stopEsmService();
            Optional.ofNullable(getESMServicePath())
                    .ifPresent(FilesUtils::deleteFile);
            FilesUtils.deleteDirectory(ESM_CONFIG_DIR);
        } catch (Exception e) {
            log.warn("Service ESM uninstall process has exception {}", e.getMessage());
        }
    }

    @Override
    public ServiceState getStatusEsmController() {
        try {
            // A missing script means NOT_INSTALLED even if a controlmodule process is listed; the
            // process list is checked only after the script is found.
            if(getESMServicePath() == null){
                return ServiceState.NOT_INSTALLED;
            } else if(isRunningService()){
                log.info("ESM controller is RUNNING");
                return ServiceState.RUNNING;
            } else {
                log.info("ESM controller is STOPPED");
                return ServiceState.STOPPED;
            }
        } catch (Exception e) {
            log.warn("Failed to check ESM controller state. {}." + "Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            return ServiceState.UNKNOWN;
        }
    }

    /**
     * Runs the script path followed by the verb, for example "/etc/init.d/esm-cm-1 stop". A
     * missing script or a failed command is logged and swallowed, so callers get no signal of
     * failure.
     */
    private void runEsmServiceCommand(String command) {
        try {
            final Path servicePath = getESMServicePath();
            if (servicePath == null) {
                log.warn("Can't {} ESM service: service path is null", command);
                return;
            }
            log.info("Executing ESM service command '{}' script: {}", command, servicePath);
            commandLine.execCommand(servicePath + " " + command);
        } catch (Exception e) {
            log.error("Failed to {} ESM service", command, e);
        }
    }

    @Override
    public void startEsmBinary() {
        // A failed command is ignored, so callers cannot tell whether the start happened.
        try {
            commandLine.execCommand(START_COMMAND);
        } catch (CommandLineException ignore) {
        }
    }

    @Override
    public boolean stopEsmBinary() {
        try {
            // Returns true only when the command ran without CommandLineException; its output is
            // not inspected.
            commandLine.execCommand(STOP_COMMAND);
            return true;
        } catch (CommandLineException ignore) {
        }
        return false;
    }

    @Override
    public void startEsmService() {
        runEsmServiceCommand("start");
    }

    public void stopEsmService() {
        runEsmServiceCommand("stop");
    }

    public void restartEsmService() {
        runEsmServiceCommand("restart");
    }

    @Override
    public boolean createAndStartEsmService(int repeat, Consumer<InitState> listener) {
        try {
            // Fails early if no fiscal printer bean is available; its factory number identifies
            // the service in both the create and the start request.
            final String serial = VikiBundleManager
                    .getBeanOptional(FiscalPrinter.class).map(fp -> fp.getInfo().getFactoryNumber())
                    .orElseThrow(() -> new Exception("Не получен заводской номер ККТ"));

            listener.accept(InitState.executing(Step.CREATE_SERVICE, "Создание службы"));
            TspiotStateResponse response = esmServiceHelper.postRequestForObject(new TspiotCreateRequest(serial));
            // A missing response or a blank id counts as a failed creation and goes to the catch
            // block.
            if (response == null || StringUtils.isBlank(response.getId())) {
                throw new Exception("ЕСМ вернул пустой ответ при создании сервиса");
            }
            // The start request is sent only when the reported state is not "Работает"
            // (case-insensitive), so a service that is already working is not started again; the
            // start response is not checked.
            if (!"Работает".equalsIgnoreCase(response.getServiceState())) {
                listener.accept(InitState.executing(Step.CREATE_SERVICE, "Запуск службы"));
                esmServiceHelper.postRequestForObject(new TspiotStartRequest(serial));
            }
            listener.accept(InitState.complete(Step.CREATE_SERVICE));
            return true;
        } catch (Exception e) {
            // Any failure, including a missing printer, is forgiven when the controller reports
            // RUNNING, and the step is then reported complete.
            if (getStatusEsmController() == ServiceState.RUNNING) {
                listener.accept(InitState.complete(Step.CREATE_SERVICE));
                return true;
            }
            // Only an EsmServiceException flagged for repeat is retried. Starting from repeat 0,
            // the attempts run with 0, 1, 2 and 3, which makes four tries with three 10 s waits,
            // and the try with 3 reports failure. The sleep blocks the calling thread.
            if (e instanceof EsmServiceException && ((EsmServiceException) e).isNeedRepeat() && repeat < 3) {
                ThreadUtils.sleep(Duration.ofSeconds(10));
                ++repeat;
                return createAndStartEsmService(repeat, listener);
            } else {
                listener.accept(InitState.fail(Step.CREATE_SERVICE, e.getMessage()));
                return false;
            }
        }
    }

    @Override
    public boolean getDkktInfo(int repeat, Consumer<InitState> listener) {
        try {
            listener.accept(InitState.executing(Step.GET_INFO, "Получение информации"));
            DkktListResponse response = esmServiceHelper.getRequestForObject(new DkktListRequest());
            // An empty list leaves the field null and is reported as no available devices, without
            // retry. A null response or list is reported as "ККТ не найден". registerEsm and both
            // apply steps depend on this field.
            dkktInfo = response.getKkt().stream().findFirst().orElse(null);
            if (dkktInfo == null) {
                listener.accept(InitState.fail(Step.GET_INFO, "Доступные ККТ отсутствуют. Проверьте подключение."));
                return false;
            }
            listener.accept(InitState.complete(Step.GET_INFO));
            return true;
        } catch (EsmServiceException e) {
            // Same retry bound as createAndStartEsmService; once retries run out, the specific
            // error is replaced by the generic "ККТ не найден".
            if (e.isNeedRepeat() && repeat < 3) {
                ThreadUtils.sleep(Duration.ofSeconds(10));
                ++repeat;
                return getDkktInfo(repeat, listener);
            } else {
                listener.accept(InitState.fail(Step.GET_INFO, "ККТ не найден"));
                return false;
            }
        } catch (Exception e) {
            listener.accept(InitState.fail(Step.GET_INFO, "ККТ не найден"));
            return false;
        }
    }

    @Override
    public boolean registerEsm(int repeat, Consumer<InitState> listener) {
        try {
            listener.accept(InitState.executing(Step.REGISTER_SERVICE, "Регистрация сервиса"));
            // Without dkktInfo, the step fails at once without contacting ESM and without retry.
            if (dkktInfo == null) {
                throw new Exception("Ошибка регистрации ЕСМ сервиса. ККТ недоступна");
            }
            // The KKT serial is passed as both the first and the second argument.
            esmServiceHelper.putRequestForObject(new TspiotRegisterRequest(dkktInfo.getKktSerial(), dkktInfo.getKktSerial(), dkktInfo.getFnSerial(), dkktInfo.getKktInn()));
            listener.accept(InitState.complete(Step.REGISTER_SERVICE));
            return true;
        } catch (EsmServiceException e) {
            if (e.isNeedRepeat() && repeat < 3) {
                ThreadUtils.sleep(Duration.ofSeconds(10));
                ++repeat;
                return registerEsm(repeat, listener);
            } else {
                listener.accept(InitState.fail(Step.REGISTER_SERVICE, e.getMessage()));
                return false;
            }
        } catch (Exception e) {
            listener.accept(InitState.fail(Step.REGISTER_SERVICE, e.getMessage()));
            return false;
        }
    }

    @Override
    public boolean applyLmSettings(int repeat, Consumer<InitState> listener) {
        try {
            listener.accept(InitState.executing(Step.APPLY_SETTINGS_LM, "Применение настроек"));
            // Same guard and retry rule as registerEsm; only the KKT serial is sent.
            if (dkktInfo == null) {
                throw new Exception("Ошибка применения настроек. ККТ недоступна");
            }
            esmServiceHelper.putRequestForObject(new LmSettingsRequest(dkktInfo.getKktSerial()));
            listener.accept(InitState.complete(Step.APPLY_SETTINGS_LM));
            return true;
        } catch (EsmServiceException e) {
            if (e.isNeedRepeat() && repeat < 3) {
                ThreadUtils.sleep(Duration.ofSeconds(10));
                ++repeat;
                return applyLmSettings(repeat, listener);
            } else {
                listener.accept(InitState.fail(Step.APPLY_SETTINGS_LM, e.getMessage()));
                return false;
            }
        } catch (Exception e) {
            listener.accept(InitState.fail(Step.APPLY_SETTINGS_LM, e.getMessage()));
            return false;
        }
    }

    @Override
    public boolean applyEsmSettings(int repeat, Consumer<InitState> listener) {
        try {
            listener.accept(InitState.executing(Step.APPLY_SETTINGS_ESM, "Применение настроек"));
            if (dkktInfo == null) {
                throw new Exception("Ошибка применение настроек. ККТ недоступна");
            }
            // The debug flag selects the test endpoint instead of the production one; the two
            // boolean arguments are passed as fixed values.
            esmServiceHelper.putRequestForObject(
                    new EsmSettingsRequest(dkktInfo.getKktSerial(), false, true, DebugUtils.hasDebugFlag() ? "https://tsp-test.crpt.ru:19100" : "https://ts-reg.crpt.ru:19100")
            );
            listener.accept(InitState.complete(Step.APPLY_SETTINGS_ESM));
            return true;
        } catch (EsmServiceException e) {
            if (e.isNeedRepeat() && repeat < 3) {
                ThreadUtils.sleep(Duration.ofSeconds(10));
                ++repeat;
                return applyEsmSettings(repeat, listener);
            } else {
                listener.accept(InitState.fail(Step.APPLY_SETTINGS_ESM, e.getMessage()));
                return false;
            }
        } catch (Exception e) {
            listener.accept(InitState.fail(Step.APPLY_SETTINGS_ESM, e.getMessage()));
            return false;
        }
    }

    @Override
    public boolean changeEsmSettings(int repeat) {
        try {
            DkktListResponse response = esmServiceHelper.getRequestForObject(new DkktListRequest());
            // An empty list throws a plain Exception, which the last catch wraps. A successful
            // call replaces dkktInfo, which the other steps also read.
            dkktInfo = response.getKkt().stream().findFirst().orElseThrow(Exception::new);
            esmServiceHelper.putRequestForObject(new LmSettingsRequest(dkktInfo.getKktSerial()));
            return true;
        } catch (EsmServiceException e) {
            if (e.isNeedRepeat() && repeat < 3) {
                ThreadUtils.sleep(Duration.ofSeconds(10));
                ++repeat;
                return changeEsmSettings(repeat);
            } else {
                throw new RuntimeException("Не удалось применить настройки. ККТ недоступна", e);
            }
        } catch (Exception e) {
            throw new RuntimeException("Ошибка применения настроек. ККТ недоступна", e);
        }
    }
}
