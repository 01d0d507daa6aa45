package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.places.ScreenSaverPlaceClient;
import ru.vallera.viki.gwt.server.rpc.ScreenSaverService;

/**
 * The screen saver service declares no calls; it only binds the screen saver place client.
 */
public class ScreenSaverServiceImpl extends BaseService<ScreenSaverPlaceClient> implements ScreenSaverService {

    public ScreenSaverServiceImpl() {
        super(GwtUIClient::getScreenSaverPlaceClient);
    }

    @Override
    protected void onInit(GwtUIClient uiClient, ScreenSaverPlaceClient client) {
    }
}
