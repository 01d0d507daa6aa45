package ru.vallera.viki.gwt.core.client.dialogs.base;

/**
 * Интерфейс для использования слушателей событий на цифровой клавиатуре.
 * Содержит y себя абстрактные методы {@link #onKeyEvent(int, char)}, {@link #onBackspaceEvent(int)}, {@link #onDelimiterEvent(int, String)},
 * которые определяют обработку событий возникающих на цифровой клавиатуре.
 *
 */
public interface VikiNumpadListener {
	/**
	 * Обрабатывает событие нажатие на клавишу.
	 * @param fieldId идентификатор поля ввода
	 * @param key клавиша
	 */
	void onKeyEvent(int fieldId, char key);

	/**
	 * Обрабатывает событие нажатия специальной клавиши "BackSpace"
	 * @param fieldId идентификатор поля ввода
	 */
	void onBackspaceEvent(int fieldId);

	/**
	 * Обрабатывает событие от цифровой клавиатуры, переданное на сервер
	 * @param fieldId
	 * @param delimiter специальный разделитель
	 */
	void onDelimiterEvent(int fieldId, String delimiter);

}
