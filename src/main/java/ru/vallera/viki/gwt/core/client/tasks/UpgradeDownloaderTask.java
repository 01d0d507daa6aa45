package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dto.UpgradeDownloaderInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Экран загрузки обновления: заголовок, описание и прогресс, меняющиеся на сервере.
 */
public class UpgradeDownloaderTask extends Task<UpgradeDownloaderInfo> {

	private VikiClientProperty<String> title;
	private VikiClientProperty<String> description;
	private VikiClientProperty<Double> progress;

	public VikiClientProperty<String> getTitle() {
		return title;
	}

	public void setTitle(VikiClientProperty<String> title) {
		this.title = title;
	}

	public VikiClientProperty<String> getDescription() {
		return description;
	}

	public void setDescription(VikiClientProperty<String> description) {
		this.description = description;
	}

	public VikiClientProperty<Double> getProgress() {
		return progress;
	}

	public void setProgress(VikiClientProperty<Double> progress) {
		this.progress = progress;
	}
}
