/*
 * Builds a Hibernate SessionFactory and then a JPA EntityManagerFactory from the given properties,
 * mapping resources and entity classes, either on a one-off background thread or on the caller's
 * thread inside the constructor. The factory getters block on a shared lock until the build
 * succeeds or fails, and the started flag lets later callers skip that lock. EntityManager helpers
 * open a transaction and later commit or roll back, always closing the manager. Native SQL runs
 * through a raw connection from Hibernate's connection provider, through the current session, or
 * as a read-only query.
 */
package ru.vallera.pos.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.internal.SessionImpl;
import org.hibernate.service.jdbc.connections.spi.ConnectionProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.speed.SpeedLog;

public class XDataSourceImpl implements XDataSource {
    public final Logger LOG = LoggerFactory.getLogger(XDataSourceImpl.class);
    private Properties hibernateProperties;
    private SessionFactory sessionFactory;
    private EntityManagerFactory emf;
    /**
     * Guards sessionFactory, emf, started and buildFailed; the builder calls notifyAll on it after
     * both success and failure, so blocked getters always get a wake-up from a finished build.
     */
    private final Object lock = new Object();
    /**
     * Becomes true only after both factories exist; it is read outside the lock as a fast path
     * that skips waiting.
     */
    private Boolean started = false;
    /**
     * Set when the build throws, so getters stop waiting and return whatever factory is still
     * null.
     */
    private boolean buildFailed = false;
    private String[] mapping;
    private List<Class> entityList;
    private String puName;
    /**
     * Runs on the builder thread after the lock is released; if it throws, the catch below still
     * sets buildFailed even though both factories were built.
     */
    private Runnable jobAfterStartDB;

    public XDataSourceImpl(String puName, Properties hibernateProperties, String[] mapping, List<Class> entityList) {
        this(puName, hibernateProperties, mapping, entityList, null, true);
    }

    public XDataSourceImpl(String puName, Properties hibernateProperties, String[] mapping, List<Class> entityList, Runnable jobAfterStartDB) {
        this(puName, hibernateProperties, mapping, entityList, jobAfterStartDB, true);
    }

