package ru.cynelin.start.services.commandline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Выполняет команды через командный процессор системы: cmd.exe в Windows, /bin/sh в остальных.
 */
public class CommandLineService implements CommandLine {

    private static final Logger log = LoggerFactory.getLogger(CommandLineService.class);

    private final Consumer<String> errorConsumer;

    /** Строки вывода ошибок пишутся в журнал */
    public CommandLineService() {
        this(line -> log.warn("stderr: {}", line));
    }

    /**
     * @param errorConsumer куда передавать строки вывода ошибок, если команде не задан свой обработчик
     */
    public CommandLineService(Consumer<String> errorConsumer) {
        this.errorConsumer = errorConsumer;
    }

    @Override
    public List<String> execCommand(String command, Path workDir, long timeoutMillis) throws CommandLineException {
        return exec(shell(command), workDir, timeoutMillis, errorConsumer);
    }

    @Override
    public List<String> execCommand(String command, long timeoutMillis, Consumer<String> errorConsumer) throws CommandLineException {
        return exec(shell(command), null, timeoutMillis, errorConsumer);
    }

    @Override
    public List<String> execPowerShellCommand(String command, long timeoutMillis) throws CommandLineException {
        return exec(Arrays.asList("powershell.exe", "-NoProfile", "-NonInteractive", "-ExecutionPolicy", "Bypass", "-Command", command),
                null, timeoutMillis, errorConsumer);
    }

    @Override
    public boolean isWMICCompatible() {
        return SystemUtils.IS_OS_WINDOWS
                && Files.exists(Paths.get(StringUtils.defaultString(System.getenv("SystemRoot"), "C:\\Windows"), "System32", "wbem", "WMIC.exe"));
    }

    private static List<String> shell(String command) {
        return SystemUtils.IS_OS_WINDOWS ? Arrays.asList("cmd.exe", "/c", command) : Arrays.asList("/bin/sh", "-c", command);
    }

    private static List<String> exec(List<String> command, Path workDir, long timeoutMillis, Consumer<String> errorConsumer)
            throws CommandLineException {
        log.debug("exec {}", command);
        Process process;
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            if (workDir != null) {
                builder.directory(workDir.toFile());
            }
            process = builder.start();
        } catch (IOException e) {
            throw new CommandLineException("Can't start " + command + ": " + e.getMessage(), e);
        }
        Charset charset = SystemUtils.IS_OS_WINDOWS ? Charset.forName("cp866") : Charset.defaultCharset();
        CompletableFuture<List<String>> output = CompletableFuture.supplyAsync(() -> readLines(process.getInputStream(), charset, null));
        CompletableFuture<List<String>> errors = CompletableFuture.supplyAsync(() -> readLines(process.getErrorStream(), charset, errorConsumer));
        try {
            if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
                process.destroyForcibly();
                throw new CommandLineException("Command " + command + " hasn't finished in " + timeoutMillis + " ms");
            }
            List<String> result = output.get(timeoutMillis, TimeUnit.MILLISECONDS);
            int exitCode = process.exitValue();
            if (exitCode != 0) {
                List<String> errorLines = errors.get(timeoutMillis, TimeUnit.MILLISECONDS);
                throw new CommandLineException(StringUtils.defaultIfBlank(String.join("\n", errorLines),
                        "Command " + command + " has finished with code " + exitCode), exitCode);
            }
            return result;
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
            throw new CommandLineException("Command " + command + " has interrupted", e);
        } catch (CommandLineException e) {
            throw e;
        } catch (Exception e) {
            throw new CommandLineException("Can't read output of " + command + ": " + e.getMessage(), e);
        }
    }

    private static List<String> readLines(InputStream in, Charset charset, Consumer<String> consumer) {
        List<String> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                result.add(line);
                if (consumer != null) {
                    consumer.accept(line);
                }
            }
        } catch (IOException e) {
            return Collections.unmodifiableList(result);
        }
        return result;
    }
}
