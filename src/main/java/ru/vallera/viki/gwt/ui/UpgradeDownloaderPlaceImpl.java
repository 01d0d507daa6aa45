/*
 * Shows the upgrade-downloader place for a given entity and exposes that entity's task.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.gwt.core.client.tasks.UpgradeDownloaderTask;
import ru.vallera.viki.gwt.entities.settings.UpgradeDownloaderEntity;
import ru.vallera.viki.gwt.places.common.UpgradeDownloaderPlace;

class UpgradeDownloaderPlaceImpl implements UpgradeDownloaderPlace {
	private UpgradeDownloaderEntity entity;

	@Override
	public String getPlaceName() {
		return "upgrade_downloader";
	}

	@Override
	public void showUpgradeDownloader(UpgradeDownloaderEntity entity) {
		this.entity = entity;
		show();
	}

	public UpgradeDownloaderTask getTask(){
		// Only valid after showUpgradeDownloader has stored an entity; before that entity is null.
		return entity.getTask();
	}
}
