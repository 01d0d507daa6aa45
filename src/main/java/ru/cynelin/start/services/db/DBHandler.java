package ru.cynelin.start.services.db;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

/**
 * Доступ к базе кассы через JDBC: шаблоны запросов и транзакций над одним источником данных
 */
public class DBHandler {

    private final JdbcTemplate jdbcTemplate;
    private final NamedParameterJdbcTemplate namedTemplate;
    private final SimpleTransactionTemplate transactionTemplate;

    public DBHandler(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
        this.namedTemplate = new NamedParameterJdbcTemplate(jdbcTemplate);
        this.transactionTemplate = new SimpleTransactionTemplate(new DataSourceTransactionManager(dataSource));
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public NamedParameterJdbcTemplate getNamedTemplate() {
        return namedTemplate;
    }

    public SimpleTransactionTemplate getTransactionTemplate() {
        return transactionTemplate;
    }
}
