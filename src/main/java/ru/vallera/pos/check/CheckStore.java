package ru.vallera.pos.check;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.engine.spi.EntityEntry;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

import ru.vallera.pos.datasource.IHibernateConsts;
import ru.vallera.pos.datasource.XDataSource;
import ru.vallera.pos.datasource.XDataSourceImpl;

/**
 * База документов кассы: чеки, позиции, оплаты, смены, сеансы и денежные документы (таблицы ch_*) в
 * PostgreSQL кассы через XDataSource. Таблицы создаются при старте, как их создает база карт
 * (hbm2ddl update). Один EntityManager на все время работы: загруженные сущности остаются под его
 * управлением, их изменения записываются при каждом сохранении; ключи выдает hibernate_sequence.
 */
class CheckStore {

	@SuppressWarnings("rawtypes")
	static final List<Class> ENTITIES = List.of(
			UserEntity.class, SessionEntity.class, ShiftEntity.class, ShiftStatusData.class, DocumentEntity.class,
			PurchaseEntity.class, PositionEntity.class, PositionSpiritsEntity.class, PositionTobaccoEntity.class,
			PositionShoesEntity.class, PositionServiceEntity.class, PositionMobilePayEntity.class, PositionLotteryEntity.class,
			PositionCFTGiftCardEntity.class, MeasurePositionEntity.class, PurchaseTaxesEntity.class, PurchaseCardsEntity.class,
			PurchaseCustomerEntity.class, IntroductionEntity.class, WithdrawalEntity.class, InventoryEntity.class,
			ReportShiftEntity.class, ReportShiftTaxesEntity.class, ReportPaymentTypeEntity.class, LegalEntity.class,
			ManualAdvertisingActionEntity.class, ManualPurchaseAdvertisingActionEntity.class,
			ManualPositionAdvertisingActionEntity.class, EmptyDocumentEntity.class,
			ru.vallera.pos.payments.PaymentEntity.class, ru.vallera.pos.payments.CashPaymentEntity.class,
			ru.vallera.pos.payments.BarterPaymentEntity.class, ru.vallera.pos.payments.PostPaymentEntity.class,
			ru.vallera.pos.payments.PrePaymentEntity.class, ru.vallera.pos.payments.PaymentExtDataEntity.class,
			ru.vallera.pos.payments.PaymentTransactionEntity.class, ru.vallera.pos.payments.PaymentTransactionSlipEntity.class,
			ru.vallera.pos.payments.BankCardPaymentEntity.class, ru.vallera.pos.payments.BankCardPaymentTransactionEntity.class,
			ru.vallera.pos.payments.ChildrenCardPaymentEntity.class, ru.vallera.pos.payments.BonusCardPaymentEntity.class,
			ru.vallera.pos.payments.GiftCardPaymentEntity.class, ru.vallera.pos.registration.RegistrationEntity.class);

	private final XDataSource dataSource;
	private final EntityManager em;
	private final SessionFactory sessionFactory;

	CheckStore(Properties hibernateProperties) {
		Properties properties = new Properties();
		properties.putAll(hibernateProperties);
		properties.setProperty(IHibernateConsts.HBM2DDL_AUTO, IHibernateConsts.MAPPING_MODE.update.toString());
		dataSource = new XDataSourceImpl("check_PU", properties, null, ENTITIES, null, false);
		em = dataSource.getEntityManager();
		sessionFactory = dataSource.getSessionFactory();
	}

	EntityManagerFactory getEntityManagerFactory() {
		return dataSource.getEntityManagerFactory();
	}

	/**
	 * Записывает сущность и все, что от нее зависит (новые позиции, оплаты, транзакции и пр.), и
	 * изменения загруженных сущностей.
	 */
	synchronized void save(Object entity) {
		Map.Entry<Object, EntityEntry>[] saved = entries();
		em.getTransaction().begin();
		try {
			persistNew(entity, Collections.newSetFromMap(new IdentityHashMap<>()));
			em.getTransaction().commit();
		} catch (RuntimeException e) {
			Map.Entry<Object, EntityEntry>[] all = entries();
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			// Откат отсоединяет все сущности, а неудачная фиксация оставляет в контексте свои действия: контекст
			// очищается, новые сущности этого сохранения теряют ключ (запишутся снова), записанные раньше
			// присоединяются снова и записываются при следующем сохранении
			em.clear();
			Set<Object> kept = Collections.newSetFromMap(new IdentityHashMap<>());
			Arrays.stream(saved).forEach(s -> kept.add(s.getKey()));
			Arrays.stream(all).map(Map.Entry::getKey).filter(o -> !kept.contains(o) && o instanceof ru.vallera.pos.PKGenerated)
					.forEach(o -> ((ru.vallera.pos.PKGenerated) o).setId(null));
			kept.forEach(em.unwrap(Session.class)::update);
			throw e;
		}
	}

