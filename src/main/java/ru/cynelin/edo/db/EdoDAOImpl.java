/*
 * Reads and writes electronic document-flow data in two layers: raw provider packages in
 * edo_raw_documents, accessed through JdbcTemplate and a row mapper, and parsed documents with
 * their positions in vs_edo_documents, accessed through a JDBCMapper. Raw rows are grouped by flow
 * id and then by transaction code. getAllDocuments also adds a parsed SimpleDocument to each flow
 * under the key "VALUES", and the filters and static sort-key methods read that entry back. Filter
 * and sort choices come from one EdoSettings object shared by the class. Multi-statement writes
 * and reads run inside the transaction template.
 */
package ru.cynelin.edo.db;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

import ru.vallera.pos.datasource.jdbc.JDBCMapper;
import ru.vallera.pos.datasource.jdbc.JDBCMapperGetter;
import ru.vallera.pos.datasource.jdbc.JDBCMapperImpl;
import ru.vallera.pos.datasource.jdbc.JDBCTypes;
import ru.vallera.pos.datasource.jdbc.TypeGetterSetter;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.cynelin.edo.AbstractEdoPlugin;
import ru.cynelin.edo.EdoPlugin;
import ru.cynelin.edo.EdoTransaction;
import ru.cynelin.edo.RawEdoDoc;
import ru.cynelin.edo.RawEdoDocStatus;
import ru.cynelin.edo.exceptions.EdoCancellationException;
import ru.cynelin.start.services.db.DBHandler;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.db.SimpleTransactionTemplate;
import ru.cynelin.utils.time.Now;

public class EdoDAOImpl implements JDBCMapperGetter, EdoDAO {

	private static final Logger log = LoggerFactory.getLogger(EdoDAOImpl.class);

