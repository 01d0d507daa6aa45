/*
 * Servlet-side event source for the acceptance place. The acceptance client is taken from the UI
 * client and receives this object as its event source. Each call the client makes on it forwards
 * the given task to the UI through sendEvent, which holds the task until the event transfer has
 * been injected. None of these methods return data or read the task.
 */
package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.eventsources.AcceptanceEventSource;
import ru.vallera.viki.gwt.core.client.places.AcceptancePlaceClient;
import ru.vallera.viki.gwt.core.client.tasks.EdoContactTask;
import ru.vallera.viki.gwt.core.client.tasks.EdoContactsTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisAddPositionTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDeletePositionTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentUpdateTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentsTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisScrollPositionTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowWaybillHintTask;
import ru.vallera.viki.gwt.server.rpc.AcceptanceService;

public class AcceptanceServiceImpl extends EventSourceService<AcceptancePlaceClient, AcceptanceEventSource> implements
        AcceptanceService, AcceptanceEventSource {

    /**
     * Fixed serialization id, since the servlet class is Serializable through
     * RemoteServiceServlet.
     */
    private static final long serialVersionUID = 2250607749082451505L;

    public AcceptanceServiceImpl() {
        // The method reference picks the acceptance client out of the UI client; BaseService
        // applies it in the ready callback, not during construction.
        super(GwtUIClient::getAcceptancePlaceClient);
    }

    @Override
    protected AcceptanceEventSource getInvoker() {
        // Returning itself makes this servlet the event source that onInit installs on the client.
        return this;
    }

    @Override
    public void updateWaybillItems(EgaisDocumentsTask task) {
        // Every method below follows this pattern: the task object is pushed unchanged, so tasks
        // sent before the transfer exists keep their order in the pending list.
        sendEvent(task);
    }

    @Override
    public void updateContactItems(EdoContactsTask task) {
        sendEvent(task);
    }

    @Override
    public void showWayBill(EgaisDocumentTask task) {
        sendEvent(task);
    }

    @Override
    public void showContact(EdoContactTask task) {
        sendEvent(task);
    }

    @Override
    public void updateCurrentWaybill(EgaisDocumentUpdateTask task) {
        sendEvent(task);
    }

    @Override
    public void showHint(ShowWaybillHintTask task) {
        sendEvent(task);
    }

    @Override
    public void scrollToPosition(EgaisScrollPositionTask task) {
        sendEvent(task);
    }

    @Override
    public void deletePosition(EgaisDeletePositionTask task) {
        sendEvent(task);
    }

    @Override
    public void addPosition(EgaisAddPositionTask task) {
        sendEvent(task);
    }

}
