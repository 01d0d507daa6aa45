/*
 * Joins the manager side and client side of the acceptance place into one type.
 */
package ru.vallera.viki.gwt.places.acceptance;

import ru.vallera.viki.gwt.core.client.places.AcceptancePlaceClient;

public interface AcceptancePlace extends AcceptancePlaceManager, AcceptancePlaceClient {
}
