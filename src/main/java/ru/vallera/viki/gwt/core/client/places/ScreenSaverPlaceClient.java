/*
 * Screensaver place client: a plain Client marker adding no methods.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;

public interface ScreenSaverPlaceClient extends Client {

}
