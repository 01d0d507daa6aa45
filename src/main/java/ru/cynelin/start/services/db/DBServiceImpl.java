package ru.cynelin.start.services.db;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.db.init.DatabaseCreator;

/**
 * База данных кассы в PostgreSQL. Параметры подключения - DatabaseSettings (database.properties).
 */
public class DBServiceImpl implements DBService {

    private static final Logger LOG = LoggerFactory.getLogger(DBServiceImpl.class);

    /** Таблицы базы, к которым обращаются запросами без сущностей */
    public static final String SCHEMA_RESOURCE = "db/start.sql";

    private final DatabaseSettings settings = new DatabaseSettings();
    private final DriverManagerDataSource dataSource = new DriverManagerDataSource();
    private final DBHandler handler;

    public DBServiceImpl() {
        dataSource.setDriverClassName("org.postgresql.Driver");
        updateDataSource();
        handler = new DBHandler(dataSource);
    }

    private void updateDataSource() {
        dataSource.setUrl(settings.getJdbcUrl());
        dataSource.setUsername(settings.getUser());
        dataSource.setPassword(settings.getPassword());
    }

    @Override
    public void prepareDatabase(PostgresService postgresService) {
        if (postgresService != null) {
            postgresService.start(StartProductInfo.getInstance().isStandalone());
        }
        try {
            DatabaseCreator.createIfAbsent(settings);
            try (Connection connection = dataSource.getConnection()) {
                ScriptUtils.executeSqlScript(connection, new EncodedResource(new ClassPathResource(SCHEMA_RESOURCE), StandardCharsets.UTF_8));
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to prepare database " + settings.getDatabaseName(), e);
        }
        LOG.info("Database {} at {}:{} is ready", settings.getDatabaseName(), settings.getHost(), settings.getPort());
    }

    @Override
    public void dropDatabase(boolean closeConnections) {
        try {
            DatabaseCreator.drop(settings, closeConnections);
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to drop database " + settings.getDatabaseName(), e);
        }
    }

    @Override
    public void restoreDatabase(Path dumpFile) {
        try {
            DumpAndRestoreHelper.restoreDatabase(VikiBundleManager.getBean(CommandLine.class), settings, dumpFile);
        } catch (CommandLineException e) {
            throw new IllegalStateException("Unable to restore database from " + dumpFile, e);
        }
    }

    @Override
    public void doVacuumService(VacuumType vacuumType) {
        long start = System.currentTimeMillis();
        handler.getJdbcTemplate().execute(vacuumType.getSql());
        LOG.info("{} done in {} ms", vacuumType.getSql(), System.currentTimeMillis() - start);
    }

    @Override
    public boolean isPostgresAvailable() {
        try (Connection ignored = dataSource.getConnection()) {
            return true;
        } catch (SQLException e) {
            LOG.warn("Database is not available: {}", e.getMessage());
            return false;
        }
    }

    @Override
    public void setPort(int port) {
        settings.setPort(port);
        updateDataSource();
    }

    @Override
    public DBHandler getHandler() {
        return handler;
    }

    /**
     * @return версия сервера PostgreSQL
     */
    public String getDBVersion() {
        return handler.getJdbcTemplate().queryForObject("SHOW server_version", String.class);
    }
}
