package ru.vallera.pos.check.events;

/**
 * Интерфейс слушателя, который будет уведомлен, когда можно начинать пробивать новый чек.
 *
 */
public interface ReadyToStartNewCheckListener {
	
	/**
	 * Takes no arguments; the listener only learns that a new check may start.
	 */
	void eventReadyToStartNewCheck();
	
}
