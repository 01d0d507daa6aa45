/*
 * Combines the EDO place's manager and client contracts into one type.
 */
package ru.vallera.viki.gwt.places.edo;

import ru.vallera.viki.gwt.core.client.places.EdoPlaceClient;

public interface EdoPlace extends EdoPlaceManager, EdoPlaceClient {
}
