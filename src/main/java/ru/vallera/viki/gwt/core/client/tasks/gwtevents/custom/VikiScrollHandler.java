package ru.vallera.viki.gwt.core.client.tasks.gwtevents.custom;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler interface for {@link VikiScrollEvent} events.
 */
public interface VikiScrollHandler extends EventHandler {

    /**
     * Fired when a {@link VikiScrollEvent} is dispatched.
     * 
     * @param event the {@link VikiScrollEvent} that was fired
     */
    void onAction(VikiScrollEvent event);
}
