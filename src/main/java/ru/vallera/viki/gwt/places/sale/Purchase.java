/*
 * Combines the purchase manager and client contracts into one type.
 */
package ru.vallera.viki.gwt.places.sale;

import ru.vallera.viki.gwt.core.client.places.PurchaseClient;

public interface Purchase extends PurchaseManager, PurchaseClient {
}