    /**
     * With threadStart true the constructor returns at once and the build runs on a single-thread
     * executor; with false the build finishes, or fails and is logged, before the constructor
     * returns.
     */
    public XDataSourceImpl(String puName, Properties hibernateProperties, String[] mapping, List<Class> entityList, Runnable jobAfterStartDB, boolean threadStart) {
        this.hibernateProperties = hibernateProperties;
        this.mapping = mapping;
        this.entityList = entityList;
        this.puName = puName;
        this.jobAfterStartDB = jobAfterStartDB;

        Runnable starter = new Runnable() {
            @Override
            public void run() {
                try {
                    // The lock is held for the whole build, so a getter arriving mid-build blocks
                    // on entry, and one that entered earlier is woken by notifyAll.
                    synchronized (lock) {
                        Configuration configuration = new Configuration();
                        long time = SpeedLog.getTime();
                        String dbURL = ((String) hibernateProperties.get("hibernate.connection.url"));
                        sessionFactory = IHibernateConsts.createSessionFactory(hibernateProperties, configuration, mapping, entityList);
                        SpeedLog.logTime("Time of hibernate buildSessionFactory url = {}", time, dbURL);

                        time = System.currentTimeMillis();
                        // The EntityManagerFactory is built from the SessionFactory and the same
                        // Configuration, so this order cannot be swapped.
                        emf = IHibernateConsts.createEMF(sessionFactory, configuration, puName);
                        SpeedLog.logTime("Time of create EntityManagerFactory url = {}", time, dbURL);

                        started = true;
                        lock.notifyAll();
                    }
                    if (jobAfterStartDB != null) {
                        jobAfterStartDB.run();
                    }
                } catch (Exception ex) {
                    // A failed build is logged and waiting getters are woken: started stays false
                    // and the factories may stay null.
                    LOG.error("Error entity mapping", ex);
                    synchronized (lock) {
                        buildFailed = true;
                        lock.notifyAll();
                    }
                }
            }
        };
        if (threadStart) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(starter);
            // shutdown does not cancel the queued build; it only lets the executor thread end
            // after that single task.
            executor.shutdown();
        } else {
            starter.run();
        }
    }

    /**
     * Builds nothing: both factories stay null, started stays false and nothing will notify the
     * lock.
     */
    public XDataSourceImpl() {
    }

    @Override
    public EntityManagerFactory getEntityManagerFactory() {
        // Waits once: if neither result nor failure is in, it releases the lock until notified; on
        // interrupt it prints the trace and returns emf as it stands, possibly null.
        synchronized (lock) {
            if (emf == null && !buildFailed) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return emf;
    }

    @Override
    public SessionFactory getSessionFactory() {
        synchronized (lock) {
            if (sessionFactory == null && !buildFailed) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return sessionFactory;
    }

    @Override
    public EntityManager startEMTransaction() {
        // Before start it goes through the blocking getter; afterwards it reads emf directly
        // without the lock.
        if (!started) {
            synchronized (lock) {
                EntityManager em = getEntityManagerFactory().createEntityManager();
                EntityTransaction t = em.getTransaction();
                t.begin();
                return em;
            }
        } else {
            EntityManager em = emf.createEntityManager();
            EntityTransaction t = em.getTransaction();
            t.begin();
            return em;
        }
    }

    @Override
    public EntityManager getEntityManager() {
        if (!started) {
            synchronized (lock) {
                return getEntityManagerFactory().createEntityManager();
            }
        } else {
            return emf.createEntityManager();
        }
    }

    @Override
    public void commitEMTransaction(EntityManager em) {
        // The active check makes this a no-op commit if the caller already ended the transaction;
        // the manager is closed either way.
        if (em.getTransaction().isActive()) {
            em.getTransaction().commit();
        }
        em.close();
    }

    @Override
    public void rollbackEMTransaction(EntityManager em) {
        if (em.getTransaction().isActive()) {
            em.getTransaction().rollback();
        }
        em.close();
    }

    @Override
    public void stop() {
        // Only the SessionFactory is closed; clearing started sends later callers back through the
        // locked path.
        started = false;
        sessionFactory.close();
    }

    @Override
    public Session getSession() {
        // Neither branch waits for the build, so the SessionFactory must already exist when this
        // is called.
        if (!started) {
            synchronized (lock) {
                return sessionFactory.getCurrentSession();
            }
        } else {
            return sessionFactory.getCurrentSession();
        }
    }

    @Override
    public void execNativeSQL(String[] sql) throws RuntimeException {
        // Statements are joined into one string run by a single executeUpdate, e.g. {"A", "B"}
        // gives "A; \nB; \n".
        StringBuilder sb = new StringBuilder();
        // The EntityManager is opened only to reach the connection provider and is closed before
        // the connection is taken.
        EntityManager em = getEntityManager();
        Session session = em.unwrap(org.hibernate.Session.class);
        SessionFactoryImplementor sessionFactoryImplementation = (SessionFactoryImplementor) session.getSessionFactory();
        ConnectionProvider connectionProvider = sessionFactoryImplementation.getConnectionProvider();
        em.close();
        Connection connection = null;
        try {
            connection = connectionProvider.getConnection();
            for (String s : sql) {
                sb.append(s).append("; \n");
            }
            Statement stmt = connection.createStatement();
            try {
                stmt.executeUpdate(sb.toString());
            } finally {
                stmt.close();
            }
            // On any failure the joined SQL is logged and the connection rolled back; a rollback
            // error is thrown instead of the original exception.
            connection.commit();
        } catch (Exception e) {
            LOG.error(sb.toString());
            if (connection != null) {
                try {
                    connection.rollback();
                } catch (SQLException e1) {
                    LOG.error("Rollback error", e1);
                    throw new RuntimeException(e1);
                }
            }
            throw new RuntimeException(e);
        } finally {
            // The connection goes back to the provider whatever happened; an error while closing
            // throws and replaces any exception from the try block.
            if (connection != null) {
                try {
                    connectionProvider.closeConnection(connection);
                } catch (SQLException e) {
                    LOG.error("CloseConnection error", e);
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @Override
    public void execNativeSQL(String sql) throws RuntimeException {
        // Runs on the current session's JDBC connection inside a Hibernate transaction: commit on
        // success, otherwise rollback, log the SQL and rethrow wrapped.
        Transaction t = getSession().beginTransaction();
        try {
            Statement stmt = ((SessionImpl) getSession()).connection().createStatement();
            stmt.executeUpdate(sql);
            t.commit();
        } catch (Exception e) {
            t.rollback();
            LOG.error(sql);
            throw new RuntimeException(e);
        }
    }

    @Override
    public Object execNativeSQLSelectSingleObject(String sql) throws RuntimeException {
        // The query runs inside a transaction that the finally block always rolls back; it returns
        // the first row, an Object[] for several columns, or null when there are no rows.
        EntityManager em = startEMTransaction();
        try {
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l.size() > 0) {
                return l.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            LOG.error(sql);
            throw new RuntimeException(e);
        } finally {
            rollbackEMTransaction(em);
        }
   }
}
