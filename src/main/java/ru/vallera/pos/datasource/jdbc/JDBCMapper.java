package ru.vallera.pos.datasource.jdbc;

import java.util.List;

/**
 * Maps entity classes (javax.persistence @Table, @Id, @Column, @JoinColumn) to table rows.
 * Conditions and statements take parameters as ? or :name, bound in the order given.
 */
public interface JDBCMapper {

    void addEntities(Class<?>... classes);

    void insert(Object entity);

    void update(Object entity);

    <T> List<T> selectList(Class<T> entityClass);

    <T> List<T> selectList(Class<T> entityClass, String sql, Object... args);

    /**
     * The first column of every row.
     */
    List<Object> selectList(String sql, Object... args);

    /**
     * The entity with this id, or null.
     */
    <T> T selectSingle(Class<T> entityClass, Object id);

    <T> T selectSingle(Class<T> entityClass, String sql, Object... args);

    /**
     * The first column of the first row, or null.
     */
    Object selectSingle(String sql, Object... args);

    /**
     * condition is what follows "SELECT * FROM table", e.g. "WHERE id = :id".
     */
    <T> List<T> selectListByCondition(Class<T> entityClass, String condition, Object... args);

    <T> T selectSingleByCondition(Class<T> entityClass, String condition, Object... args);

    void deleteFrom(Object entity);

    void deleteFrom(Class<?> entityClass, String condition, Object... args);

    int executeUpdate(String sql, Object... args);

    void execStatement(String sql, Object... args);

    void execSQL(String sql);

    /**
     * Transactions nest: an inner one joins the outer, and a rollback anywhere rolls back the
     * whole outer transaction.
     */
    void startTransaction();

    void commitTransaction();

    void rollbackTransaction();

    boolean isInTransaction();
}
