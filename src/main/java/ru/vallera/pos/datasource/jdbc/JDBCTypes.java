package ru.vallera.pos.datasource.jdbc;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Table;

/**
 * Conversions between entity field types and JDBC values. Wrappers added with addWrapper are
 * shared by every JDBCMapper and take precedence over the built-in conversions.
 */
public final class JDBCTypes {

    private static final Map<Class<?>, TypeGetterSetter> WRAPPERS = new ConcurrentHashMap<>();

    private JDBCTypes() {
    }

    /**
     * A later wrapper for the same type replaces the earlier one.
     */
    public static void addWrapper(Class<?> type, TypeGetterSetter wrapper) {
        WRAPPERS.put(type, wrapper);
    }

    static TypeGetterSetter getWrapper(Class<?> type) {
        return WRAPPERS.get(type);
    }

    static void set(PreparedStatement ps, int number, Object value, Class<?> type) throws SQLException {
        TypeGetterSetter wrapper = getWrapper(type);
        if (wrapper != null) {
            wrapper.set(ps, number, value);
        } else if (value == null) {
            ps.setNull(number, sqlType(type));
        } else if (value instanceof LocalDateTime) {
            ps.setTimestamp(number, Timestamp.valueOf((LocalDateTime) value));
        } else if (value instanceof LocalDate) {
            ps.setDate(number, java.sql.Date.valueOf((LocalDate) value));
        } else if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) {
            ps.setTimestamp(number, new Timestamp(((Date) value).getTime()));
        } else if (value instanceof Enum) {
            ps.setString(number, ((Enum<?>) value).name());
        } else {
            ps.setObject(number, value);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object get(ResultSet rs, String column, Class<?> type) throws SQLException {
        TypeGetterSetter wrapper = getWrapper(type);
        if (wrapper != null) {
            return wrapper.get(rs, column, type);
        }
        Object value;
        if (type == String.class) {
            value = rs.getString(column);
        } else if (type == Long.class || type == long.class) {
            value = rs.getLong(column);
        } else if (type == Integer.class || type == int.class) {
            value = rs.getInt(column);
        } else if (type == Boolean.class || type == boolean.class) {
            value = rs.getBoolean(column);
        } else if (type == Double.class || type == double.class) {
            value = rs.getDouble(column);
        } else if (type == Float.class || type == float.class) {
            value = rs.getFloat(column);
        } else if (type == BigDecimal.class) {
            value = rs.getBigDecimal(column);
        } else if (type == Date.class) {
            Timestamp timestamp = rs.getTimestamp(column);
            value = timestamp != null ? new Date(timestamp.getTime()) : null;
        } else if (type == LocalDateTime.class) {
            Timestamp timestamp = rs.getTimestamp(column);
            value = timestamp != null ? timestamp.toLocalDateTime() : null;
        } else if (type == LocalDate.class) {
            java.sql.Date date = rs.getDate(column);
            value = date != null ? date.toLocalDate() : null;
        } else if (type == byte[].class) {
            value = rs.getBytes(column);
        } else if (type.isEnum()) {
            String name = rs.getString(column);
            value = name != null ? Enum.valueOf((Class<Enum>) type, name) : null;
        } else {
            value = rs.getObject(column);
        }
        // SQL NULL read into a wrapper type stays null; a primitive keeps its default
        return rs.wasNull() && !type.isPrimitive() ? null : value;
    }

    /**
     * Column type for a field of an entity's table: an entity reference is stored by its id
     */
    static String columnType(Class<?> type) {
        if (type.isAnnotationPresent(Table.class)) return columnType(idType(type));
        switch (sqlType(type)) {
            case Types.VARCHAR: return "VARCHAR";
            case Types.BIGINT: return "BIGINT";
            case Types.INTEGER: return "INTEGER";
            case Types.BOOLEAN: return "BOOLEAN";
            case Types.DOUBLE: return "DOUBLE PRECISION";
            case Types.NUMERIC: return "NUMERIC";
            case Types.TIMESTAMP: return "TIMESTAMP";
            case Types.DATE: return "DATE";
            case Types.BINARY: return "BYTEA";
            default: return "TEXT";
        }
    }

    /** Type of the entity's @Id field (Long when it has none) */
    private static Class<?> idType(Class<?> entity) {
        for (Class<?> c = entity; c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(javax.persistence.Id.class)) {
                    return field.getType();
                }
            }
        }
        return Long.class;
    }

    private static int sqlType(Class<?> type) {
        if (type == String.class || type.isEnum()) return Types.VARCHAR;
        if (type == Long.class || type == long.class) return Types.BIGINT;
        if (type == Integer.class || type == int.class) return Types.INTEGER;
        if (type == Boolean.class || type == boolean.class) return Types.BOOLEAN;
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) return Types.DOUBLE;
        if (type == BigDecimal.class) return Types.NUMERIC;
        if (type == Date.class || type == LocalDateTime.class) return Types.TIMESTAMP;
        if (type == LocalDate.class) return Types.DATE;
        if (type == byte[].class) return Types.BINARY;
        return Types.NULL;
    }
}
