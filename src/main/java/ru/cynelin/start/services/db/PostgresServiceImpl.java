package ru.cynelin.start.services.db;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Сервер PostgreSQL кассы. Автономная касса без отдельно установленного сервера (useStandaloneDB = false)
 * сама запускает свой сервер через pg_ctl с каталогом данных из DatabaseSettings; иначе сервер работает как
 * служба системы и здесь только проверяется, что он отвечает.
 * close() останавливает сервер, если его запустил этот объект.
 */
public class PostgresServiceImpl implements PostgresService, AutoCloseable {

    private static final Logger LOG = LoggerFactory.getLogger(PostgresServiceImpl.class);

    private final DatabaseSettings configuration = new DatabaseSettings();
    private volatile Long startUpDuration;
    private boolean startedHere;

    @Override
    public DatabaseSettings getConfiguration() {
        return configuration;
    }

    @Override
    public Long getStartUpDuration() {
        return startUpDuration;
    }

    private boolean isManaged(boolean standalone) {
        return standalone && !configuration.isUseStandaloneDB();
    }

    @Override
    public synchronized void start(boolean standalone) {
        if (isAvailable()) {
            return;
        }
        if (!isManaged(standalone)) {
            LOG.warn("PostgreSQL at {}:{} is not available", configuration.getHost(), configuration.getPort());
            return;
        }
        long start = System.currentTimeMillis();
        runTool("pg_ctl", "-D", configuration.getDataPath().toString(), "-o", "-p " + configuration.getPort(),
                "-l", configuration.getDataPath().resolve("postgresql.log").toString(),
                "-w", "-t", String.valueOf(Math.max(1, configuration.getStartupTimeout() / 1000)), "start");
        startUpDuration = System.currentTimeMillis() - start;
        startedHere = true;
        LOG.info("PostgreSQL started in {} ms", startUpDuration);
    }

    @Override
    public synchronized void recreate(IntConsumer portConsumer) {
        stop();
        Path dataPath = configuration.getDataPath();
        try {
            FileUtils.deleteDirectory(dataPath.toFile());
            Files.createDirectories(dataPath);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to clean " + dataPath, e);
        }
        runTool("initdb", "-D", dataPath.toString(), "-U", configuration.getUser(), "-A", "trust", "-E", "UTF8");
        int port = findFreePort();
        configuration.setPort(port);
        start(true);
        portConsumer.accept(port);
    }

    /**
     * Останавливает сервер, запущенный этим объектом
     */
    public synchronized void stop() {
        if (Files.isDirectory(configuration.getDataPath()) && (startedHere || isAvailable())) {
            try {
                runTool("pg_ctl", "-D", configuration.getDataPath().toString(), "-m", "fast", "-w", "stop");
            } catch (IllegalStateException e) {
                LOG.warn("Unable to stop PostgreSQL: {}", e.getMessage());
            }
        }
        startedHere = false;
    }

    @Override
    public void close() {
        if (startedHere) {
            stop();
        }
    }

    /**
     * @return true - сервер принимает подключения
     */
    public boolean isAvailable() {
        try (Connection ignored = DriverManager.getConnection(configuration.getJdbcUrl("postgres"),
                configuration.getUser(), configuration.getPassword())) {
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    private static int findFreePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("No free port for PostgreSQL", e);
        }
    }

    private void runTool(String tool, String... args) {
        List<String> command = new ArrayList<>();
        command.add(configuration.getBinPath().resolve(tool).toString());
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes());
            if (!process.waitFor(Math.max(configuration.getStartupTimeout(), 60000), TimeUnit.MILLISECONDS)) {
                process.destroyForcibly();
                throw new IllegalStateException(tool + " timed out");
            }
            if (process.exitValue() != 0) {
                throw new IllegalStateException(tool + " exited with " + process.exitValue() + ": " + output);
            }
            LOG.debug("{}: {}", tool, output);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to run " + tool, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while running " + tool, e);
        }
    }
}
