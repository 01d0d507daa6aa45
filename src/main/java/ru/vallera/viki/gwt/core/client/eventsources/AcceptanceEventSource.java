/*
 * Declares the callbacks for the waybill and contact screens. These replace the waybill or contact
 * list, open one waybill or contact, update the current waybill, show a hint, and scroll to,
 * delete or add a position. Each method takes a single task object that carries its data. The
 * interface holds no logic, only the calls an implementor must answer.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.tasks.EdoContactTask;
import ru.vallera.viki.gwt.core.client.tasks.EdoContactsTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisAddPositionTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDeletePositionTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentUpdateTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentsTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisScrollPositionTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowWaybillHintTask;

public interface AcceptanceEventSource extends EventSource {

    void updateWaybillItems(EgaisDocumentsTask documents);

    void updateContactItems(EdoContactsTask contacts);

    void showWayBill(EgaisDocumentTask task);

    void showContact(EdoContactTask task);

    void updateCurrentWaybill(EgaisDocumentUpdateTask task);

    void showHint(ShowWaybillHintTask task);

    void scrollToPosition(EgaisScrollPositionTask task);

    void deletePosition(EgaisDeletePositionTask task);

    void addPosition(EgaisAddPositionTask task);

}
