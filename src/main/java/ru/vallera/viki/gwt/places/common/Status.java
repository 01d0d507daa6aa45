/*
 * Joins the manager side and client side of the status bar into one type.
 */
package ru.vallera.viki.gwt.places.common;

import ru.vallera.viki.gwt.core.client.places.StatusClient;

public interface Status extends StatusManager, StatusClient {
}
