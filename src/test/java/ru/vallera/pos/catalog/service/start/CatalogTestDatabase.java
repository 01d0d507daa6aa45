package ru.vallera.pos.catalog.service.start;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Assume;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import ru.cynelin.start.services.db.DBHandler;
import ru.cynelin.start.services.db.DBService;

/**
 * The catalog over a real PostgreSQL in a schema of its own (created with db/catalog.sql, dropped by {@link #close()});
 * the test is skipped when no server answers (localhost:5432, postgres/postgres, or property catalog.test.jdbc).
 */
public final class CatalogTestDatabase implements AutoCloseable {

    private final String url;
    private final String schema;
    private final DBService dbService;
    private final StartCatalogServiceImpl catalog;
    private final JdbcTemplate jdbc;

    private CatalogTestDatabase(String url, String schema) {
        this.url = url;
        this.schema = schema;
        DriverManagerDataSource dataSource = new DriverManagerDataSource(url + (url.contains("?") ? "&" : "?") + "currentSchema=" + schema,
                "postgres", "postgres");
        dbService = mock(DBService.class);
        when(dbService.getHandler()).thenReturn(new DBHandler(dataSource));
        jdbc = new JdbcTemplate(dataSource);
        catalog = new StartCatalogServiceImpl(dbService);
        catalog.start();
    }

    public static CatalogTestDatabase open(String schema) {
        String url = System.getProperty("catalog.test.jdbc", "jdbc:postgresql://localhost:5432/postgres");
        try (Connection c = DriverManager.getConnection(url, "postgres", "postgres"); Statement st = c.createStatement()) {
            st.execute("DROP SCHEMA IF EXISTS " + schema + " CASCADE");
            st.execute("CREATE SCHEMA " + schema);
        } catch (Exception e) {
            Assume.assumeNoException("PostgreSQL is not available at " + url, e);
        }
        return new CatalogTestDatabase(url, schema);
    }

    public StartCatalogServiceImpl catalog() {
        return catalog;
    }

    /**
     * @return the DBService mock whose handler works in the schema (for other services over the same schema)
     */
    public DBService dbService() {
        return dbService;
    }

    public JdbcTemplate jdbc() {
        return jdbc;
    }

    @Override
    public void close() throws Exception {
        catalog.stop();
        try (Connection c = DriverManager.getConnection(url, "postgres", "postgres"); Statement st = c.createStatement()) {
            st.execute("DROP SCHEMA IF EXISTS " + schema + " CASCADE");
        }
    }
}
