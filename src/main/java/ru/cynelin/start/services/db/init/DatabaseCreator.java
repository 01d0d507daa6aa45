package ru.cynelin.start.services.db.init;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.services.db.DatabaseSettings;

/**
 * Создание и удаление базы кассы; место резервной копии базы
 */
public final class DatabaseCreator {

    private static final Logger LOG = LoggerFactory.getLogger(DatabaseCreator.class);
    private static final String MAINTENANCE_DB = "postgres";
    private static final DateTimeFormatter FILE_TIME_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    /** Каталог резервных копий базы, рядом с каталогом программы */
    public static final Path DB_BACKUP_DIR = Paths.get("..", "dbbackup").toAbsolutePath().normalize();
    /** Последняя резервная копия базы */
    public static final Path DB_BACKUP_FILE_PATH = DB_BACKUP_DIR.resolve("start.dump");

    private DatabaseCreator() {
    }

    /**
     * @return время изменения файла (дд.ММ.гггг чч:мм) или null, если его не прочитать
     */
    public static String getFileTime(Path file) {
        try {
            return LocalDateTime.ofInstant(Files.getLastModifiedTime(file).toInstant(), ZoneId.systemDefault())
                    .format(FILE_TIME_FORMAT);
        } catch (IOException e) {
            LOG.warn("Unable to read time of {}: {}", file, e.getMessage());
            return null;
        }
    }

    /**
     * Создает базу, если ее еще нет
     * @return true - база создана сейчас
     */
    public static boolean createIfAbsent(DatabaseSettings settings) throws SQLException {
        try (Connection connection = maintenanceConnection(settings)) {
            if (exists(connection, settings.getDatabaseName())) {
                return false;
            }
            try (Statement statement = connection.createStatement()) {
                statement.execute("CREATE DATABASE " + quote(settings.getDatabaseName()) + " ENCODING 'UTF8'");
            }
            LOG.info("Database {} created", settings.getDatabaseName());
            return true;
        }
    }

    /**
     * Удаляет базу, если она есть
     * @param closeConnections true - сначала закрыть все подключения к базе
     */
    public static void drop(DatabaseSettings settings, boolean closeConnections) throws SQLException {
        try (Connection connection = maintenanceConnection(settings)) {
            if (!exists(connection, settings.getDatabaseName())) {
                return;
            }
            if (closeConnections) {
                try (PreparedStatement statement = connection.prepareStatement(
                        "SELECT pg_terminate_backend(pid) FROM pg_stat_activity WHERE datname = ? AND pid <> pg_backend_pid()")) {
                    statement.setString(1, settings.getDatabaseName());
                    statement.execute();
                }
            }
            try (Statement statement = connection.createStatement()) {
                statement.execute("DROP DATABASE " + quote(settings.getDatabaseName()));
            }
            LOG.info("Database {} dropped", settings.getDatabaseName());
        }
    }

    private static Connection maintenanceConnection(DatabaseSettings settings) throws SQLException {
        return DriverManager.getConnection(settings.getJdbcUrl(MAINTENANCE_DB), settings.getUser(), settings.getPassword());
    }

    private static boolean exists(Connection connection, String database) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM pg_database WHERE datname = ?")) {
            statement.setString(1, database);
            try (ResultSet resultSet = statement.executeQuery()) {
                return resultSet.next();
            }
        }
    }

    /**
     * Имя базы как идентификатор SQL в двойных кавычках
     */
    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
