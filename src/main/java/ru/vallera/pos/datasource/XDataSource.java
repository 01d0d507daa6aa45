package ru.vallera.pos.datasource;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Contract for a Hibernate-backed source offering both the JPA and the native Session API.
 */
public interface XDataSource {

	// *************************************** Работа с сущностью EntityManager (Hibernate модуль)

	EntityManagerFactory getEntityManagerFactory();
	SessionFactory getSessionFactory();
	/**
	 * <p>Возвращает EntityManager и запускает транзакцию с ним.
	 * <p>После использования EntityManager следует вызвать {@link #commitEMTransaction(EntityManager)}
	 * или {@link #rollbackEMTransaction(EntityManager)}
	 * @return EntityManager
	 */
	EntityManager startEMTransaction();
	EntityManager getEntityManager();
	/**
	 * Pass the same EntityManager that startEMTransaction returned.
	 */
	void commitEMTransaction( EntityManager em );
	void rollbackEMTransaction( EntityManager em );
	Session getSession();
	/**
	 * Failures surface as unchecked RuntimeException, so the compiler does not force callers to
	 * handle them.
	 */
	void execNativeSQL( String[] sql ) throws RuntimeException;
	void execNativeSQL( String sql ) throws RuntimeException;
	Object execNativeSQLSelectSingleObject( String sql ) throws RuntimeException;

	void stop();
}
