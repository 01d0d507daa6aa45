/*
 * Upgrade downloader place contract, which adds one call that shows the downloader from an entity.
 */
package ru.vallera.viki.gwt.places.common;

import ru.vallera.viki.gwt.entities.settings.UpgradeDownloaderEntity;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

public interface UpgradeDownloaderPlaceManager extends DefaultPlaceManager {
    void showUpgradeDownloader(UpgradeDownloaderEntity upgradeDownloaderEntity);
}
