package ru.vallera.pos.datasource.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Writes a value of one Java type into a statement parameter and reads it back from a column.
 */
public interface TypeGetterSetter {

    void set(PreparedStatement ps, int number, Object object) throws SQLException;

    Object get(ResultSet rs, String column, Class<?> paramType) throws SQLException;
}
