/*
 * Declares showing a keyboard set up by a task, and hiding it with no arguments.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;

public interface KeyboardEventSource extends EventSource {

    void show(ShowKeyboardTask task);

    void hide();
}
