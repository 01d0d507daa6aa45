package ru.vallera.viki.gwt.server.services;

import java.util.function.Function;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.EventSource;
import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.EventTransfer;

/**
 * Adds event pushing to BaseService; C must accept an event source of type I, which getInvoker
 * supplies.
 */
public abstract class EventSourceService<C extends HasEventSourceClient<I>, I extends EventSource> extends
        BaseService<C> {

    private EventTransfer<Event> transfer;

    public EventSourceService(Function<GwtUIClient, C> clientMaker) {
        super(clientMaker);
    }

    @Override
    protected void onInit(GwtUIClient uiClient, C client) {
        // The event source is set first, so the client can call back into this service while the
        // transfer is still pending.
        client.setEventSource(getInvoker());

        // The transfer may arrive later than onInit; injectTransfer stores it when it does.
        uiClient.waitForTransferVikiValueAwaiter(this::injectTransfer);
    }

    protected void injectTransfer(EventTransfer<Event> transfer) {
        this.transfer = transfer;
    }

    /**
     * Relies on injectTransfer having run first.
     */
    protected void sendEvent(Event event) {
        transfer.push(event);
    }

    protected abstract I getInvoker();

}
