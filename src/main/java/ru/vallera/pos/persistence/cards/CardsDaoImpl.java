/*
 * Stores and reads card-module data through Hibernate: pending card operations, import-history
 * events, processing-report entries, card types, card ranges, and key/value rows of the
 * cards_properties table. The setters supply Hibernate properties and entity class names, and
 * start() turns them into the one shared SessionFactory. stop() closes the current session and
 * then the factory, so start() must run before any data method and stop() must run last. Every
 * data method takes the factory's current session, opens a transaction, runs HQL, Criteria or
 * native SQL, and commits. On any exception it rolls back and rethrows the exception wrapped in a
 * RuntimeException, either inline or through the private withTx helper and its Tx callback.
 */
package ru.vallera.pos.persistence.cards;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.persistence.NoResultException;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.cards.CardRangeEntity;
import ru.vallera.cards.CardTypeEntity;
import ru.vallera.pos.datasource.IHibernateConsts;

/**
 * Persistence layer for the Cards module.
 * Defines CRUD methods for {@link CardsPendingOperationEntity} (pending operations for
 * cards) and {@link CardsProcessingReportEntity}, i.e. infos utilized to deliver
 * the processing results.
 */
public class CardsDaoImpl implements CardsDao {
	
	/**
	 * Most public methods log their entry and exit at trace level with the elapsed milliseconds.
	 * Several exit messages are guarded by isTraceEnabled, so their arguments are built only when
	 * tracing is on.
	 */
	public static final Logger log = LoggerFactory.getLogger(CardsDaoImpl.class);
	
	/**
	 * Key/value pairs that start() copies into the Hibernate Configuration. Each key and value is
	 * cast to String there, so an entry that is not a String makes start() fail with a
	 * ClassCastException.
	 */
	private Properties hibernateProperties;
	/**
	 * Fully qualified names of annotated entity classes that start() loads with Class.forName and
	 * registers. A name that cannot be loaded or mapped is logged and skipped, so start() goes on
	 * without it.
	 */
	private String[] mapping;
	
	/**
	 * Built by start() and used by every data method through getSession(). It stays null until
	 * start() runs, so calling any data method earlier fails with a NullPointerException.
	 */
	private SessionFactory sessionFactory;

    // SQL-queries for the report-to-deliver extraction-related methods:
    private static final String SELECT_FILE_IDS_TO_REPORT = "SELECT c.fileId FROM CardsProcessingReportEntity AS c " +
            "GROUP BY c.fileId ORDER BY MIN(c.reportDate) ASC";
    /**
     * Loads every report row whose fileId is in the list produced by SELECT_FILE_IDS_TO_REPORT.
     * That query yields each distinct fileId once, ordered by the file's earliest reportDate.
     * getReportsToDeliver runs the two queries one after the other, in separate transactions.
     */
    private static final String SELECT_REPORTS_TO_DELIVER_BY_FILE_IDS = "SELECT c FROM " +
            "CardsProcessingReportEntity AS c WHERE c.fileId IN (:fileIds)";
    /**
     * Bulk HQL delete by primary key that goes straight to the database. Report objects already
     * loaded into a session are therefore not evicted by it.
     */
    private static final String DELETE_REPORTS_TO_DELIVER_BY_IDS = "DELETE FROM " +
            "CardsProcessingReportEntity AS c WHERE c.id IN (:ids)";
    // couple of plain-native-sql queries for the property-manipulations-related methods:
    private static final String SELECT_PROPERTY_VALUE_BY_KEY_ANSI_SQL_QUERY = "SELECT property_value FROM " +
            "cards_properties WHERE property_key = :key_name";
    /**
     * Native SQL on the cards_properties table, not HQL. UPDATE and INSERT share the named
     * parameters p_key and p_value, so saveOrUpdateProperty can bind whichever query it picks in
     * the same way.
     */
    private static final String UPDATE_PROPERTY_VALUE_ANSI_SQL_QUERY = "UPDATE cards_properties " +
            "SET property_value = :p_value WHERE property_key = :p_key";
    /**
     * Chosen only when getPropertyValue threw NoResultException for the key. A key stored with a
     * NULL value still counts as present and goes through the UPDATE instead.
     */
    private static final String INSERT_PROPERTY_VALUE_ANSI_SQL_QUERY = "INSERT INTO cards_properties " +
            "(property_key, property_value) VALUES (:p_key, :p_value)";
	