	private Map.Entry<Object, EntityEntry>[] entries() {
		return ((SessionImplementor) em.unwrap(Session.class)).getPersistenceContext().reentrantSafeEntityEntries();
	}

	synchronized void remove(Object entity) {
		if (em.contains(entity)) {
			em.getTransaction().begin();
			em.remove(entity);
			em.getTransaction().commit();
		}
	}

	synchronized <T> List<T> list(String query, Class<T> type) {
		return em.createQuery(query, type).getResultList();
	}

	/** Выполняет SQL с именованными параметрами (строки и числа; null - число). */
	synchronized List<?> execute(String sql, Map<String, Object> parameters) {
		em.getTransaction().begin();
		try {
			em.flush();
			SQLQuery query = em.unwrap(Session.class).createSQLQuery(sql);
			parameters.forEach((name, value) -> query.setParameter(name, value,
					value instanceof String ? StandardBasicTypes.STRING : value instanceof Boolean ? StandardBasicTypes.BOOLEAN
							: value instanceof Integer ? StandardBasicTypes.INTEGER : StandardBasicTypes.LONG));
			List<?> result = sql.trim().toUpperCase().startsWith("SELECT") ? query.list() : Collections.singletonList(query.executeUpdate());
			em.getTransaction().commit();
			return result;
		} catch (RuntimeException e) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			throw e;
		}
	}

	/** Выполняет скрипт из ресурсов (таблица отметок отправки и функции переотправки). */
	synchronized void runScript(String resource) {
		em.unwrap(Session.class).doWork(connection -> {
			ScriptUtils.executeSqlScript(connection, new EncodedResource(new ClassPathResource(resource), StandardCharsets.UTF_8));
			if (!connection.getAutoCommit()) {
				connection.commit();
			}
		});
	}

	/** Отметки отправки документов на сервер: ключ документа, отправлен, неудачные попытки, статус чека при отправке. */
	@SuppressWarnings("unchecked")
	List<Object[]> sentMarks(String server) {
		return (List<Object[]>) execute("SELECT id_document, sent, try_count, check_status FROM ch_document_sent WHERE server = :server",
				Map.of("server", server));
	}

	void writeMark(String server, DocumentEntity document, boolean sent, int tryCount, CheckStatus status) {
		Map<String, Object> parameters = new java.util.HashMap<>();
		parameters.put("id", document.getId());
		parameters.put("server", server);
		parameters.put("sent", sent);
		parameters.put("try_count", tryCount);
		parameters.put("status", status == null ? "" : status.name());
		execute("INSERT INTO ch_document_sent (id_document, server, sent, try_count, check_status) VALUES (:id, :server, :sent, :try_count, NULLIF(:status, ''))"
				+ " ON CONFLICT (id_document, server) DO UPDATE SET sent = EXCLUDED.sent, try_count = EXCLUDED.try_count, check_status = EXCLUDED.check_status",
				parameters);
	}

	synchronized void close() {
		em.close();
		dataSource.getEntityManagerFactory().close();
		dataSource.stop();
	}

	/**
	 * Новые сущности (без ключа) сохраняются, сущности с заданным ключом (единица измерения, налоги
	 * чека) сливаются с записанными; обходятся связи "ко многим" и еще не сохраненные связи "к одному".
	 */
	private void persistNew(Object entity, Set<Object> seen) {
		if (entity == null || !seen.add(entity)) {
			return;
		}
		ClassMetadata meta = sessionFactory.getClassMetadata(Hibernate.getClass(entity));
		if (meta == null) {
			return;
		}
		SessionImplementor session = (SessionImplementor) em.unwrap(Session.class);
		String[] names = meta.getPropertyNames();
		Type[] types = meta.getPropertyTypes();
		for (int i = 0; i < types.length; i++) {
			Object value = meta.getPropertyValue(entity, names[i]);
			if (types[i].isEntityType() && value != null && !em.contains(value)) {
				ClassMetadata target = sessionFactory.getClassMetadata(Hibernate.getClass(value));
				if (target != null && target.getIdentifier(value, session) != null && !(value instanceof ru.vallera.pos.PKGenerated)) {
					meta.setPropertyValue(entity, names[i], em.merge(value));
				} else {
					persistNew(value, seen);
				}
			}
		}
		if (!em.contains(entity)) {
			if (meta.getIdentifier(entity, session) == null) {
				em.persist(entity);
			} else if (!(entity instanceof ru.vallera.pos.PKGenerated)) {
				em.merge(entity);
			}
		}
		for (int i = 0; i < types.length; i++) {
			if (types[i].isCollectionType()) {
				Object value = meta.getPropertyValue(entity, names[i]);
				if (value instanceof Collection && Hibernate.isInitialized(value)) {
					for (Object element : new ArrayList<>((Collection<?>) value)) {
						persistNew(element, seen);
					}
				}
			}
		}
	}
}
