package ru.vallera.viki.gwt.core.client.dialogs.base;

/**
 * Интерфейс для использования слушателей событий на диалоге.
 */
public interface VikiDialogEventListener {
	/**
	 * Обрабатывает событие возникшее на диалоге
	 * @param entityId идентификатор сущности
	 * @param eventId идентификатор события
	 */
	void onDialogEvent(int entityId, int eventId);
	/**
	 * Обрабатывает событие закрытия модального диалога
	 */
	void closeModal();
}
