package ru.vallera.viki.touch.daemons.network.core;

/**
 * Периодическая задача, зависящая от соединения.
 */
public interface NetworkJobDaemon extends NetworkDaemon {

	/**
	 * Демон активен.
	 */
	boolean isEnable();

	/**
	 * Событие, которое должен обработать демон во время перехода в онлайн.
	 */
	void eventOnline();

	/**
	 * Событие, которое должен обработать демон во время перехода в оффлайн.
	 */
	void eventOffline();

	/**
	 * Остановка демона.
	 */
	void stop();

}
