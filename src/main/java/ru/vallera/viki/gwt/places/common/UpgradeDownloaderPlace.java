/*
 * Joins the client side and manager side of the upgrade downloader place into one type.
 */
package ru.vallera.viki.gwt.places.common;

import ru.vallera.viki.gwt.core.client.places.UpgradeDownloaderPlaceClient;

public interface UpgradeDownloaderPlace extends UpgradeDownloaderPlaceClient, UpgradeDownloaderPlaceManager {
}
