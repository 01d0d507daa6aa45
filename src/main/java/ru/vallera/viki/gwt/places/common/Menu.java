/*
 * Joins the manager side and client side of the menu into one type.
 */
package ru.vallera.viki.gwt.places.common;

import ru.vallera.viki.gwt.core.client.menu.MenuClient;

public interface Menu extends MenuManager, MenuClient {
}
