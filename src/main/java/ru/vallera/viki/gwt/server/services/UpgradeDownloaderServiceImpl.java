package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.places.UpgradeDownloaderPlaceClient;
import ru.vallera.viki.gwt.core.client.tasks.UpgradeDownloaderTask;
import ru.vallera.viki.gwt.server.rpc.UpgradeDownloaderService;

/**
 * The upgrade download screen only reads its task; progress changes arrive as property events.
 */
public class UpgradeDownloaderServiceImpl extends BaseService<UpgradeDownloaderPlaceClient> implements
        UpgradeDownloaderService {

    public UpgradeDownloaderServiceImpl() {
        super(GwtUIClient::getUpgradeDownloaderPlaceClient);
    }

    @Override
    public UpgradeDownloaderTask getTask() {
        return getClientSync().getTask();
    }

    @Override
    protected void onInit(GwtUIClient uiClient, UpgradeDownloaderPlaceClient client) {
    }
}
