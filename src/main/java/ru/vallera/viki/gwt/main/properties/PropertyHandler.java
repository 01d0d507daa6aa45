/*
 * Joins the client-side property contract and manager-side property registration into a single
 * type.
 */
package ru.vallera.viki.gwt.main.properties;

import ru.vallera.viki.gwt.core.client.properties.PropertyHandlerClient;

public interface PropertyHandler extends PropertyHandlerClient, PropertyHandlerManager {

}
