/*
 * Describes an icon to add to the status area together with its order, and turns itself into an
 * AddStatusIconEvent carrying this task when createGwtEvent is called.
 */
package ru.vallera.viki.gwt.core.client.tasks.header;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.tasks.TaskWithGwtEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.AddStatusIconEvent;

public class AddStatusIconTask implements TaskWithGwtEvent {
    private IconSkin icon;
    private int order;

    public AddStatusIconTask(IconSkin icon, int order) {
        this.icon = icon;
        this.order = order;
    }

    /**
     * Leaves icon null and order 0.
     */
    public AddStatusIconTask() {
    }

    public IconSkin getIcon() {
        return icon;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new AddStatusIconEvent(this);
    }

    @Override
    public String toString() {
        // order is not included in the text.
        return "AddStatusIconTask{" + icon + '}';
    }
}
