package ru.cynelin.start.services.db;

import java.nio.file.Path;
import java.nio.file.Paths;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Параметры подключения к PostgreSQL кассы. Хранятся в database.properties в каталоге настроек;
 * файл читается при создании объекта.
 */
public class DatabaseSettings extends PropertiesSettings<DatabaseSettings> {

    public static final String DEFAULT_HOST = "localhost";
    public static final int DEFAULT_PORT = 5432;
    public static final String DEFAULT_DATABASE = "start";
    public static final String DEFAULT_USER = "postgres";
    /** Таймаут запуска сервера БД, мс */
    public static final int DEFAULT_STARTUP_TIMEOUT = 10000;

    public DatabaseSettings() {
        super("database.properties");
        load();
    }

    public String getHost() {
        return settings.getString("host", DEFAULT_HOST);
    }

    public int getPort() {
        return settings.getIntSafe("port", DEFAULT_PORT);
    }

    public void setPort(int port) {
        setNumber("port", port);
    }

    public String getDatabaseName() {
        return settings.getString("database", DEFAULT_DATABASE);
    }

    public String getUser() {
        return settings.getString("user", DEFAULT_USER);
    }

    public String getPassword() {
        return settings.getString("password", "");
    }

    /**
     * @return true - автономная касса работает с отдельно установленным сервером PostgreSQL,
     * false - со своим сервером, которым управляет касса
     */
    public boolean isUseStandaloneDB() {
        return settings.getBooleanSafe("useStandaloneDB", false);
    }

    public int getStartupTimeout() {
        return settings.getIntSafe("startupTimeout", DEFAULT_STARTUP_TIMEOUT);
    }

    public void setStartupTimeout(int startupTimeout) {
        setNumber("startupTimeout", startupTimeout);
    }

    /**
     * @return каталог программ PostgreSQL (pg_ctl, initdb, pg_dump, pg_restore); пустой путь - программы в PATH
     */
    public Path getBinPath() {
        return Paths.get(settings.getString("binPath", ""));
    }

    /**
     * @return каталог данных сервера, которым управляет касса
     */
    public Path getDataPath() {
        return Paths.get(settings.getString("dataPath", "pgsql/data"));
    }

    public String getJdbcUrl() {
        return getJdbcUrl(getDatabaseName());
    }

    /**
     * @param database имя базы данных
     */
    public String getJdbcUrl(String database) {
        return "jdbc:postgresql://" + getHost() + ":" + getPort() + "/" + database;
    }
}