	/**
	 * Builds the SessionFactory from hibernateProperties and mapping, both of which are optional;
	 * with neither set, a bare Configuration is built. It must be called after
	 * setHibernateProperties and setMapping and before any data method.
	 */
	public void start() {
        final long stopWatch = System.currentTimeMillis();
		log.trace("entering @PostConstruct.");
		Configuration config = new Configuration();
		if (hibernateProperties != null) {
			for (Map.Entry<Object, Object> entry : hibernateProperties.entrySet()) {
				config.setProperty((String)entry.getKey(), (String)entry.getValue());
			}
		}
		if (mapping != null) {
			for (String classMap : mapping) {
				// A class that fails here is only logged, so the factory can still be built
				// without that entity, and HQL naming it will then fail at query time.
				try {
					config.addAnnotatedClass(Class.forName(classMap));
				}
				catch (MappingException me) {
					log.error("ORM failure occured!", me);
				} 
				catch (ClassNotFoundException cnfe) {
            	    log.error("The entity class was not found in the class path!", cnfe);
				}
			}
		}
		
		try {	
			// The configuration is handed to IHibernateConsts before the first build attempt, so
			// whatever that helper sets applies to both this build and the retry below.
			IHibernateConsts.fillValidateParams(config);
			sessionFactory = config.buildSessionFactory();
		}
		catch (HibernateException he) {
			// most likely, the DB schema does not match the @Entities - lets try to fix this using hbm2ddl=update
			log.warn("It seems that the @Entities were updated BUT the DB schema was not! " +
                    "Lets try to fix that using <hbm2ddl=update>...");
			// On the retry path, hbm2ddl.auto is switched to the update value of
			// IHibernateConsts.MAPPING_MODE and the factory is built a second time. A
			// HibernateException from this second build is not caught and propagates out of
			// start().
			config.setProperty("hibernate.hbm2ddl.auto", IHibernateConsts.MAPPING_MODE.update.toString());
			sessionFactory = config.buildSessionFactory();
		}
        log.trace("leaving @PostConstruct. It took {} [ms]", System.currentTimeMillis() - stopWatch);
	} 
	
	/**
	 * Closes the current session and then the factory. It dereferences sessionFactory directly, so
	 * it assumes start() completed and built the factory.
	 */
	public void stop() {
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering @PreDestroy.");
		closeSession();
		sessionFactory.close();
        log.trace("leaving @PreDestroy. It took {} [ms]", System.currentTimeMillis() - stopWatch);
    }
	
	/**
	 * Every data method obtains its session here. Which session getCurrentSession returns, and
	 * when it ends, depends on the current-session context configured through hibernateProperties.
	 */
	private Session getSession() {
        return sessionFactory.getCurrentSession();
    }
	
	/**
	 * Closes whatever session is bound to the current context; only stop() calls it.
	 */
	private void closeSession() {
        getSession().close();
    }
	
	/**
	 * Merges one pending operation in its own transaction and returns the managed copy produced by
	 * merge, which carries the database identity; the argument itself is left as it was. A null
	 * argument returns null without touching the database. Any failure is logged, rolled back and
	 * rethrown as a RuntimeException.
	 */
	@Override
	public CardsPendingOperationEntity save(final CardsPendingOperationEntity pendingOperation) {

        if (pendingOperation == null) {
            return null;
        }

        long sw = System.currentTimeMillis();
        CardsPendingOperationEntity result = pendingOperation;

        Transaction tx = null;

        try {

            Session session = getSession();

            tx = session.beginTransaction();

            result = (CardsPendingOperationEntity) session.merge(pendingOperation);

            tx.commit();

        } catch (Exception e) {

            log.error("Failed to save pending operation!", e);

            if (tx != null) {

                tx.rollback();

            }

            throw new RuntimeException(e);

        } finally {

            log.trace("save(CardsPendingOperationEntity), time: {} ms", (System.currentTimeMillis() - sw));

        }

        return result;
	}
	
