/*
 * Holds an event source that arrives later, in an awaiter named after the concrete subclass.
 * setEventSource publishes the source; callers either register a callback or block until it is
 * set.
 */
package ru.vallera.viki.gwt.main;

import java.util.function.Consumer;

import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.EventSource;

public abstract class HasEventSourceClientImpl<T extends EventSource> implements HasEventSourceClient<T> {

    private final VikiValueAwaiter<T> eventSourceAwaiter = new VikiValueAwaiter<>(getClass().getSimpleName() + " event source");

    @Override
    public void setEventSource(T eventSource) {
        eventSourceAwaiter.set(eventSource);
    }

    public void onEventSourceReady(Consumer<T> callback) {
        eventSourceAwaiter.asyncAwait(callback);
    }

    public T getEventSourceSync() {
        // Throws IllegalStateException when the awaiter yields no value.
        return eventSourceAwaiter.waitForOptional().orElseThrow(IllegalStateException::new);
    }
}
