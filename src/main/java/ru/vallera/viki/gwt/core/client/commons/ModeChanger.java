/*
 * A CoreEventSource that switches mode by string, optionally with a TaskWithGwtEvent, and can send
 * such a task alone.
 */
package ru.vallera.viki.gwt.core.client.commons;

import ru.vallera.viki.gwt.core.client.eventsources.CoreEventSource;
import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;

public interface ModeChanger extends CoreEventSource {

    void doChangeMode(String mode);

    void doChangeMode(String mode, TaskWithGwtEvent event);

    void send(TaskWithGwtEvent event);


}
