/*
 * Upgrade downloader place client: a Client that only exposes an UpgradeDownloaderTask.
 */
package ru.vallera.viki.gwt.core.client.places;

import ru.vallera.viki.gwt.core.client.commons.Client;
import ru.vallera.viki.gwt.core.client.tasks.UpgradeDownloaderTask;

public interface UpgradeDownloaderPlaceClient extends Client {

    UpgradeDownloaderTask getTask();
}
