/*
 * Joins the keyboard listener callbacks with a KeyboardEventSource, so one object both takes key
 * actions and binds keyboard events.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.KeyboardEventSource;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardClientListener;

public interface KeyboardClient extends HasEventSourceClient<KeyboardEventSource>, KeyboardClientListener {

}
