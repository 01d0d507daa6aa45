package ru.vallera.pos.datasource;

import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.spi.PersistenceUnitTransactionType;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.ejb.EntityManagerFactoryImpl;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.service.ServiceRegistryBuilder;

/**
 * Общие настройки и сборка фабрик Hibernate для баз кассы.
 */
public interface IHibernateConsts {

	/** Режимы hibernate.hbm2ddl.auto. */
	enum MAPPING_MODE {
		validate, update, create
	}

	String HBM2DDL_AUTO = "hibernate.hbm2ddl.auto";

	/**
	 * Настраивает проверку соответствия схемы БД сущностям при сборке фабрики.
	 */
	static void fillValidateParams(Configuration cfg) {
		cfg.setProperty(HBM2DDL_AUTO, MAPPING_MODE.validate.toString());
	}

	/**
	 * Собирает фабрику сессий из свойств, xml-маппингов и классов сущностей.
	 */
	@SuppressWarnings("rawtypes")
	static SessionFactory createSessionFactory(Properties properties, Configuration cfg, String[] mapping, List<Class> entities) {
		cfg.addProperties(properties);
		if (mapping != null) {
			for (String resource : mapping) {
				cfg.addResource(resource);
			}
		}
		if (entities != null) {
			for (Class entity : entities) {
				cfg.addAnnotatedClass(entity);
			}
		}
		ServiceRegistry serviceRegistry = new ServiceRegistryBuilder().applySettings(cfg.getProperties()).buildServiceRegistry();
		return cfg.buildSessionFactory(serviceRegistry);
	}

	/**
	 * Собирает JPA-фабрику по той же конфигурации и реестру служб, что и фабрика сессий.
	 */
	static EntityManagerFactory createEMF(SessionFactory sessionFactory, Configuration cfg, String persistenceUnitName) {
		ServiceRegistry serviceRegistry = ((SessionFactoryImplementor) sessionFactory).getServiceRegistry();
		return new EntityManagerFactoryImpl(PersistenceUnitTransactionType.RESOURCE_LOCAL, true, null, cfg,
				serviceRegistry, persistenceUnitName);
	}
}
