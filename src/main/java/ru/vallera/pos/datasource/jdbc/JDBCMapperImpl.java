package ru.vallera.pos.datasource.jdbc;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import ru.cynelin.start.services.db.DBService;

/**
 * JDBCMapper over the database of a DBService. Statements run through the service's JdbcTemplate,
 * so they take part in any Spring transaction open on the same thread.
 */
public class JDBCMapperImpl implements JDBCMapper {

    private static final Logger log = LoggerFactory.getLogger(JDBCMapperImpl.class);
    /**
     * ":name" outside a "::type" cast.
     */
    private static final Pattern NAMED_PARAMETER = Pattern.compile("(?<![:\\w]):[A-Za-z_][A-Za-z0-9_]*");
    private static final Map<Class<?>, EntityInfo> ENTITIES = new ConcurrentHashMap<>();

    private final JdbcTemplate jdbcTemplate;
    private final DataSourceTransactionManager transactionManager;
    private final ThreadLocal<Deque<TransactionStatus>> transactions = ThreadLocal.withInitial(ArrayDeque::new);

    public JDBCMapperImpl(DBService dbService) {
        this.jdbcTemplate = dbService.getHandler().getJdbcTemplate();
        this.transactionManager = new DataSourceTransactionManager(jdbcTemplate.getDataSource());
    }

    /**
     * Reads the mapping of every class that is an entity (has @Table) and creates its table where the database
     * has none; other classes are skipped.
     */
    @Override
    public void addEntities(Class<?>... classes) {
        for (Class<?> entityClass : classes) {
            if (entityClass.isAnnotationPresent(Table.class)) {
                EntityInfo info = info(entityClass);
                jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS " + info.table + " (" + info.fields.stream()
                        .map(f -> f.column + " " + (f == info.id && info.generatedId ? "BIGSERIAL" : JDBCTypes.columnType(f.field.getType()))
                                + (f == info.id ? " PRIMARY KEY" : ""))
                        .collect(Collectors.joining(", ")) + ")");
            }
        }
    }

    @Override
    public void insert(Object entity) {
        EntityInfo info = info(entity.getClass());
        List<EntityField> fields = info.fields.stream()
                .filter(f -> !(f == info.id && info.generatedId))
                .collect(Collectors.toList());
        String sql = "INSERT INTO " + info.table + " (" + fields.stream().map(f -> f.column).collect(Collectors.joining(", ")) +
                ") VALUES (" + fields.stream().map(f -> "?").collect(Collectors.joining(", ")) + ")";
        log.trace("{}", sql);
        if (info.id != null && info.generatedId) {
            KeyHolder keys = new GeneratedKeyHolder();
            jdbcTemplate.update(con -> {
                PreparedStatement ps = con.prepareStatement(sql, new String[]{info.id.column});
                bind(ps, entity, fields);
                return ps;
            }, keys);
            Number key = keys.getKey();
            if (key != null) {
                info.id.setValue(entity, info.id.field.getType() == Integer.class || info.id.field.getType() == int.class ? key.intValue() : key.longValue());
            }
        } else {
            jdbcTemplate.update(con -> {
                PreparedStatement ps = con.prepareStatement(sql);
                bind(ps, entity, fields);
                return ps;
            });
        }
    }

    @Override
    public void update(Object entity) {
        EntityInfo info = info(entity.getClass());
        EntityField id = info.requireId();
        List<EntityField> fields = info.fields.stream().filter(f -> f != id).collect(Collectors.toList());
        String sql = "UPDATE " + info.table + " SET " + fields.stream().map(f -> f.column + " = ?").collect(Collectors.joining(", ")) +
                " WHERE " + id.column + " = ?";
        log.trace("{}", sql);
        List<EntityField> all = new ArrayList<>(fields);
        all.add(id);
        jdbcTemplate.update(con -> {
            PreparedStatement ps = con.prepareStatement(sql);
            bind(ps, entity, all);
            return ps;
        });
    }

    @Override
    public <T> List<T> selectList(Class<T> entityClass) {
        return selectList(entityClass, "SELECT * FROM " + info(entityClass).table);
    }

    @Override
    public <T> List<T> selectList(Class<T> entityClass, String sql, Object... args) {
        return jdbcTemplate.query(positional(sql), (rs, rowNum) -> readObject(entityClass, rs), args);
    }

    @Override
    public List<Object> selectList(String sql, Object... args) {
        return jdbcTemplate.query(positional(sql), (rs, rowNum) -> rs.getObject(1), args);
    }

    @Override
    public <T> T selectSingle(Class<T> entityClass, Object id) {
        EntityInfo info = info(entityClass);
        return selectSingle(entityClass, "SELECT * FROM " + info.table + " WHERE " + info.requireId().column + " = ?", id);
    }

