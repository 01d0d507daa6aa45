/*
 * Screen saver place that reports the name "screensaver" and does nothing when asked to stop the
 * screen saver.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.gwt.places.common.ScreenSaverPlace;

/**
 * ScreenSaverPlaceImpl - fake-дубль посадочной площадки заставки
 */
class ScreenSaverPlaceImpl implements ScreenSaverPlace {
    @Override
    public void stopScreenSaver() {
        // do nothing
    }

    @Override
    public String getPlaceName() {
        return "screensaver";
    }
}
