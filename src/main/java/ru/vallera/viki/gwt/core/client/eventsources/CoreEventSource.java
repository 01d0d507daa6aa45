/*
 * Marker event type that only extends EventSource and declares no methods.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

public interface CoreEventSource extends EventSource {

}