    @Override
    public <T> T selectSingle(Class<T> entityClass, String sql, Object... args) {
        List<T> result = selectList(entityClass, sql, args);
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public Object selectSingle(String sql, Object... args) {
        return jdbcTemplate.query(positional(sql), rs -> rs.next() ? rs.getObject(1) : null, args);
    }

    @Override
    public <T> List<T> selectListByCondition(Class<T> entityClass, String condition, Object... args) {
        return selectList(entityClass, "SELECT * FROM " + info(entityClass).table + " " + condition, args);
    }

    @Override
    public <T> T selectSingleByCondition(Class<T> entityClass, String condition, Object... args) {
        List<T> result = selectListByCondition(entityClass, condition, args);
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * Deletes the row with the entity's id.
     */
    @Override
    public void deleteFrom(Object entity) {
        EntityInfo info = info(entity.getClass());
        EntityField id = info.requireId();
        deleteFrom(entity.getClass(), "WHERE " + id.column + " = ?", id.getValue(entity));
    }

    @Override
    public void deleteFrom(Class<?> entityClass, String condition, Object... args) {
        jdbcTemplate.update(positional("DELETE FROM " + info(entityClass).table + " " + condition), args);
    }

    @Override
    public int executeUpdate(String sql, Object... args) {
        return jdbcTemplate.update(positional(sql), args);
    }

    @Override
    public void execStatement(String sql, Object... args) {
        jdbcTemplate.update(positional(sql), args);
    }

    @Override
    public void execSQL(String sql) {
        jdbcTemplate.execute(sql);
    }

    @Override
    public void startTransaction() {
        transactions.get().push(transactionManager.getTransaction(new DefaultTransactionDefinition()));
    }

    /**
     * Commits the innermost transaction; when a nested rollback marked it rollback-only, it is
     * rolled back instead.
     */
    @Override
    public void commitTransaction() {
        TransactionStatus status = transactions.get().poll();
        if (status == null) {
            log.warn("commitTransaction without a transaction");
        } else if (status.isRollbackOnly()) {
            transactionManager.rollback(status);
        } else {
            transactionManager.commit(status);
        }
    }

    @Override
    public void rollbackTransaction() {
        TransactionStatus status = transactions.get().poll();
        if (status == null) {
            log.warn("rollbackTransaction without a transaction");
        } else {
            transactionManager.rollback(status);
        }
    }

    @Override
    public boolean isInTransaction() {
        return !transactions.get().isEmpty();
    }

    /**
     * Builds an entity from the current row. Fields whose column is not in the row keep their
     * initial values.
     */
    public <T> T readObject(Class<T> entityClass, ResultSet rs) throws SQLException {
        EntityInfo info = info(entityClass);
        Set<String> columns = columns(rs);
        T result = info.newInstance();
        for (EntityField f : info.fields) {
            if (columns.contains(f.column.toLowerCase(Locale.ROOT))) {
                f.setValue(result, JDBCTypes.get(rs, f.column, f.field.getType()));
            }
        }
        return result;
    }

    private static Set<String> columns(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        Set<String> result = new HashSet<>();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            result.add(meta.getColumnLabel(i).toLowerCase(Locale.ROOT));
        }
        return result;
    }

    private static void bind(PreparedStatement ps, Object entity, List<EntityField> fields) throws SQLException {
        int number = 1;
        for (EntityField f : fields) {
            JDBCTypes.set(ps, number++, f.getValue(entity), f.field.getType());
        }
    }

    /**
     * "WHERE a = :a AND b = :b" becomes "WHERE a = ? AND b = ?"; the values bind by position.
     */
    static String positional(String sql) {
        return NAMED_PARAMETER.matcher(sql).replaceAll("?");
    }

    private static EntityInfo info(Class<?> entityClass) {
        return ENTITIES.computeIfAbsent(entityClass, EntityInfo::new);
    }

    private static final class EntityInfo {
        private final Class<?> type;
        private final String table;
        private final List<EntityField> fields = new ArrayList<>();
        private EntityField id;
        private boolean generatedId;

        EntityInfo(Class<?> type) {
            this.type = type;
            Table tableAnnotation = type.getAnnotation(Table.class);
            this.table = tableAnnotation != null && !tableAnnotation.name().isEmpty() ? tableAnnotation.name() : type.getSimpleName().toLowerCase(Locale.ROOT);
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                            || field.isAnnotationPresent(Transient.class) || field.isAnnotationPresent(OneToMany.class)
                            || field.isAnnotationPresent(ManyToMany.class) || Collection.class.isAssignableFrom(field.getType())
                            || Map.class.isAssignableFrom(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    EntityField entityField = new EntityField(field);
                    fields.add(entityField);
                    if (field.isAnnotationPresent(Id.class)) {
                        id = entityField;
                        generatedId = field.isAnnotationPresent(GeneratedValue.class);
                    }
                }
            }
        }

        EntityField requireId() {
            if (id == null) {
                throw new IllegalStateException(type.getName() + " has no @Id field");
            }
            return id;
        }

        @SuppressWarnings("unchecked")
        <T> T newInstance() {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (T) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create " + type.getName(), e);
            }
        }
    }

    private static final class EntityField {
        private final Field field;
        private final String column;

        EntityField(Field field) {
            this.field = field;
            Column column = field.getAnnotation(Column.class);
            JoinColumn joinColumn = field.getAnnotation(JoinColumn.class);
            if (column != null && !column.name().isEmpty()) {
                this.column = column.name();
            } else if (joinColumn != null && !joinColumn.name().isEmpty()) {
                this.column = joinColumn.name();
            } else {
                this.column = field.getName();
            }
        }

        Object getValue(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setValue(Object entity, Object value) {
            // a primitive field keeps its default for SQL NULL
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
