/*
 * Builds the Hibernate setup for one module from an optional config file, a Properties set and a
 * set of entity class names: first a SessionFactory, then a resource-local EntityManagerFactory
 * and a single EntityManager that every caller shares. All of this happens in run inside a block
 * synchronized on the lock object, run either on a one-shot background thread or on the caller's
 * thread. Holding getLock() blocks while run is inside that block, and until run finishes
 * successfully getSession and getEntityManager see no EntityManager.
 */
package ru.vallera.pos.datasource;

import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.spi.PersistenceUnitTransactionType;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.ejb.EntityManagerFactoryImpl;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.service.ServiceRegistryBuilder;

/**
 * Implements Runnable so that the constructor can pass itself to an executor.
 */
public class IDataSource implements Runnable {

	private Object lock = new Object();
	private final Logger LOG = Logger.getLogger(IDataSource.class);
	private Set<String> entityList;
	private String hibernateConfig;
	private Properties hibernateProperties;
	private SessionFactory sessionFactory;
	private EntityManagerFactory emf;
	private EntityManager em;
	private String moduleName;

	/**
	 * Инициализация сессии и пр. может занимать время, поэтому
	 * дается возможность делать это в отдельном потоке.
	 * 
	 * @param moduleName
	 * - Имя модуля
	 * @param entityList
	 * - Список основных Entity
	 * @param hibernateProperties
	 * - свойства системы настройки hibernate
	 * @param hibernateConfig
	 * - Путь до hibernate.cfg.xml
	 * @param threadStart
	 * - Стартовать ли в отдельном потоке.
	 * 
	 */
	public IDataSource(String moduleName, Set<String> entityList,
			Properties hibernateProperties, String hibernateConfig,
			boolean threadStart) {
		this.moduleName = moduleName;
		this.entityList = entityList;
		this.hibernateConfig = hibernateConfig;
		this.hibernateProperties = hibernateProperties;
		// The constructor returns at once here, so em can still be null when a caller reaches
		// getSession or getEntityManager; shutdown lets the task that was already submitted
		// finish, and then the thread ends.
		if (threadStart) {
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(this);
			executor.shutdown();
		} else {
			run();
		}
	}

	public Session getSession() {
		// The EntityManager delegate is cast to a Hibernate Session; if setup failed, em is null
		// and this throws a NullPointerException.
		return (Session) em.getDelegate();
	}

	public EntityManager getEntityManager(){
		return em;
	}

	public Object getLock() {
		return lock;
	}

	@Override
	public void run() {
		long time = System.currentTimeMillis();
		synchronized (lock) {
			long t = System.currentTimeMillis();
			LOG.info("Start " + moduleName
					+ ": time of create resourceBundle = " + (System.currentTimeMillis() - t)
					+ " ms");

			t = System.currentTimeMillis();
			Configuration cfg = new Configuration();
			LOG.info("Start " + moduleName
					+ ": time of create AnnotationConfiguration = "
					+ (System.currentTimeMillis() - t) + " ms");

			// Without a config file path, only the properties and the entity list configure
			// Hibernate.
			if (hibernateConfig != null) {
				t = System.currentTimeMillis();
				cfg.configure(hibernateConfig);
				LOG.info("Start " + moduleName
						+ ": time of configure hibernate = "
						+ (System.currentTimeMillis() - t) + " ms");
			}

			t = System.currentTimeMillis();
			cfg.setProperties(hibernateProperties);
			LOG.info("Start " + moduleName
					+ ": time of setting hibernate properties = "
					+ (System.currentTimeMillis() - t) + " ms");

			try {
				t = System.currentTimeMillis();
				// A bad class is logged and skipped. Later classes are still added, and setup
				// goes on to build the factory.
				for (String classMap : entityList) {
					try {
						cfg.addClass(Class.forName(classMap));
					} catch (MappingException e) {
						LOG.error("Error mapping entity (" + moduleName + ")", e);
					} catch (ClassNotFoundException e) {
						LOG.error("Entity class not found (" + moduleName + ")", e);
					}
				}

				LOG.info("Start " + moduleName
						+ ": time of configure hibernate mappping = "
						+ (System.currentTimeMillis() - t) + " ms");
				t = System.currentTimeMillis();

			} catch (MappingException e) {
				LOG.error("Error mapping entity (" + moduleName + ")", e);
			}

			try {
				t = System.currentTimeMillis();
				IHibernateConsts.fillValidateParams(cfg);
				LOG.info("Start " + moduleName
						+ ": time of fill and validating hibertnate config = "
						+ (System.currentTimeMillis() - t) + " ms");
				t = System.currentTimeMillis();
				cfg.setProperties(hibernateProperties); // свойства
				// устанавливаются еще раз
				// после fillValidateParams
				ServiceRegistry serviceRegistry = new ServiceRegistryBuilder().applySettings(cfg.getProperties()).buildServiceRegistry();
				sessionFactory = cfg.buildSessionFactory(serviceRegistry);

				// The persistence unit is named after the module, for example a module "goods"
				// gives "goods_PU".
				emf = new EntityManagerFactoryImpl(PersistenceUnitTransactionType.RESOURCE_LOCAL, true, null, cfg, serviceRegistry, moduleName+"_PU");
				// One EntityManager is created here and returned to every caller, so it is shared
				// and not opened again per request.
				em = emf.createEntityManager();
				LOG.info("Start " + moduleName
						+ ": time of build hibernate session = "
						+ (System.currentTimeMillis() - t) + " ms");
			} catch (HibernateException he) {
				LOG.error("Вероятно структура данных обновилась, а схема БД "
							+ moduleName + " нет. Загрузим в <hbm2ddl=update>.", he);
			}
		}
		// This time counts from before the lock was taken, so it includes any wait for another
		// thread holding the lock.
		LOG.info("Time of loading goods = "
				+ (System.currentTimeMillis() - time) + " ms");
	}

}
