/*
 * Entry points for key input: single key events, whole key sequences, and copy and paste.
 */
package ru.vallera.viki.gwt.main.keyboard.keys;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.key.Key;

public interface KeyEventHandler {
	public void onKeyEvent(@NotNull Key key);

	public void onKeySequence(String keySequence);

	public void onCopy();

	public void onPaste();
}
