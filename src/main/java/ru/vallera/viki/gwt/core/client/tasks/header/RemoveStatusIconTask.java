/*
 * Names the icon to remove from the status area; createGwtEvent wraps this task in a new
 * RemoveStatusIconEvent for onRemoveIcon handlers.
 */
package ru.vallera.viki.gwt.core.client.tasks.header;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.RemoveStatusIconEvent;

public class RemoveStatusIconTask implements TaskWithGwtEvent {
    private IconSkin icon;

    public RemoveStatusIconTask(IconSkin icon) {
        this.icon = icon;
    }

    /**
     * Leaves icon null, which toString then prints as null.
     */
    public RemoveStatusIconTask() {
    }

    public IconSkin getIcon() {
        return icon;
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new RemoveStatusIconEvent(this);
    }

    @Override
    public String toString() {
        return "RemoveStatusIconTask{" + icon + '}';
    }
}
