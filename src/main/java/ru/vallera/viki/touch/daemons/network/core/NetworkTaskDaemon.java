package ru.vallera.viki.touch.daemons.network.core;

/**
 * Одноразовая задача, которая зависит от соединения.
 */
public interface NetworkTaskDaemon extends NetworkDaemon {

	/**
	 * Задача.
	 *
	 * @return выполнено все успешно - true.
	 */
	boolean doTask();
}
