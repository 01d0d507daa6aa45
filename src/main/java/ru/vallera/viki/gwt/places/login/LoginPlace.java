/*
 * Combines the login place's manager and client contracts into one type.
 */
package ru.vallera.viki.gwt.places.login;

import ru.vallera.viki.gwt.core.client.places.LoginPlaceClient;

public interface LoginPlace extends LoginPlaceManager, LoginPlaceClient {
}
