/*
 * Joins the manager side and client side of the panic place into one type.
 */
package ru.vallera.viki.gwt.places.common;

import ru.vallera.viki.gwt.core.client.places.PanicPlaceClient;

public interface PanicPlace extends PanicPlaceManager, PanicPlaceClient {
}
