/*
 * Settings for entering text: a placeholder, a validator for the entered string, the keyboard
 * task, initial text, an optional prefix and a handler that receives an accumulator and a barcode
 * string. The three constructor arguments are final. The rest have defaults and chained setters.
 */
package ru.vallera.viki.core.scenarios.common.input;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;

/**
 * Настройки для сценария InputStringScenario<br>
 * Параметр - настройки.<br>
 * Результат - введенная строка.<br>
 * Если была нажата отмена, возвращается null.
 */
public class InputStringParam {

	private final String placeHolder;
	private final Predicate<String> validator;
	private final ShowKeyboardTask keyboardTask;
	private String initText;
	/**
	 * Stays null unless setPrefix is called.
	 */
	private String prefix;
	private BiConsumer<KeyboardAccumulator, String> barcodeHandler;

	public InputStringParam(String placeHolder, Predicate<String> validator, ShowKeyboardTask keyboardTask) {
		// Starts as an empty string rather than null, so getInitText returns a string even if
		// setInitText is never called.
		initText = "";
		// Defaults to a handler that does nothing, so calling it with an accumulator and a barcode
		// has no effect until setBarcodeHandler replaces it.
		barcodeHandler = (accumulator, barcode) -> {
		};
		this.placeHolder = placeHolder;
		this.validator = validator;
		this.keyboardTask = keyboardTask;
	}

	public String getPlaceHolder() {
		return placeHolder;
	}

	public Predicate<String> getValidator() {
		return validator;
	}

	public ShowKeyboardTask getKeyboardTask() {
		return keyboardTask;
	}

	public String getInitText() {
		return initText;
	}

	public InputStringParam setInitText(String initText) {
		this.initText = initText;
		return this;
	}

	public String getPrefix() {
		return prefix;
	}

	public InputStringParam setPrefix(String prefix) {
		this.prefix = prefix;
		return this;
	}

	public BiConsumer<KeyboardAccumulator, String> getBarcodeHandler() {
		return barcodeHandler;
	}

	public InputStringParam setBarcodeHandler(BiConsumer<KeyboardAccumulator, String> barcodeHandler) {
		this.barcodeHandler = barcodeHandler;
		return this;
	}

}
