/*
 * Screen saver place contract, which adds one stop call to the default show calls.
 */
package ru.vallera.viki.gwt.places.common;

import ru.vallera.viki.gwt.places.DefaultPlaceManager;

public interface ScreenSaverPlaceManager extends DefaultPlaceManager {
    void stopScreenSaver();
}
