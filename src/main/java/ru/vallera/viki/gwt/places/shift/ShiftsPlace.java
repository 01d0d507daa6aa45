/*
 * Combines the shifts place's manager and client contracts into one type.
 */
package ru.vallera.viki.gwt.places.shift;

import ru.vallera.viki.gwt.core.client.places.ShiftsPlaceClient;

public interface ShiftsPlace extends ShiftsPlaceManager, ShiftsPlaceClient {
}
