package ru.vallera.viki.gwt.core.client.dto;

/**
 * Данные экрана загрузки: задержка в миллисекундах, после которой экран показывается.
 */
public class LoaderInfo extends Info {

	private long delay;

	/**
	 * No delay: the loader shows at once.
	 */
	public LoaderInfo() {
	}

	public LoaderInfo(long delay) {
		this.delay = delay;
	}

	public long getDelay() {
		return delay;
	}

	@Override
	public String toString() {
		return "LoaderInfo{delay=" + delay + '}';
	}
}
