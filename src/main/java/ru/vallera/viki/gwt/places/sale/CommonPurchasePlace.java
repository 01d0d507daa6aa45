/*
 * Combines the common purchase place's manager and client contracts into one type.
 */
package ru.vallera.viki.gwt.places.sale;

import ru.vallera.viki.gwt.core.client.places.CommonPurchasePlaceClient;

public interface CommonPurchasePlace extends CommonPurchasePlaceManager, CommonPurchasePlaceClient {
}
