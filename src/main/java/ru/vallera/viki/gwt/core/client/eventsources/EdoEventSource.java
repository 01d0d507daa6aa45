/*
 * Declares callbacks that show a list of Edo documents, open one document and update a waybill;
 * the last two reuse the Egais waybill task types.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.tasks.EdoDocumentsTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentUpdateTask;

public interface EdoEventSource extends EventSource {

    void showDocuments(EdoDocumentsTask documents);

    void showDocument(EgaisDocumentTask task);

    void updateWaybill(EgaisDocumentUpdateTask task);
}
