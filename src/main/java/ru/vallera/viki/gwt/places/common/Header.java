/*
 * Joins the manager side and client side of the header into one type.
 */
package ru.vallera.viki.gwt.places.common;

import ru.vallera.viki.gwt.core.client.places.HeaderClient;

public interface Header extends HeaderManager, HeaderClient {
}
