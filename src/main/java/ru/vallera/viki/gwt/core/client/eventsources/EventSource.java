package ru.vallera.viki.gwt.core.client.eventsources;

/**
 * Тип события. Типы событий не должны содержать логики.
 */
public interface EventSource {
}
