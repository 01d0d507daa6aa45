/*
 * Event source for the EDO place: the client set up in onInit calls these methods, and each
 * forwards its task unchanged to the UI through sendEvent. None of the calls return data or touch
 * the client.
 */
package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.eventsources.EdoEventSource;
import ru.vallera.viki.gwt.core.client.places.EdoPlaceClient;
import ru.vallera.viki.gwt.core.client.tasks.EdoDocumentsTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentUpdateTask;
import ru.vallera.viki.gwt.server.rpc.EdoService;

public class EdoServiceImpl extends EventSourceService<EdoPlaceClient, EdoEventSource> implements EdoService,
        EdoEventSource {

    /**
     * Fixed serialization id for the servlet class.
     */
    private static final long serialVersionUID = -2907714754947090013L;

    public EdoServiceImpl() {
        super(GwtUIClient::getEdoPlaceClient);
    }

    @Override
    protected EdoEventSource getInvoker() {
        // Returning itself makes this servlet the event source given to the EDO client.
        return this;
    }

    @Override
    public void showDocuments(EdoDocumentsTask value) {
        sendEvent(value);
    }

    @Override
    public void showDocument(EgaisDocumentTask value) {
        sendEvent(value);
    }

    @Override
    public void updateWaybill(EgaisDocumentUpdateTask value) {
        sendEvent(value);
    }

}