	/**
	 * Loaded once when the class initialises and shared by every instance and by the static sort
	 * helpers, so filter and sort values are read from it at each call.
	 */
	private static final EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);

	/**
	 * Этим запросом выбираем все уникальные документы
	 */
	private static final String SELECT_ALL_DOCUMENTS = "" +
		"SELECT DISTINCT ON (e1.doc_flow_id, e1.transaction_code) " +
		"e1.doc_flow_id, " +
		"e1.doc_id, " +
		"e1.reglament_code, " +
		"e1.transaction_code, " +
		"e1.package_state_system_name, " +
		"e1.package_flow_system_name, " +
		"e1.body " +
		"FROM edo_raw_documents e1";
	/**
	 * То же самое, что и выше, но с присоединением таблицы со статусами
	 */
	private static final String SELECT_ALL_DOCUMENTS_WITH_STATUS = "" +
		"SELECT DISTINCT ON (e1.doc_flow_id, e1.transaction_code) e1.doc_flow_id,\n" +
		"e1.doc_id,\n" +
		"e1.reglament_code,\n" +
		"e1.transaction_code,\n" +
		"e1.package_state_system_name,\n" +
		"e1.package_flow_system_name,\n" +
		"e1.body,\n" +
		"d.error_message,\n" +
		"d.confirmed_notice,\n" +
		"d.accept_date,\n" +
		"d.accepted,\n" +
		"d.accepted_notice,\n" +
		"d.send_customer_info,\n" +
		"d.send_customer_notice,\n" +
		"d.corrected,\n" +
		"d.corrected_notice,\n" +
		"d.cancellation_received,\n" +
		"d.cancellation_sent,\n" +
		"d.cancellation_resigned,\n" +
		"d.cancellation_rejected\n" +
		"FROM edo_raw_documents e1\n" +
		"LEFT JOIN vs_edo_documents d ON (e1.doc_flow_id = d.doc_flow_id)";

	/**
	 * Список документов Счёт
	 */
	private static final String SELECT_ALL_INVOICES = "SELECT DISTINCT ON (" +
		"e1.doc_flow_id, e1.transaction_code) e1.doc_flow_id, e1.doc_id, e1.reglament_code," +
		" e1.transaction_code, e1.package_state_system_name, e1.package_flow_system_name, " +
		"e1.body FROM edo_raw_documents e1 WHERE e1.provider = ? AND reglament_code = 'Invoice'";
	/**
	 * Список Документов формализованная часть
	 */
	private static final String SELECT_ALL_FORMALIZED = "SELECT DISTINCT ON (" +
		"e1.doc_flow_id, e1.transaction_code) e1.doc_flow_id, e1.doc_id, e1.reglament_code," +
		" e1.transaction_code, e1.package_state_system_name, e1.package_flow_system_name, " +
		"e1.body FROM edo_raw_documents e1 WHERE e1.provider = ? AND reglament_code = 'Formalized'";
	/**
	 * Список документов Неформализованный документ
	 */
	private static final String SELECT_ALL_NON_FORMALIZED = "SELECT DISTINCT ON (" +
		"e1.doc_flow_id, e1.transaction_code) e1.doc_flow_id, e1.doc_id, e1.reglament_code, " +
		"e1.transaction_code, e1.package_state_system_name, e1.package_flow_system_name, " +
		"e1.body FROM edo_raw_documents e1 JOIN edo_raw_documents e2 ON e1.doc_flow_id = e2.doc_flow_id WHERE e1.provider = ? and e2.reglament_code = 'Nonformalized'";

	/**
	 * По этому запросу выгружаем все документы
	 */
	private static final String SELECT_ALL = SELECT_ALL_DOCUMENTS_WITH_STATUS +
		" WHERE e1.provider = ? AND (e1.reglament_code = 'Invoice' OR e1.reglament_code = 'Formalized' OR e1.reglament_code = 'Nonformalized')";


	/**
	 * DISTINCT ON collapses the left join to at most one row for the fixed flow and transaction
	 * pair, so getRawEdoDoc can use queryForObject without a multiple-rows error.
	 */
	private static final String SELECT_DOC_BY_TRANSACTION = SELECT_ALL_DOCUMENTS_WITH_STATUS +
		" WHERE e1.provider = ? AND e1.doc_flow_id = ? AND e1.transaction_code = ?";

	private final JdbcTemplate jdbcTemplate;
	/**
	 * Serves both the plain queries and the status-joined ones; status fields are filled only when
	 * the result set carries those columns.
	 */
	private final RowMapper<RawEdoDoc> rawMapper;
	/**
	 * Comes from the same DBHandler as jdbcTemplate and groups the statements of each write or
	 * multi-step read.
	 */
	private final SimpleTransactionTemplate t;
	private final JDBCMapper documentsMapper;

	public EdoDAOImpl(DBService dbService) {

		DBHandler dbHandler = dbService.getHandler();

		this.jdbcTemplate = dbHandler.getJdbcTemplate();
		this.t = dbHandler.getTransactionTemplate();

		rawMapper = (rs, rowNum) -> {

			RawEdoDoc row = new RawEdoDoc(
				rs.getString("doc_flow_id"),
				rs.getString("doc_id"),
				rs.getString("reglament_code"),
				rs.getString("transaction_code"),
				rs.getBytes("body")
			)
				.setPackageStateSystemName(rs.getString("package_state_system_name"))
				.setPackageFlowSystemName(rs.getString("package_flow_system_name"));

			// status columns exist only in the queries joined with vs_edo_documents
			try {
				// A null accept_date stays null instead of failing in toLocalDateTime. Boolean
				// columns read with getBoolean come back false when the joined row is absent,
				// because JDBC maps SQL NULL to false.
				LocalDateTime acceptDate = Optional.ofNullable(rs.getTimestamp("accept_date")).map(Timestamp::toLocalDateTime).orElse(null);

				// When a column is missing, the getter throws and the catch skips every remaining
				// setter, so the row keeps whatever status defaults RawEdoDoc has.
				row
					.setErrorMessage(rs.getString("error_message"))
					.setConfirmedNotice(rs.getBoolean("confirmed_notice"))
					.setAcceptDate(acceptDate)
					.setAcceptedNotice(rs.getBoolean("accepted_notice"))
					.setSendCustomerInfo(rs.getBoolean("send_customer_info"))
					.setSendCustomerNotice(rs.getBoolean("send_customer_notice"))
					.setCorrected(rs.getBoolean("corrected"))
					.setCorrectedNotice(rs.getBoolean("corrected_notice"))
					.setCancellationReceived(rs.getBoolean("cancellation_received"))
					.setCancellationSent(rs.getBoolean("cancellation_sent"))
					.setCancellationResigned(rs.getBoolean("cancellation_resigned"))
					.setCancellationRejected(rs.getBoolean("cancellation_rejected"));
			} catch (Exception ignore) {
			}

			return row;
		};

		/*
		 * Регистрируем преобразования типов для записи в БД и чтения из БД.
		 */
		documentsMapper = new JDBCMapperImpl(dbService);
		// Registers both entity classes and byte[] so the mapper's insert, update and select calls
		// know them. The wrappers below tell JDBCTypes how to bind and read these types.
		documentsMapper.addEntities(new Class[]{
			DocumentEntity.class, DocumentPositionEntity.class, byte[].class
		});

		// addWrapper is a static call, so these bindings apply to the JDBCTypes registry as a
		// whole, and each new instance registers them again.
		JDBCTypes.addWrapper(byte[].class, new TypeGetterSetter() {
			public void set(PreparedStatement stmt, int position, Object In) throws SQLException {
				if (In == null) stmt.setNull(position, Types.BINARY);
				else stmt.setBytes(position, (byte[]) In);

			}

			public Object get(ResultSet cursor, String field, Class<?> fieldClass) throws SQLException {
				return cursor.getBytes(field);
			}
		});
		JDBCTypes.addWrapper(DocumentEntity.class, new TypeGetterSetter() {
			public void set(PreparedStatement stmt, int position, Object In) throws SQLException {
				// A DocumentEntity is bound as its numeric id; for example, a reference to
				// document 42 binds 42 as BIGINT. getId must be non-null here, or unboxing throws.
				if (In == null) stmt.setNull(position, Types.BIGINT);
				else stmt.setLong(position, ((DocumentEntity) In).getId());

			}

			public Object get(ResultSet cursor, String field, Class<?> fieldClass) throws SQLException {
				// Ignores the field name and builds a whole DocumentEntity from the current cursor
				// row.
				return ((JDBCMapperImpl) documentsMapper).readObject(DocumentEntity.class, cursor);
			}
		});
		JDBCTypes.addWrapper(LocalDateTime.class, new TypeGetterSetter() {
			public void set(PreparedStatement stmt, int position, Object In) throws SQLException {
				// Null binds as a DATE null. A non-null value is converted through the JVM default
				// zone, and the read path uses toLocalDateTime in the same zone, so the wall-clock
				// value round-trips.
				if (In == null) stmt.setNull(position, Types.DATE);
				else
					stmt.setTimestamp(position, Timestamp.from(((LocalDateTime) In).atZone(ZoneId.systemDefault()).toInstant()));

			}

			public Object get(ResultSet cursor, String field, Class<?> fieldClass) throws SQLException {
				Timestamp timestamp = cursor.getTimestamp(field);
				return timestamp == null ? null : timestamp.toLocalDateTime();
			}
		});
	}

	/**
	 * Exposes the mapper together with the entity registrations made in the constructor.
	 */
	public JDBCMapper getJDBCMapper() {
		return documentsMapper;
	}

	/*
	 * COMMON
	 */

	@Override
	public Map<String, Map<String, RawEdoDoc>> getAllDocuments(
		EdoProvider provider, AbstractEdoPlugin edoPlugin, Consumer<Double> percentConsumer, Predicate<EdoPlugin> needInterrupt
	) {

		// -1 is reported before the query runs, and 0 once rows are loaded; what the negative
		// value means is left to the consumer.
		percentConsumer.accept(-1.0);

		// toMap would throw IllegalStateException on a repeated transaction code within one flow;
		// the DISTINCT ON in the query keeps a single row per flow and code.
		Map<String, Map<String, RawEdoDoc>> data = jdbcTemplate.query(
			SELECT_ALL, rawMapper, provider.getName()
		).stream()
			.collect(
				Collectors.groupingBy(RawEdoDoc::getDocFlowId, Collectors.toMap(RawEdoDoc::getTransactionCode, Function.identity()))
			);

		// Only displayable statuses count. If none remain, the set is empty and applyFilters lets
		// every status through.
		Set<RawEdoDocStatus> statusFilter = edoSettings.getLastUsedStatusFilter().stream().filter(RawEdoDocStatus::displayable).collect(Collectors.toSet());

		percentConsumer.accept(0.0);

		int size = data.size();
		// Starts at 1, so the first report is already a share of the total: with 4 flows the
		// consumer gets 25, 50, 75 and 100. With no flows the loop never runs and nothing is
		// divided.
		double processed = 1.0;

		Map<String, Map<String, RawEdoDoc>> result = new HashMap<>();

		for (Map.Entry<String, Map<String, RawEdoDoc>> entry : data.entrySet()) {

			// Must run before applyFilters, which reads the "VALUES" entry this adds.
			createFilterValues(edoPlugin, entry);

			if (applyFilters(entry, statusFilter))
				result.put(entry.getKey(), entry.getValue());

			percentConsumer.accept(100.0 * processed++ / size);

			// Checked after each flow; an interrupt throws, and the partly built result is
			// discarded.
			if (needInterrupt.test(edoPlugin)) {
				throw new EdoCancellationException();
			}
		}

		// Each returned inner map still holds its "VALUES" entry, which getSortField and
		// getSecondSortField need.
		return result;
	}

	/**
	 * A flow passes only when every condition holds. An empty type-filter list makes anyMatch
	 * false, so nothing passes. A blank sender name passes the sender check, and an empty or null
	 * sender filter matches every name. A missing date range or an empty status set imposes no
	 * limit.
	 */
	private boolean applyFilters(Map.Entry<String, Map<String, RawEdoDoc>> entry, Set<RawEdoDocStatus> statusFilter) {
		// A flow whose SimpleDocument could not be built has no entry here and is excluded.
		SimpleDocument document = (SimpleDocument) entry.getValue().get("VALUES");

		return (
			document != null &&
				edoSettings.getLastUsedTypeFilter().stream().anyMatch(e -> e.getFilter2().test(document)) &&
				edoSettings.getLastUsedReceiverFilter().getFilter2().test(document) &&
				(StringUtils.isBlank(document.getSenderName()) || StringUtils.containsIgnoreCase(document.getSenderName(), StringUtils.trimToEmpty(edoSettings.getLastUsedSenderNameFilter()))) &&
				Optional.ofNullable(edoSettings.getLastUsedDatesFilter()).map(r -> r.contains(document.getDocDate())).orElse(true) &&
				(statusFilter.isEmpty() || statusFilter.contains(document.getStatus()))
		);
	}

	/**
	 * Builds the SimpleDocument once per flow and stores it in the flow's own map; an existing
	 * entry is kept. If construction throws, the flow is left without one.
	 */
	private void createFilterValues(
		AbstractEdoPlugin edoPlugin, Map.Entry<String, Map<String, RawEdoDoc>> entry
	) {
		if (!entry.getValue().containsKey("VALUES")) {
			try {
				SimpleDocument value = new SimpleDocument(edoPlugin, entry.getValue());
				entry.getValue().put("VALUES", value);
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * docDate and acceptDate sort newest first. Every other field, including an unset one, uses
	 * natural order.
	 */
	public static <T> Comparator<T> getSortDirection() {
		if (StringUtils.equalsAny(edoSettings.getSortField(), "docDate", "acceptDate"))
			return Collections.reverseOrder();
		else
			return (Comparator<T>) Comparator.naturalOrder();
	}

	/**
	 * Returns the key for the configured sort field and fills gaps so comparison never meets null.
	 * A missing status becomes NEW, a missing number or sender becomes an empty string, a missing
	 * doc date becomes today at midnight, and a missing accept date becomes the current moment. An
	 * unknown field, a flow without "VALUES", or any exception gives "".
	 */
	public static Comparable<?> getSortField(Map.Entry<String, Map<String, RawEdoDoc>> entry) {
		try {
			return (Comparable<?>) Optional.ofNullable((SimpleDocument) entry.getValue().get("VALUES")).map(doc -> {
				switch (edoSettings.getSortField()) {
					case "status":
						return (Serializable) ObjectUtils.defaultIfNull(doc.getStatus(), RawEdoDocStatus.NEW);
					case "docNumber":
						return (Serializable) ObjectUtils.defaultIfNull(doc.getDocNumber(), "");
					case "senderName":
						return (Serializable) ObjectUtils.defaultIfNull(doc.getSenderName(), "");
					case "docDate":
						return ObjectUtils.defaultIfNull(doc.getDocDate(), Now.localDate()).atStartOfDay();
					case "acceptDate":
						return (Serializable) ObjectUtils.defaultIfNull(doc.getAcceptDate(), Now.localDateTime());
					default:
						return ("");
				}
			}).orElse("");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The secondary key is the document date at the start of the day. Without a date it is today
	 * at midnight; without "VALUES", or on error, it is the current moment.
	 */
	public static Comparable<?> getSecondSortField(Map.Entry<String, Map<String, RawEdoDoc>> entry) {
		try {
			return Optional.ofNullable((SimpleDocument) entry.getValue().get("VALUES")).map(doc -> ObjectUtils.defaultIfNull(doc.getDocDate(), Now.localDate()).atStartOfDay()).orElse(Now.localDateTime());
		} catch (Exception e) {
			return Now.localDateTime();
		}
	}

	/**
	 * Groups rows like getAllDocuments but without filters, "VALUES" entries or progress. The
	 * query has no status columns, so status fields keep their defaults.
	 */
	@Override
	public Map<String, Map<String, RawEdoDoc>> getAllInvoices(EdoProvider provider) {
		return jdbcTemplate.query(SELECT_ALL_INVOICES, rawMapper, provider.getName()).stream()
			.collect(
				Collectors.groupingBy(RawEdoDoc::getDocFlowId, Collectors.toMap(RawEdoDoc::getTransactionCode, Function.identity()))
			);
	}

	@Override
	public Map<String, Map<String, RawEdoDoc>> getAllFormalized(EdoProvider provider) {
		return jdbcTemplate.query(SELECT_ALL_FORMALIZED, rawMapper, provider.getName()).stream()
			.collect(
				Collectors.groupingBy(RawEdoDoc::getDocFlowId, Collectors.toMap(RawEdoDoc::getTransactionCode, Function.identity()))
			);
	}

	/**
	 * Returns every row of any flow that has at least one Nonformalized row, so other reglament
	 * codes in that flow come back too.
	 */
	@Override
	public Map<String, Map<String, RawEdoDoc>> getAllNonFormalized(EdoProvider provider) {
		return jdbcTemplate.query(SELECT_ALL_NON_FORMALIZED, rawMapper, provider.getName()).stream()
			.collect(
				Collectors.groupingBy(RawEdoDoc::getDocFlowId, Collectors.toMap(RawEdoDoc::getTransactionCode, Function.identity()))
			);
	}

	@Override
	public boolean rawDocumentExists(EdoProvider provider, String docFlowId, String docId, String reglamentCode, String transactionCode) {
		// EXISTS always yields exactly one row, so a missing document gives false rather than an
		// exception. All five key columns must match.
		return jdbcTemplate.queryForObject("" +
				"SELECT EXISTS(SELECT 1 FROM edo_raw_documents WHERE provider = ? AND doc_flow_id = ? AND doc_id = ? AND reglament_code = ? AND transaction_code = ?)",
			Boolean.class,
			provider.getName(), docFlowId, docId, reglamentCode, transactionCode
		);
	}

	/**
	 * Returns null instead of throwing when the flow has no row for this transaction code.
	 */
	@Override
	public RawEdoDoc getRawEdoDoc(EdoProvider provider, String docFlowId, EdoTransaction edoTransaction) {
		try {
			return jdbcTemplate.queryForObject(
				SELECT_DOC_BY_TRANSACTION,
				rawMapper,
				provider.getName(), docFlowId, edoTransaction.getCode()
			);
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	@Override
	public byte[] getBody(String docFlowId, String docId, String reglamentCode, String transactionCode) {
		// Expects exactly one matching row: none raises EmptyResultDataAccessException, and
		// several raise IncorrectResultSizeDataAccessException.
		return jdbcTemplate.queryForObject(
			"SELECT body FROM edo_raw_documents WHERE doc_flow_id = ? AND doc_id = ? AND reglament_code = ? AND transaction_code = ?",
			byte[].class,
			docFlowId, docId, reglamentCode, transactionCode
		);
	}

	@Override
	public void saveRawDocument(EdoProvider provider, RawEdoDoc rawEdoDoc, LocalDateTime dateTime) {

		log.debug("Inserting new edo with flowId {} and id {}", rawEdoDoc.getDocFlowId(), rawEdoDoc.getDocId());

		// The existence check and the write run in one inTransaction call. Rows are matched on
		// provider, flow id, doc id, reglament code and transaction code.
		t.inTransaction(s -> {
			if (rawDocumentExists(provider, rawEdoDoc.getDocFlowId(), rawEdoDoc.getDocId(), rawEdoDoc.getReglamentCode(), rawEdoDoc.getTransactionCode())) {
				// An existing row gets the new request date, package names and body; its key
				// columns stay unchanged.
				jdbcTemplate.update(
					"UPDATE edo_raw_documents SET " +
						"request_date = ?, " +
						"package_state_system_name = ?, " +
						"package_flow_system_name = ?, " +
						"body = ? " +
						"WHERE provider = ? " +
						"AND doc_flow_id = ? AND doc_id = ? AND reglament_code = ? AND transaction_code = ?",
					dateTime,
					rawEdoDoc.getPackageStateSystemName(),
					rawEdoDoc.getPackageFlowSystemName(),
					rawEdoDoc.getBody(),
					provider.getName(), rawEdoDoc.getDocFlowId(), rawEdoDoc.getDocId(), rawEdoDoc.getReglamentCode(), rawEdoDoc.getTransactionCode()
				);
			} else {
				jdbcTemplate.update(
					"INSERT INTO edo_raw_documents (provider, request_date, doc_flow_id, doc_id, reglament_code, transaction_code, package_state_system_name, package_flow_system_name, body) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
					provider.getName(),
					dateTime,
					rawEdoDoc.getDocFlowId(),
					rawEdoDoc.getDocId(),
					rawEdoDoc.getReglamentCode(),
					rawEdoDoc.getTransactionCode(),
					rawEdoDoc.getPackageStateSystemName(),
					rawEdoDoc.getPackageFlowSystemName(),
					rawEdoDoc.getBody()
				);
			}
		});
	}

	@Override
	public void deleteDocument(@NotNull String docId) {
		// Removes raw rows and parsed document rows with this doc id in one inTransaction call,
		// across all flows and providers.
		t.inTransaction(s -> {
			jdbcTemplate.update("DELETE FROM edo_raw_documents WHERE doc_id = ?", docId);
			documentsMapper.deleteFrom(DocumentEntity.class, "WHERE doc_id = :doc_id", docId);
		});
	}

	@Override
	public void deleteDocument(String docFlowId, EdoTransaction... transactions) {
		// Each code is quoted and joined, so codes A and B give IN ('A','B'); only the flow id is
		// bound as a parameter.
		String codes = Stream.of(transactions).map(t -> "'" + t.getCode() + "'").collect(Collectors.joining(","));
		t.inTransaction(s -> jdbcTemplate.update("DELETE FROM edo_raw_documents WHERE doc_flow_id = ? AND transaction_code IN (" + codes + ")", docFlowId));
	}

	@Override
	public void resetErpSentDocuments() {
		// Clears erp_sent on every document row at once, regardless of provider.
		t.inTransaction(s -> jdbcTemplate.execute("UPDATE vs_edo_documents SET erp_sent = false WHERE erp_sent = true"));
	}

	/*
	 * DOCUMENTS
	 */

	@Override
	public void saveDocument(DocumentEntity document) {

		t.inTransaction(s -> {
			// A null id marks a new document, which is inserted before its positions. A non-null
			// id updates the document and then each position in its current list.
			if (document.getId() == null) {
				documentsMapper.insert(document);
				for (DocumentPositionEntity pos : document.getPositions())
					documentsMapper.insert(pos);
			} else {
				documentsMapper.update(document);
				for (DocumentPositionEntity pos : document.getPositions())
					documentsMapper.update(pos);
			}
		});

	}

	@Override
	public DocumentEntity getDocument(String docFlowId, String docId) {
		// Reading, duplicate cleanup and position loading share one transaction call; any
		// exception is logged with both ids and rethrown.
		return t.inTransaction(() -> {
			try {
				DocumentEntity result = null;

				List<DocumentEntity> list = documentsMapper.selectList(DocumentEntity.class, "SELECT * FROM vs_edo_documents WHERE doc_flow_id = :doc_flow_id AND doc_id = :doc_id", docFlowId, docId);

				// The DELETE has no condition on the requested ids, so it removes older duplicates
				// of every flow and doc id pair in the table, keeping the highest id of each.
				if (list.size() > 1) {
					// keep only the latest of duplicated rows
					documentsMapper.execSQL(
						"DELETE FROM vs_edo_documents d1 USING vs_edo_documents d2 " +
							"WHERE d1.id < d2.id AND d1.doc_flow_id = d2.doc_flow_id AND d1.doc_id = d2.doc_id");

					// Returns the row the DELETE kept: with ids 5 and 9, row 5 is deleted and 9 is
					// returned.
					result = list.stream().max(Comparator.comparing(DocumentEntity::getId)).orElse(null);

				} else if (list.size() == 1)
					result = list.get(0);

				if (result != null) {
					// Loaded positions are appended to the list the entity already holds, and each
					// points back to this document.
					DocumentEntity finalResult = result;
					// positions
					result.getPositions().addAll(getDocumentPositions(finalResult));

				}

				return result;

			} catch (Exception e) {
				log.error("docFlowId: '{}'; docId: '{}'", docFlowId, docId, e);
				throw e;
			}
		});
	}

	/**
	 * Positions are matched by id_document, so the document must already have an id. setDocument
	 * returns the position itself, which lets map keep each element.
	 */
	private List<DocumentPositionEntity> getDocumentPositions(DocumentEntity document) {
		return documentsMapper.selectList(
			DocumentPositionEntity.class,
			"SELECT * FROM vs_edo_document_positions WHERE id_document = :id_document",
			document.getId()
		)
			.stream().map(p -> p.setDocument(document)).collect(Collectors.toList());
	}

}
