package ru.vallera.viki.gwt.core.client.dialogs.base;

import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.DialogEventSource;

/**
 * Интерфейс для клиента диалогов
 */
public interface DialogClient extends HasEventSourceClient<DialogEventSource>{
	/**
	 * Отправка события диалогу
	 * @param entityId Идентификатор сущности, если требуется
	 * @param eventId Идентификатор события, в зависимости от типа диалога или его содержимого
	 */
	void fireDialogEvent(int entityId, int eventId);

	/**
	 * Отправка событий от клавиатуры на диалог
	 * @param fieldId Идентификатор поля ввода
	 * @param key Клавиша
	 */
	void fireSendKeyEvent(int fieldId, char key);

	/**
	 * Отправка спецсимвола "BackSpace"
	 * @param fieldId Идентификатор поля ввода
	 */
	void fireSendBackspace(int fieldId);
	
	/**
	 * Отправка спецсимвола "DELIMETER"
	 * @param fieldId Идентификатор поля ввода
	 * @param delimiter
	 */
	void fireSendDelimiter(int fieldId, String delimiter);

	/**
	 * Установка в текстовое поле длинного значения
	 * @param fieldId Идентификатор поля ввода
	 * @param value Значение
	 */
	void fireSendString(int fieldId, String value);
}
