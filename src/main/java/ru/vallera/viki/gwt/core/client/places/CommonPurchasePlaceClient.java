/*
 * A plain Client marker for purchase places, adding no methods.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;

public interface CommonPurchasePlaceClient extends Client {

}
