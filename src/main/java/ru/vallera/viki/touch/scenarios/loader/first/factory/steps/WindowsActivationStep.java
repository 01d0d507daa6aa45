/*
 * Factory step that produces a Windows activation key when the device runs Windows and a source
 * key is present. It downloads an activator archive through FactoryConfiguration, unzips it beside
 * the archive and writes the source key to key.xml. It then runs OA3Tool and afuwin in a fixed
 * order and reads report.xml back as the result key, stored under RESULT_WINDOWS_ACTIVATION_KEY.
 * Each external command runs on its own thread with a five-minute limit. The download directory is
 * removed afterward, whether the step succeeds or fails.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.factory.data.entities.FieldID;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;
import ru.cynelin.start.updater.utils.ArchiveHelper;

public class WindowsActivationStep extends AbstractStep {
    private static final Logger log = LoggerFactory.getLogger(WindowsActivationStep.class);

    public WindowsActivationStep() {
        super("Активация Windows");
    }

    @Override
    public boolean isAvailable(StepResult result) {
        return DeviceInfo.getInfo().isWindows()
                && result.getRequiredFields().get(FieldID.SOURCE_WINDOWS_ACTIVATION_KEY) != null;
    }

    @Override
    public StepResult subAction(StepResult stepResult) {

        // Repeats the isAvailable check, so calling subAction without a source key is a no-op.
        if (stepResult.getRequiredFields().get(FieldID.SOURCE_WINDOWS_ACTIVATION_KEY) == null) {
            return stepResult;
        }

        Path windowsActivatorZIPPath = null;
        try {
            log.info("Downloading Windows activator");

            windowsActivatorZIPPath = stepResult.getFactoryConfiguration().downloadWindowsActivatorFile();

            // Placing _unzipped in the same directory as the archive lets the finally block remove
            // both by cleaning that directory.
            Path unzipped = windowsActivatorZIPPath.resolveSibling("_unzipped");

            ArchiveHelper.unzipFile(windowsActivatorZIPPath.toString(), unzipped.toString(), false);

            Path sourceKeyPath = unzipped.resolve("key.xml");
            Path resultKeyPath = unzipped.resolve("report.xml");

            // The source key is written as one line before the tools run in the unzipped
            // directory.
            Files.write(sourceKeyPath, Collections.singletonList(stepResult.getRequiredFields().get(FieldID.SOURCE_WINDOWS_ACTIVATION_KEY)), StandardCharsets.UTF_8);

            String resultKey = generateKey(unzipped, resultKeyPath);

            updateBatFiles();

            return stepResult.addRequiredField(FieldID.RESULT_WINDOWS_ACTIVATION_KEY, resultKey);
        } catch (Throwable e) {
            throw new FactoryStepException("Невозможно сгенерировать ключ для активации", e);
        } finally {
            // Empties, then deletes, the archive's parent directory. Errors here are swallowed so
            // they cannot replace the step's result or exception.
            try {
                if (windowsActivatorZIPPath != null) {
                    FileUtils.cleanDirectory(windowsActivatorZIPPath.getParent().toFile());
                    Files.deleteIfExists(windowsActivatorZIPPath.getParent());
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Removes the shortcut from the admin desktop and copies the one in the viki folder into the
     * Startup folder. Each failure is only logged, including FileAlreadyExistsException when the
     * Startup copy already exists, so the step still succeeds.
     */
    private void updateBatFiles() {
        try {
            Files.deleteIfExists(Paths.get("C:", "Users", "admin", "Desktop", "Касса Viki.lnk"));
        } catch (IOException e) {
            log.info("", e);
        }

        try {
            Files.copy(Paths.get("C:", "Users", "admin", "Desktop", "viki", "Касса Viki.lnk"), Paths.get("C:", "Users", "admin", "AppData", "Roaming", "Microsoft", "Windows", "Start Menu", "Programs", "Startup", "Касса Viki.lnk"));
        } catch (IOException e) {
            log.info("", e);
        }
    }

    @Override
    public StepResult mergeResult(StepResult previousStepResult, StepResult stepResult) {
        // Overwrites any existing result key in the previous result.
        return previousStepResult.addRequiredField(FieldID.RESULT_WINDOWS_ACTIVATION_KEY, stepResult.getRequiredFields().get(FieldID.RESULT_WINDOWS_ACTIVATION_KEY));
    }

    private void run(Path currentCatalog, String exeName, String params) throws Exception {
        // The command is the absolute executable path, a space and the parameters, split on
        // whitespace by Runtime.exec. The catalog path must therefore contain no spaces.
        startProcessWithTimeout(currentCatalog.toAbsolutePath().toFile(), currentCatalog.toAbsolutePath().resolve(exeName).toString() + " " + params);
    }

    private String generateKey(Path currentCatalog, Path resultKeyPath) throws Exception {

        // The four commands run strictly one after another, each waiting for the previous process
        // to finish. Only afterwards is report.xml required to exist.
        run(currentCatalog, "OA3Tool.exe", "/Assemble /configfile=OA3.cfg");
        run(currentCatalog, "afuwin.exe", "/OAD");
        run(currentCatalog, "afuwin.exe", "/AOA3.BIN");
        run(currentCatalog, "OA3Tool.exe", "/Report /configfile=OA3.cfg");

        if (!Files.exists(resultKeyPath)) {
            throw new FactoryStepException("Ключ не создался");
        }

        // Lines are joined with no separator, so line breaks are dropped. For example, "<a>" and
        // "</a>" become "<a></a>".
        return String.join("", Files.readAllLines(resultKeyPath, StandardCharsets.UTF_8));
    }


    /**
     * Runs the process on a single-thread executor so the caller can wait with a timeout. The exit
     * code is only logged, so a non-zero code does not fail the step.
     */
    private static void startProcessWithTimeout(File workCatalog, String commandString) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        AtomicReference<Process> started = new AtomicReference<>();

        log.info("startProcessWithTimeout: '{}' in catalog '{}' ", commandString, workCatalog);

        Future<Integer> task = executor.submit(() -> {
            // On Windows the empty environment array starts the process with no environment
            // variables. Elsewhere, null inherits this JVM's environment.
            Process process = Runtime.getRuntime().exec(commandString, SystemUtils.IS_OS_WINDOWS ? new String[]{} : null, workCatalog);
            // Published so the timeout path on the calling thread can kill the process.
            started.set(process);

            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            // Standard output is read to the end and logged before waitFor. Standard error is not
            // read.
            br.lines().forEach(log::info);
            br.close();
            isr.close();
            is.close();

            return process.waitFor();
        });

        Integer code;
        try {
            // Waits 300000 ms, which is five minutes. A timeout, an interruption or an exception
            // inside the task all lead to cancellation and a forced kill.
            code = task.get(300000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            task.cancel(true);
            // Null if exec failed or the task had not started the process yet.
            Process process = started.get();
            if (process != null) {
                process.destroyForcibly();
            }
            throw e;
        } finally {
            // Shutting down in finally releases the executor thread on both the success and
            // failure paths.
            executor.shutdown();
        }

        log.info("Code " + code);
    }
}
