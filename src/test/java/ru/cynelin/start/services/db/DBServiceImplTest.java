package ru.cynelin.start.services.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.services.db.init.DatabaseCreator;
import ru.vallera.pos.egais.db.WayBillActDAOImpl;

/**
 * Подготовка базы кассы на настоящем PostgreSQL (localhost:5432, postgres/postgres; без сервера тест пропускается):
 * база создается со своими таблицами, таблицы сущностей создает JDBC-маппер DAO.
 */
public class DBServiceImplTest {

    private final Path file = Constants.PATH_CONFIG.resolve("database.properties");
    private DatabaseSettings settings;

    @Before
    public void setUp() throws Exception {
        try (Connection ignored = DriverManager.getConnection("jdbc:postgresql://localhost:5432/postgres", "postgres", "postgres")) {
            // сервер есть
        } catch (SQLException e) {
            Assume.assumeNoException(e);
        }
        Assume.assumeFalse("config/database.properties already exists", Files.exists(file));
        Files.createDirectories(Constants.PATH_CONFIG);
        Files.write(file, Arrays.asList("database=start_db_test", "password=postgres"));
        settings = new DatabaseSettings();
        DatabaseCreator.drop(settings, true);
    }

    @After
    public void tearDown() throws Exception {
        if (settings != null) {
            DatabaseCreator.drop(settings, true);
            Files.deleteIfExists(file);
        }
    }

    @Test
    public void preparedDatabaseHasTheTablesOfItsDaos() {
        DBServiceImpl db = new DBServiceImpl();
        db.prepareDatabase(null);
        db.prepareDatabase(null); // повторная подготовка ничего не меняет
        new WayBillActDAOImpl(db);

        List<String> tables = db.getHandler().getJdbcTemplate().queryForList(
                "SELECT table_name FROM information_schema.tables WHERE table_schema = 'public'", String.class);
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("us_user", "us_role", "us_right", "us_role_us_right",
                "egais_raw_documents", "vs_egais_rests", "edo_raw_documents", "vs_egais_waybill_act", "vs_egais_waybill_act_positions")));
        assertEquals(Integer.valueOf(0), db.getHandler().getJdbcTemplate().queryForObject("SELECT COUNT(*) FROM vs_egais_waybill_act", Integer.class));
    }
}
