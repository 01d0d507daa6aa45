package ru.vallera.viki.gwt.core.client.tasks.gwtevents.custom;

import com.google.gwt.event.dom.client.DomEvent;

/**
 * Custom DOM scroll event, registered under the name "viki-scroll-event".
 */
public class VikiScrollEvent extends DomEvent<VikiScrollHandler> {

    /**
     * Custom event type for scrolling elements.
     */
    public static final Type<VikiScrollHandler> TYPE = new Type<VikiScrollHandler>("viki-scroll-event",
            new VikiScrollEvent());

    /**
     * Every instance reports the one static TYPE, so handlers added under TYPE receive all of
     * these events.
     */
    @Override
    public Type<VikiScrollHandler> getAssociatedType() {
        return TYPE;
    }

    /**
     * Called once per registered handler with this same event object.
     */
    @Override
    protected void dispatch(VikiScrollHandler handler) {
        handler.onAction(this);
    }

}
