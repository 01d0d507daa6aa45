/*
 * Login place client that accepts an entered PIN and exposes the LoginTask.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.tasks.LoginTask;

public interface LoginPlaceClient extends Client {

    void onPinInput(String pin);

    LoginTask getLoginTask();
}
