/*
 * Joins the manager side and client side of the screen saver place into one type.
 */
package ru.vallera.viki.gwt.places.common;

import ru.vallera.viki.gwt.core.client.places.ScreenSaverPlaceClient;

public interface ScreenSaverPlace extends ScreenSaverPlaceManager, ScreenSaverPlaceClient {
}
