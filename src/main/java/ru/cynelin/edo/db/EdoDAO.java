package ru.cynelin.edo.db;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.vallera.pos.settings.edo.EdoProvider;
import ru.cynelin.edo.AbstractEdoPlugin;
import ru.cynelin.edo.EdoPlugin;
import ru.cynelin.edo.EdoTransaction;
import ru.cynelin.edo.RawEdoDoc;

/**
 * Хранение документов ЭДО: исходные документы операторов (edo_raw_documents) и состояние их обработки
 * с позициями (vs_edo_documents, vs_edo_document_positions). Реализация - EdoDAOImpl.
 */
public interface EdoDAO {

	Map<String, Map<String, RawEdoDoc>> getAllDocuments(EdoProvider provider, AbstractEdoPlugin edoPlugin, Consumer<Double> percentConsumer, Predicate<EdoPlugin> needInterrupt);

	Map<String, Map<String, RawEdoDoc>> getAllInvoices(EdoProvider provider);

	Map<String, Map<String, RawEdoDoc>> getAllFormalized(EdoProvider provider);

	Map<String, Map<String, RawEdoDoc>> getAllNonFormalized(EdoProvider provider);

	boolean rawDocumentExists(EdoProvider provider, String docFlowId, String docId, String reglamentCode, String transactionCode);

	RawEdoDoc getRawEdoDoc(EdoProvider provider, String docFlowId, EdoTransaction edoTransaction);

	byte[] getBody(String docFlowId, String docId, String reglamentCode, String transactionCode);

	void saveRawDocument(EdoProvider provider, RawEdoDoc rawEdoDoc, LocalDateTime dateTime);

	void deleteDocument(String docId);

	void deleteDocument(String docFlowId, EdoTransaction... transactions);

	void resetErpSentDocuments();

	void saveDocument(DocumentEntity document);

	DocumentEntity getDocument(String docFlowId, String docId);
}
