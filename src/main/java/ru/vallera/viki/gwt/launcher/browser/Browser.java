package ru.vallera.viki.gwt.launcher.browser;

import ru.vallera.viki.gwt.launcher.LauncherUIInfo;

/**
 * Отображает и управляет окном браузера, в котором запущено приложение. Позволяет запускать
 * и завершать работу окна.
 * 
 */
public interface Browser {
	/**
	 * Запускает окно браузера.
	 */
	public void launch();

	/**
	 * Завершает работу окна браузера.
	 * 
	 * @param code
	 *            код выхода.
	 */
	public default void stop(final int code) {
	}

	/**
	 * Позволяет задать необходимые параметры для будущего запуска окна браузера.
	 * 
	 * @param settings
	 *            параметры интерфейса лаунчера.
	 * @param port
	 *            http-порт, доступный на локальном устройсве.
	 */
	public void setup(LauncherUIInfo settings, int port);

	/**
	 * Возвращает версию браузера.
	 * 
	 * @return строка, содержащая версию.
	 */
	public String getVersion();
}
