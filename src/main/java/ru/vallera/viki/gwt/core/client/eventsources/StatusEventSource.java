/*
 * Declares showing an icon skin for a given int duration, and hiding that same skin.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;

public interface StatusEventSource extends EventSource {

    void show(IconSkin iconSkin, int duration);

    void hide(IconSkin iconSkin);

}
