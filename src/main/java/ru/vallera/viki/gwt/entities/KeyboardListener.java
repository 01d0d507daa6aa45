/*
 * Receiver for on-screen keyboard input. Keys, strings, delimiters, backspace, action, copy and
 * paste must be implemented, while hide, clear, layout change and add-action default to doing
 * nothing. getTask defaults to ShowKeyboardTask.doubleTask().
 */
package ru.vallera.viki.gwt.entities;

import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;

public interface KeyboardListener {

	String DEFAULT_DELIMITER = ",";

	void applyKey(char key);

	void applyString(String text);

	void applyDelimiter(String delimiter);

	void applyBackspace();

	void applyAction();

	default void addAction() {}

	//разделитель для ввода строки в клавиатуре
	default String getDelimiter() {
		return DEFAULT_DELIMITER;
	}

	default void applyHide() {}

	default void applyClear() {}

	/**
	 * The default text is only the implementing class's simple name.
	 */
	default String toDefaultString() {
		return this.getClass().getSimpleName();
	}

	void copy();

	boolean paste(String string);

	default void changeLayout(KeyboardLayout layout) {}

	default ShowKeyboardTask getTask() {
		return ShowKeyboardTask.doubleTask();
	}
}
