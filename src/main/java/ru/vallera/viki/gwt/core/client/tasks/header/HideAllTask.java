/*
 * Field-less request to hide everything; each createGwtEvent call wraps this task in a new
 * HideAllEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks.header;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.HideAllEvent;

public class HideAllTask implements TaskWithGwtEvent {


    @Override
    public GwtEvent createGwtEvent() {
        return new HideAllEvent(this);
    }

    @Override
    public String toString() {
        // The task has no state, so the text is constant.
        return "HideAllTask{}";
    }
}
