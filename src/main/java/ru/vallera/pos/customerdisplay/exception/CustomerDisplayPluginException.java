package ru.vallera.pos.customerdisplay.exception;

/**
 * Ошибка отдельного плагина дисплея покупателя (открытие порта, вывод текста, шаблоны).
 */
public class CustomerDisplayPluginException extends CustomerDisplayException {

	public CustomerDisplayPluginException(String message) {
		super(message);
	}
}
