/*
 * Base for services whose client pushes tasks to the UI. onInit gives the client the invoker as
 * its event source and asks the UI client for the event transfer, and injectTransfer runs when
 * that transfer arrives. Events sent before then are buffered and flushed in the order they were
 * sent.
 */
package ru.vallera.viki.gwt.server.services;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.EventSource;
import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.EventTransfer;

public abstract class EventSourceService<C extends HasEventSourceClient<I>, I extends EventSource> extends
        BaseService<C> {

    private EventTransfer<Event> transfer;

    private final List<Event> pendingEvents = new ArrayList<>();

    public EventSourceService(Function<GwtUIClient, C> clientMaker) {
        super(clientMaker);
    }

    @Override
    protected void onInit(GwtUIClient uiClient, C client) {
        client.setEventSource(getInvoker());

        uiClient.waitForTransferVikiValueAwaiter(this::injectTransfer);
    }

    protected void injectTransfer(EventTransfer<Event> transfer) {
        // One lock on the list guards both the transfer field and the list, so sendEvent cannot
        // add an event after the flush and leave it stranded.
        synchronized (pendingEvents) {
            this.transfer = transfer;
            // Pending events are pushed in arrival order before any new event, since sendEvent
            // waits on the same lock.
            for (Event pending : pendingEvents) {
                transfer.push(pending);
            }
            pendingEvents.clear();
        }
    }

    /**
     * Events sent before injectTransfer has run are held and pushed once the transfer arrives.
     */
    protected void sendEvent(Event event) {
        synchronized (pendingEvents) {
            if (transfer == null) {
                pendingEvents.add(event);
                return;
            }
            transfer.push(event);
        }
    }

    protected abstract I getInvoker();

}
