package ru.vallera.pos.catalog.service.finder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Основа DAO справочника в PostgreSQL: запросы с параметрами через соединение наследника.
 */
public abstract class PostgreSQLDAO {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /** Заполнение параметров запроса */
    @FunctionalInterface
    public interface StatementFiller {
        void fill(PreparedStatement statement) throws SQLException;
    }

    public abstract Connection getConnection();

    /**
     * Выполняет запрос; запрос закрывается вместе с возвращенным результатом.
     */
    protected ResultSet runStatement(String sql, StatementFiller filler) throws SQLException {
        PreparedStatement statement = getConnection().prepareStatement(sql);
        try {
            filler.fill(statement);
            ResultSet result = statement.executeQuery();
            statement.closeOnCompletion();
            return result;
        } catch (SQLException | RuntimeException e) {
            statement.close();
            throw e;
        }
    }

    /** Выполняет команду без параметров (существующие команды наследников) */
    protected void execSQL(String sql) throws SQLException {
        try (java.sql.Statement statement = getConnection().createStatement()) {
            statement.execute(sql);
        }
    }

    /**
     * Выполняет изменение данных.
     *
     * @return число измененных строк
     */
    protected int execStatement(String sql, StatementFiller filler) throws SQLException {
        try (PreparedStatement statement = getConnection().prepareStatement(sql)) {
            filler.fill(statement);
            return statement.executeUpdate();
        }
    }
}
