package ru.cynelin.start.services.db;

/**
 * Вид очистки базы данных
 */
public enum VacuumType {
    /** VACUUM ANALYZE: без блокировки таблиц */
    ANALYZE("VACUUM ANALYZE"),
    /** VACUUM FULL: перезапись таблиц с возвратом места на диске */
    FULL("VACUUM FULL ANALYZE");

    private final String sql;

    VacuumType(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
