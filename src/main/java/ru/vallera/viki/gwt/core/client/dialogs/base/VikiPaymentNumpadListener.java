package ru.vallera.viki.gwt.core.client.dialogs.base;

/**
 * Интерфейс для обработки событий на клавиатуре
 */
public interface VikiPaymentNumpadListener extends VikiNumpadListener{
	/**
	 * Обрабатывает событие выбора какого-либо пар-а.
	 * @param fieldId идентификатор поля ввода
	 * @param par пар
	 */
	void onSelectPar(int fieldId, String par);
}
