package ru.vallera.pos.datasource.jdbc;

/**
 * A storage class that works through a JDBCMapper; TransactionHandler runs its calls in the
 * mapper's transactions.
 */
public interface JDBCMapperGetter {

    JDBCMapper getJDBCMapper();
}
