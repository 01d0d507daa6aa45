/*
 * Declares no members of its own; it is the marker on top of Event that the event-producing tasks
 * here implement.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.transfer.Event;

public interface TaskWithGwtEvent extends Event {
}