	/**
	 * Merges every non-null operation in a single withTx transaction, so one failing merge rolls
	 * back the whole batch. It returns the merged copies in iteration order, or null (not an empty
	 * collection) when the argument is null or empty. Null elements are skipped, so the result can
	 * be shorter than the input: 3 elements with one null give 2 merged copies.
	 */
	@Override
	public Collection<CardsPendingOperationEntity> save(final Collection<CardsPendingOperationEntity> pendingOperations) {
        Collection<CardsPendingOperationEntity> result = null;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering save(final Collection<CardsPendingOperationEntity>). " +
                "The arguments are: pendingOperations ({})",
                pendingOperations == null ? "(NULL)" : pendingOperations.size(),
                pendingOperations == null ? "(NULL)" : pendingOperations);
        if (null == pendingOperations || pendingOperations.isEmpty()) {
            log.trace("save(final Collection<CardsPendingOperationEntity>): the argument is EMPTY! " +
                    "Nothing will be done!");
        } else {
            result = withTx(new Tx<Collection<CardsPendingOperationEntity>>() {

                @Override
                public Collection<CardsPendingOperationEntity> call(final Session session) {

                    Collection<CardsPendingOperationEntity> result = new ArrayList<>();

                    for (CardsPendingOperationEntity operation : pendingOperations) {
                        if (operation != null) {
                            result.add((CardsPendingOperationEntity) session.merge(operation));
                        }
                    }
                    return result;
                }
            });
        }
        if (log.isTraceEnabled()) {
            log.trace("leaving save(final Collection<CardsPendingOperationEntity>). " +
                    "The result is: {}; it took {} [ms]",
                    result == null ? "(NULL)" : result,
                    System.currentTimeMillis() - stopWatch);
        }
        return result;
	}

	/**
	 * Runs the callback inside one transaction on the current session and commits on success. An
	 * exception from either the callback or the commit triggers a rollback and is rethrown wrapped
	 * in a RuntimeException. The session itself is not closed here.
	 */
	private <T> T withTx(Tx<T> tx) {
		final Session session = getSession();
		Transaction htx = session.beginTransaction();
		try {
			T res = tx.call(session);
			htx.commit();
			return res;
		}
		catch(Exception e) {
			htx.rollback();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns at most maxCount operations of the given type. Those with fewer attempts come first,
	 * and among equal attempt counts the older date comes first; for example, an operation with 0
	 * attempts precedes one with 2 whatever their dates.
	 */
	@Override
	public List<CardsPendingOperationEntity> getPendingOperations(final CardsPendingOperation pendingOperation, final int maxCount) {
		return withTx(new Tx<List<CardsPendingOperationEntity>>() {
			@Override
			public List<CardsPendingOperationEntity> call(Session session) {
				final Query query = session.createQuery("select o from CardsPendingOperationEntity as o where o.type = :type order by o.numberOfAttempts asc, o.date asc");
				query.setParameter("type", pendingOperation);
				query.setMaxResults(maxCount);
				return query.list();
			}
		});
	}
	
	/**
	 * Records one failed attempt: it stores errorMessage, the current time, and an attempt count
	 * taken from the passed object plus one, so an object showing 2 attempts is stored with 3. The
	 * object itself is not changed, so calling this twice with the same object stores the same
	 * count both times.
	 */
	@Override
	public void update(final CardsPendingOperationEntity pendingOperation, final String errorMessage) {
		withTx(new Tx<Void>() {
			@Override
			public Void call(Session session) {
				// Bulk HQL update applied straight to the database; an instance of this entity
				// already loaded in the session keeps its old field values.
				final Query query = session.createQuery("update CardsPendingOperationEntity as o set o.lastAttemptError = :error, o.numberOfAttempts = :attempts, o.lastAttemptDate = :date where o.id = :id");
				query.setParameter("error", errorMessage);
				query.setParameter("attempts", pendingOperation.getNumberOfAttempts() + 1);
				query.setParameter("date", new Date());
				query.setParameter("id", pendingOperation.getId());
				query.executeUpdate();
				return null;
			}
		});
	}
	
	/**
	 * Applies the single-entity update to every non-null operation, with one query each inside a
	 * single transaction, and returns the sum of the affected row counts. A null or empty
	 * collection returns 0 without opening a transaction. Any failure rolls back every update in
	 * the batch.
	 */
	@Override
	public int update(final Collection<CardsPendingOperationEntity> pendingOperations, final String errorMessage) {
        int result = 0;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering update(Collection<CardsPendingOperationEntity>, String). " +
                "The arguments are: pendingOperations ({}): {}, errorMessage: {}",
                pendingOperations == null ? "(NULL)" : pendingOperations.size(),
                pendingOperations == null ? "(NULL)" : pendingOperations,
                errorMessage);
		if (null == pendingOperations || pendingOperations.isEmpty()) {
            log.trace("update(Collection<CardsPendingOperationEntity>, String): the argument is EMPTY!" +
                    " Nothing will be done!");
        } else {
            result = withTx(new Tx<Integer>() {
                @Override
                public Integer call(Session session) {
                    int result = 0;

                    for (CardsPendingOperationEntity operation : pendingOperations) {
                        if (operation != null) {
                            final Query query = session.createQuery("update CardsPendingOperationEntity as o " +
                                    "set o.lastAttemptError = :error, o.numberOfAttempts = :attempts, " +
                                    "o.lastAttemptDate = :date where o.id = :id");

                            query.setParameter("error", errorMessage);
                            query.setParameter("attempts", operation.getNumberOfAttempts() + 1);
                            // A new Date is created per row, so the timestamps within one batch
                            // can differ slightly.
                            query.setParameter("date", new Date());
                            query.setParameter("id", operation.getId());

                            result += query.executeUpdate();
                        }
                    }
                    return result;
                }
            });
        }
        if (log.isTraceEnabled()) {
            log.trace("leaving update(Collection<CardsPendingOperationEntity>, String). " +
                    "The result is: {}; it took {} [ms]", result, System.currentTimeMillis() - stopWatch);
        }
        return result;
	}

	/**
	 * Deletes by id alone, so any object carrying the right id is enough. No error is raised when
	 * no row matches.
	 */
	@Override
	public void delete(final CardsPendingOperationEntity pendingOperation) {
		withTx(new Tx<Void>() {
			@Override
			public Void call(Session session) {
				final Query query = session.createQuery("delete from CardsPendingOperationEntity as o where o.id = :id");
				query.setParameter("id", pendingOperation.getId());
				query.executeUpdate();
				return null;
			}
		});
	}
	
	/**
	 * Collects the ids of the non-null operations first, outside any transaction. It then deletes
	 * them with one IN query in a single transaction and returns the deleted-row count, or 0 for a
	 * null or empty argument.
	 */
	@Override
	public int delete(Collection<CardsPendingOperationEntity> pendingOperations) {
		int result = 0;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering delete(Collection<CardsPendingOperationEntity>). " +
                "The arguments are: pendingOperations ({}): {}",
                pendingOperations == null ? "(NULL)" : pendingOperations.size(),
                pendingOperations == null ? "(NULL)" : pendingOperations);
		if (null == pendingOperations || pendingOperations.isEmpty()) {
            log.trace("delete(Collection<CardsPendingOperationEntity>): the argument is EMPTY!" +
                    " Nothing will be done!");
        } else {
            final List<Long> ids = new ArrayList<>(pendingOperations.size());
            for (CardsPendingOperationEntity operation : pendingOperations) {
                if (null != operation) {
                    ids.add(operation.getId());
                }
            }
            result = withTx(new Tx<Integer>() {

                @Override
                public Integer call(Session session) {

                    final Query query = session.createQuery("delete from CardsPendingOperationEntity " +
                            "as o where o.id in (:ids)");

                    query.setParameterList("ids", ids);

                    return query.executeUpdate();

                }
            });
        }
        if (log.isTraceEnabled()) {
            log.trace("leaving delete(Collection<CardsPendingOperationEntity>). " +
                    "The result is: {}; it took {} [ms]", result, System.currentTimeMillis() - stopWatch);
        }
        return result;
	}
	
	/**
	 * Persists an import-history event only when the event, its fileId and its processedAt are all
	 * non-null; otherwise it logs a warning and returns null. On success it returns the merged
	 * copy produced by merge, whose id is logged on exit.
	 */
	@Override
	public CardsImportingHistoryEntity saveHistoryEvent(final CardsImportingHistoryEntity event) {
		CardsImportingHistoryEntity result = null;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering saveHistoryEvent(CardsImportingHistoryEntity). " +
                "The arguments are : event [file-id: {}]",
                event == null ? "(NULL)" : event.getFileId());
		if (null == event || null == event.getFileId() || null == event.getProcessedAt()) {
            log.warn("saveHistoryEvent: at least one of the mandatory fields of the argument is NULL! " +
					"So, nothing will be persisted!");
		} else {
            Transaction tx = null;
			try {
				Session session = getSession();
				tx = session.beginTransaction();
				result = (CardsImportingHistoryEntity) session.merge(event);
				tx.commit();
			} catch (Exception e) {
				log.error("Failed to save history event!", e);
				if (tx != null) {
					tx.rollback();
				}
				throw new RuntimeException(e);
			}
		}
        if (log.isTraceEnabled()) {
            log.trace("leaving saveHistoryEvent(CardsImportingHistoryEntity). The result is : " +
                    "event [id: {}, file-id: {}]; " +
                    "It took {} [ms]",
                    result == null ? "(NULL)" : result.getId(),
                    result == null ? "(NULL)" : result.getFileId(),
                    System.currentTimeMillis() - stopWatch);
        }
		return result;
	}
	
	/**
	 * Merges all entries in one transaction and returns the merged copies in input order in a
	 * LinkedList; a failure on any entry rolls back all of them. A null or empty argument yields
	 * an immutable empty list rather than null, which differs from the pending-operation batch
	 * save.
	 */
	@Override
	public Collection<CardsProcessingReportEntity> saveReportEntries(final Collection<CardsProcessingReportEntity> reportEntries) {
		Collection<CardsProcessingReportEntity> result = null;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering saveReportEntries(Collection). " +
                "The arguments are: reportEntries [size: {}]",
                (reportEntries == null ? "(NULL)" : reportEntries.size()));
		if (null != reportEntries && !reportEntries.isEmpty()) {
			 result = new LinkedList<>();
             Transaction tx = null;
			try {
				final Session session = getSession();
				tx = session.beginTransaction();
				for (CardsProcessingReportEntity entry : reportEntries) {
					final CardsProcessingReportEntity persisted = (CardsProcessingReportEntity) session.merge(entry);
					result.add(persisted);
				}
				tx.commit();
			} catch (Exception e) {
				log.error("Failed to save report entries!", e);
				if (tx != null) {
					tx.rollback();
				}
				throw new RuntimeException(e);
			}
		}
		if (null == result) {
			result = Collections.emptyList();
		}
        if (log.isTraceEnabled()) {
            log.trace("leaving saveReportEntries(Collection). " +
                    "The result size is: {}; it took {} [ms]",
                    result.size(), System.currentTimeMillis() - stopWatch);
        }
		return result;
	}

	/**
	 * Returns the history event with the latest processedAt, or null when none exists.
	 * setMaxResults(1) limits the query to a single row, and read-only mode keeps Hibernate from
	 * dirty-checking the loaded entity at commit.
	 */
	@Override
	public CardsImportingHistoryEntity getLastImportLog() {
		CardsImportingHistoryEntity result = null;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering getLastImportLog().");
		Transaction tx = null;
		try {
			final Session session = getSession();
			tx = session.beginTransaction();
			final Criteria criteria = session.createCriteria(CardsImportingHistoryEntity.class);
			criteria.addOrder(Order.desc("processedAt"));
			criteria.setReadOnly(true); // it is read-only!
			criteria.setMaxResults(1);
			final List<CardsImportingHistoryEntity> extracted = criteria.list();
			if (extracted != null && !extracted.isEmpty()) {
				result = extracted.get(0);
			}
			tx.commit();
		} catch (Exception e) {
			log.error("Failed to get last import log!", e);
			if (tx != null) {
				tx.rollback();
			}
			throw new RuntimeException(e);
		}
        if (log.isTraceEnabled()) {
            log.trace("leaving getLastImportLog(). The result is: " +
                    "log [file-id: {}]; it took {} [ms]",
                    result == null ? "(NULL)" : result.getFileId(),
                    System.currentTimeMillis() - stopWatch);
        }
		return result;
	}
	
	/**
	 * Looks up card types whose name equals cardTypeName. setMaxResults(1) caps the query, so the
	 * list holds at most one element even though the method name is plural. It returns an
	 * immutable empty list when nothing matches, and null rows from the query are logged and left
	 * out.
	 */
	@Override
	public List<CardTypeEntity> getCardTypesByNameLazily(final String cardTypeName) {
        List<CardTypeEntity> result = null;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering getCardTypesByNameLazily(String). The argument is: cardTypeName [{}]", cardTypeName);
		Transaction tx = null;
		try {
			final Session session = getSession();
			tx = session.beginTransaction();
			final Criteria criteria = session.createCriteria(CardTypeEntity.class);
            criteria.add(Restrictions.eq("name", cardTypeName));
            criteria.setReadOnly(true); // it is read-only!
            criteria.setMaxResults(1);

			final List<CardTypeEntity> extracted = criteria.list();
			if (extracted != null && !extracted.isEmpty()) {
                result = new LinkedList<>();
                for (CardTypeEntity cte : extracted) {
                    if (null != cte) {
                        result.add(cte);
                    } else {
                        log.error("getCardTypesByNameLazily: NULL was extracted from the DB while searching card types by name [{}]!", cardTypeName);
                    }
                }
			} else {
                log.trace("no one card type by name [{}] was found!", cardTypeName);
            }
			tx.commit();
		} catch (Exception e) {
			log.error("Failed to get card types by name!", e);
			if (tx != null) {
				tx.rollback();
			}
			throw new RuntimeException(e);
		}
		if (result == null) {
            result = Collections.emptyList();
        }
        log.trace("leaving getCardTypesByNameLazily(String). The result size is: {}; it took {} [ms]", result.size(), System.currentTimeMillis() - stopWatch);
		return result;
	}

    /**
     * Deletes report rows by id in one transaction and returns how many rows were removed. A null
     * or empty collection returns 0 without opening a transaction.
     */
    @Override
    public int removeReportsToDeliverByIds(final Collection<Long> ids) {
        int result = 0;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering removeReportsToDeliverByIds(Collection). " +
                "The arguments are: ids ({}): {}",
                (ids == null ? "(NULL)" : ids.size()),
                (ids == null ? "(NULL)" : ids.toString()));
        if (ids == null || ids.isEmpty()) {
            log.trace("removeReportsToDeliverByIds: the argument is EMPTY! Nothing will be done!");
        } else {
            Transaction tx = null;
            try {
                final Session session = getSession();
                tx = session.beginTransaction();
                final Query q = session.createQuery(DELETE_REPORTS_TO_DELIVER_BY_IDS);
                q.setParameterList("ids", ids);
                result = q.executeUpdate();
                tx.commit();
            } catch (Exception e) {
                log.error("Failed to remove delivered reports!", e);
                if (tx != null) {
                    tx.rollback();
                }
                throw new RuntimeException(e);
            }
        }
        if (log.isTraceEnabled()) {
            log.trace("leaving removeReportsToDeliverByIds(Collection). The result is: {}; it took {} [ms]", result, System.currentTimeMillis() - stopWatch);
        }
        return result;
    }

    /**
     * Returns the ids of files that still have report rows, oldest first by each file's earliest
     * reportDate. For example, file 7 with reports from days 3 and 9 precedes file 5, whose only
     * report is from day 4. maxCount caps the list only when it is non-null and positive, so null
     * or 0 means no limit. A null or empty query result becomes an immutable empty list.
     */
    private List<Long> getFilesToReportUponOrderedByReportDate(final Integer maxCount) {
        List<Long> result;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering getFilesToReportUponOrderByReportDate(Integer). " +
                "The arguments are: maxCount [{}]", maxCount);
        Transaction tx = null;
        try {
            final Session session = getSession();
            tx = session.beginTransaction();
            final Query q = session.createQuery(SELECT_FILE_IDS_TO_REPORT);
            if (null != maxCount && maxCount > 0) {
                q.setMaxResults(maxCount);
            }
            List<Long> extracted = q.list();
            log.trace("{} file-ids to report back were extracted!",
                    extracted == null ? "(NULL)" : extracted.size());
            if (null == extracted || extracted.isEmpty()) {
                result = Collections.emptyList();
            } else {
                result = extracted;
            }
            tx.commit();
        } catch (Exception e) {
            log.error("Failed to remove delivered reports!", e);
            if (tx != null) {
                tx.rollback();
            }
            throw new RuntimeException(e);
        }
        if (log.isTraceEnabled()) {
            log.trace("leaving getFilesToReportUponOrderByReportDate(Integer). " +
                    "The result is : file-ids ({}) : {}; it took {} [ms]",
                    result.size(), result.toString(), System.currentTimeMillis() - stopWatch);
        }
        return result;
    }

    /**
     * Builds a map from file id to that file's report rows for the oldest maxCount files. It
     * fetches the ordered file ids in one transaction, then pre-creates an empty list per id, so a
     * file without matching rows still appears with an empty collection. A second transaction then
     * loads all their rows and distributes them by fileId. The result is a HashMap, so its
     * iteration order does not follow the report-date order; with no file ids, an immutable empty
     * map is returned.
     */
    @Override
    public Map<Long, Collection<CardsProcessingReportEntity>> getReportsToDeliver(final Integer maxCount) {
        Map<Long, Collection<CardsProcessingReportEntity>> result = null;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering getReportsToDeliver(Integer). " +
                "The arguments are: maxCount [{}]", maxCount);
        final List<Long> fileIds = getFilesToReportUponOrderedByReportDate(maxCount);
        if (null != fileIds && !fileIds.isEmpty()) {
            result = new HashMap<>();
            for (Long id : fileIds) {
                // A null or repeated id is logged and not added as a key. The list passed to the
                // IN query below still contains it unchanged.
                if (null != id && !result.keySet().contains(id)) {
                    result.put(id, new LinkedList<CardsProcessingReportEntity>());
                } else {
                    log.error("getReportsToDeliver: NOT EXPECTED: either NULL, or duplicate " +
                            "file-id was detected: [{}]", id);
                }
            }
            Transaction tx = null;
            try {
                final Session session = getSession();
                tx = session.beginTransaction();
                final Query q = session.createQuery(SELECT_REPORTS_TO_DELIVER_BY_FILE_IDS);
                q.setParameterList("fileIds", fileIds);
                List<CardsProcessingReportEntity> extracted = q.list();
                log.trace("{} reports to deliver were extracted!",
                        extracted == null ? "(NULL)" : extracted.size());
                if (null == extracted || extracted.isEmpty()) {
                    log.warn("Seems, that the reports to deliver DO exist BUT those file-catalogs " +
                            "[ids: {}] DO NOT HAVE any valid card-entities", fileIds.toString());
                } else {
                    for (CardsProcessingReportEntity c : extracted) {
                        // A row with a null fileId cannot be placed in the map, so it is only
                        // logged.
                        if (null == c || null == c.getFileId()) {
                            log.error("getReportsToDeliver: NOT EXPECTED: INVALID processing-report was " +
                                    "found in the DB [id: {}]!", (c == null ? "(NULL)" : c.getId()));
                        } else {
                            // A row whose fileId was not among the requested ids gets its own
                            // entry, so in that case the map can hold more keys than maxCount.
                            if(!result.containsKey(c.getFileId())) {
                                log.warn("NOT EXPECTED: reports having another file-ids than expected " +
                                        "were extracted as well! unexpected file-id: {}", c.getFileId());
                                result.put(c.getFileId(), new LinkedList<CardsProcessingReportEntity>());
                            }
                            result.get(c.getFileId()).add(c);
                        }
                    }
                }
                tx.commit();
            } catch (Exception e) {
                log.error("Failed to remove delivered reports!", e);
                if (tx != null) {
                    tx.rollback();
                }
                throw new RuntimeException(e);
            }

        } else {
            log.trace("no reports to deliver were found");
        }
        if (null == result) {
            result = Collections.emptyMap();
        }
        if (log.isTraceEnabled()) {
            log.trace("leaving getReportsToDeliver(Integer). The result size is: {}; it took {} [ms]", result.size(), System.currentTimeMillis() - stopWatch);
        }
        return result;
    }

    /**
     * Inserts or updates one cards_properties row and returns the value the key held before. That
     * value is null both for a new key and for an existing key whose value was null. A null or
     * blank key does nothing and returns null. The existence check and the write run in two
     * separate transactions. NoResultException from getPropertyValue selects the INSERT, while any
     * other failure of that read escapes as a RuntimeException before the write begins.
     */
    @Override
    public String saveOrUpdateProperty(final String key, final String value) {
        String result = null;
        final long stopWatch = System.currentTimeMillis();
        boolean notFound = false; // NoResultException was not thrown from the getPropertyValue!
        log.trace("entering saveOrUpdateProperty(String, String). " +
                "The arguments are: key = \"{}\", value = \"{}\"", key, value);
        if (null == key || key.trim().isEmpty()) {
            log.error("saveOrUpdateProperty: the \"key\" argument is INVALID: either NULL, or EMPTY/whitespace! " +
                    "So, nothing will be done & NULL will be returned!");
        } else {
            try {
                result = getPropertyValue(key);
            } catch (NoResultException nre) {
                log.trace("the property to add [key: \"{}\"] does not exist yet...", key);
                notFound = true;
            }
            Transaction tx = null;
            try {
                final Session session = getSession();
                tx = session.beginTransaction();
                Query q = null;
                if (notFound) {
                    q = session.createSQLQuery(INSERT_PROPERTY_VALUE_ANSI_SQL_QUERY);
                } else {
                    q = session.createSQLQuery(UPDATE_PROPERTY_VALUE_ANSI_SQL_QUERY);
                }
                q.setParameter("p_key", key);
                q.setParameter("p_value", value);
                // The affected-row count is only logged, so an UPDATE or INSERT that touches no
                // row is not treated as an error here.
                final int updated = q.executeUpdate();
                if (log.isTraceEnabled()) {
                    log.trace("[{}] rows updated - while {} property [key: \"{}\", new-value: \"{}\", old-value: \"{}\"]",
                            updated, (notFound ? "INSERTING NEW" : "UPDATING EXISTING"), key, value, result);
                }
                tx.commit();
            } catch (Exception e) {
                log.error(String.format("Failed to update property (key = \"%s\", value = \"%s\")! ", key, value), e);
                if (tx != null) {
                    tx.rollback();
                }
                throw new RuntimeException(e);
            }
        }
        log.trace("leaving saveOrUpdateProperty(String, String). " +
                "The result is: \"{}\"; It took {} [ms]", result, (System.currentTimeMillis() - stopWatch));
        return result;
    }

    /**
     * Reads a property value by native SQL and reports absence by throwing NoResultException
     * rather than returning null. This lets a stored NULL value, which comes back as null, be told
     * apart from a missing key. notFound starts true and is cleared only when at least one row
     * comes back, so a null or blank key also ends in NoResultException after its error is logged.
     * When several rows share one key, the duplicate is logged and the first row is returned.
     */
    @Override
    // important! it throws an exception when the property has not been found! to distinguish NULL as the value & NULL in the case when the property is absent!
    public String getPropertyValue(final String key) throws NoResultException {
        String result = null;
        boolean notFound = true; // NoResultException will be thrown!
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering getPropertyValue(String). " +
                "The arguments are: key = \"{}\"", key);
        if (null == key || key.trim().isEmpty()) {
            log.error("getPropertyValue: the \"key\" argument is INVALID: either NULL, or EMPTY/whitespace! "
                    + "So, nothing will be done & NULL will be returned!");
        } else {
            Transaction tx = null;
            try {
                final Session session = getSession();
                tx = session.beginTransaction();
                final Query q = session.createSQLQuery(SELECT_PROPERTY_VALUE_BY_KEY_ANSI_SQL_QUERY);
                q.setParameter("key_name", key);
                q.setReadOnly(true);
                List<String> extracted = q.list();
                if (extracted == null || extracted.isEmpty()) {
                    log.warn("getPropertyValue: The property (key = \"{}\") is absent " +
                            "in the properties table! So, NULL will be returned!", key);
                } else {
                    if (extracted.size() > 1) {
                        log.error("getPropertyValue: the DB is inconsistent! " +
                                "several [{}] properties having the same " +
                                "key [\"{}\"] were detected in the DB! The first (arbitrary!) " +
                                "one will be returned... for now", extracted.size(), key);
                    }
                    result = extracted.get(0);
                    notFound = false;
                }
                tx.commit();
            } catch (Exception e) {
                log.error(String.format("Failed to read property value (key = \"%s\")! ", key), e);
                if (tx != null) {
                    tx.rollback();
                }
                throw new RuntimeException(e);
            }
        }
        if (log.isTraceEnabled()) {
            log.trace("leaving getPropertyValue(String). The result is: \"{}\" AND {}; " +
                    "It took {} [ms]",
                    result, (notFound ? "the NoResultException will be thown" : "no exception will be thrown"),
                    System.currentTimeMillis() - stopWatch);
        }
        // Thrown only after the transaction has committed and the exit trace is written, so
        // absence never causes a rollback.
        if (notFound) {
            throw new NoResultException(String.format("No one property was found by key [\"%s\"]", key));
        }
        return result;
    }

    /**
     * Finds the non-deleted card range that contains the given card number, or returns null. A
     * LIKE pattern built from the card number's shape first narrows the candidates in the
     * database. Each candidate is then checked in Java by comparing digit-only numeric values, and
     * the first matching range in query order wins.
     */
    @Override
    public CardRangeEntity getCardRange(final String cardNumber) {
        CardRangeEntity result = null;
        final long stopWatch = System.currentTimeMillis();
        log.trace("entering getCardRange(String). " +
                "The argument is: cardNumber [{}]", cardNumber);
        if (StringUtils.isEmpty(cardNumber)) {
            log.warn("getCardRange: the argument is EMPTY! So, NULL will be returned!");
        } else {
            Long cardNumberDigitsOnly = null;
            try {
                // Strips every non-digit character, so "12-34" gives 1234. Input with no digits,
                // or with more digits than a long can hold, fails to parse and leads to a null
                // result.
                cardNumberDigitsOnly = Long.valueOf(cardNumber.replaceAll("\\D", ""));
            } catch (NumberFormatException nfe) {
                log.error(String.format("getCardRange: failed to extract " +
                        "digits-only part of the cardNumber [%s]! " +
                        "So, NULL will be returned!", cardNumber), nfe);
            }
            if (null != cardNumberDigitsOnly) {
                // before going to the DB, lets reduce its select set to the objects matching the regexp (in order to improve performance)
                // the cardRanges related to the cardNumber have to share the same regexp / template, so...
                String cardNumberRegexp = cardNumber.replaceAll("\\d", "_");
                // the result card-ranges-list will have diminished size, but at the same time it will be enough for further analysis:
                log.trace("card number reg-exp is: \"{}\"", cardNumberRegexp);
                Collection<CardRangeEntity> extracted = null;
                Transaction tx = null;
                try {
                    Session session = getSession();
                    tx = session.beginTransaction();
                    Criteria criteria = session.createCriteria(CardRangeEntity.class);
                    // Each digit became _, the single-character LIKE wildcard, while separators
                    // stay literal and no % is added. Only start values with the same length and
                    // separator layout therefore match: "12-34" becomes "__-__", which matches
                    // "56-78" but not "5678" or "12-345".
                    criteria.add(Restrictions.like("start", cardNumberRegexp));
                    criteria.add(Restrictions.ne("deleted", Boolean.TRUE)); // deleted ones do not matter...
                    criteria.setReadOnly(true); // no need to modify!
                    extracted = criteria.list();
                    tx.commit();
                } catch (Exception e) {
                    log.error("Failed to get card cange by card number!", e);
                    if (tx != null) {
                        tx.rollback();
                    }
                    throw new RuntimeException(e);
                }
                if (null == extracted || extracted.isEmpty()) {
                    log.trace("No one suitable NON-DELETED card range for this card [number: \"{}\"] " +
                            "was found in the DB! So, NULL will be returned!", cardNumber);
                } else {
                    if (log.isTraceEnabled()) {
                        log.trace("[{}] NON-DELETED card ranges matching the regexp [{}] (while searching the " +
                                "card range for card [number: \"{}\"]) were found in the DB. About to " +
                                "choose (peek up) the right one...",
                                extracted.size(), cardNumberRegexp, cardNumber);
                    }
                    for (CardRangeEntity cre : extracted) {
                        // A range missing its start or its count cannot be bounds-checked, so it
                        // is logged and skipped.
                        if (null == cre || null == cre.getStart() || null == cre.getCount()) {
                            log.error("an illegal card-range [{}] was detected in the DB: either NULL, " +
                                    "or its \"start\" filed is NULL, or its \"count\" filed is NULL!", cre);
                        } else {
                            Long startDigitsOnly = null;
                            try {
                                // A start value whose digits cannot be parsed skips only that
                                // candidate; the loop goes on with the others.
                                startDigitsOnly = Long.valueOf(cre.getStart().replaceAll("\\D", ""));
                            } catch (NumberFormatException nfe) {
                                log.warn(String.format("getCardRange: failed to extract digits-only " +
                                        "part of the \"start\" field of the card-range [%s]. So, " +
                                        "it will be just skipped.", cre), nfe);
                            }
                            // Example: start "10-00" with count 50 covers 1000 to 1049. Card
                            // "10-49" (1049) matches because 1000 <= 1049 and 1050 > 1049, while
                            // "10-50" passes the LIKE filter but fails this bound.
                            if (null != startDigitsOnly) {
                                // important!
                                // if cre.start <= card.number && card.number < [cre.start + cre.count]
                                // THEN card.number is from diapason [cre.start, cre.start + cre.count - 1]
                                if (startDigitsOnly <= cardNumberDigitsOnly &&
                                        (startDigitsOnly + cre.getCount()) > cardNumberDigitsOnly) {
                                    result = cre;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        log.trace("leaving getCardRange(String). The result is: {}; it took {} [ms]",
                result, System.currentTimeMillis() - stopWatch);
        return result;
    }

	public Properties getHibernateProperties() {
		return hibernateProperties;
	}
	
	/**
	 * Only stores the reference; it takes effect when start() next builds the factory.
	 */
	public void setHibernateProperties(Properties hibernateProperties) {
		this.hibernateProperties = hibernateProperties;
	}
	
	public String[] getMapping() {
		return mapping;
	}

	/**
	 * Only stores the array; the names are read when start() next builds the factory.
	 */
	public void setMapping(String[] mapping) {
		this.mapping = mapping;
	}

	/**
	 * Callback that withTx runs with the transaction's session. call declares no checked
	 * exceptions, so implementations can throw only unchecked ones, which withTx rolls back and
	 * wraps.
	 */
	private interface Tx<T> {
		public T call(Session session);
	}
	
}
