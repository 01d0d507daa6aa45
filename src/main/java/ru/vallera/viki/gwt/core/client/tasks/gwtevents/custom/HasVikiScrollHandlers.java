package ru.vallera.viki.gwt.core.client.tasks.gwtevents.custom;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;
import com.google.gwt.user.client.ui.HasEnabled;

/**
 * Interface to implement by widgets, which are expected to throw {@link VikiScrollEvent}s
 */
public interface HasVikiScrollHandlers extends HasHandlers, HasEnabled {

    /**
     * Keep the returned registration to detach the handler later.
     */
    HandlerRegistration addVikiScrollHandler(VikiScrollHandler handler);

}
