/*
 * Login servlet with no event source: it returns the login task and passes an entered pin to the
 * login client through getClientSync. onInit has nothing to set up.
 */
package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.places.LoginPlaceClient;
import ru.vallera.viki.gwt.core.client.tasks.LoginTask;
import ru.vallera.viki.gwt.server.rpc.LoginService;

public class LoginServiceImpl extends BaseService<LoginPlaceClient> implements LoginService {

    public LoginServiceImpl() {
        super(GwtUIClient::getLoginPlaceClient);
    }

    @Override
    public LoginTask getTask() {
        return getClientSync().getLoginTask();
    }

    @Override
    public void onPinInput(String pin) {
        getClientSync().onPinInput(pin);
    }

    @Override
    protected void onInit(GwtUIClient uiClient, LoginPlaceClient client) {
    }

}
