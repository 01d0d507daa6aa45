/*
 * Dialog shadow that forwards the keyboard listener calls it overrides to the accumulator it was
 * built with: copy, paste, layout changes, keys, strings, delimiters, backspace and actions.
 * applyRawKey turns a raw key into one of these calls.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.numpad;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogShadow;

/**
 * Тень диалога, передающая ввод с клавиатуры накопителю.
 */
public class ShadowWithAccumulator extends SimpleDialogShadow implements KeyboardListener
{

	private final KeyboardListener accumulator;

	public ShadowWithAccumulator(KeyboardListener accumulator, int id)
	{
		super(id);
		this.accumulator = accumulator;
	}

	public KeyboardListener getAccumulator()
	{
		return accumulator;
	}

	@Override
	public void copy()
	{
		accumulator.copy();
	}

	@Override
	public boolean paste(String text)
	{
		return accumulator.paste(text);
	}

	@Override
	public void changeLayout(KeyboardLayout layout)
	{
		accumulator.changeLayout(layout);
	}

	@Override
	public void applyKey(char c)
	{
		accumulator.applyKey(c);
	}

	@Override
	public void applyString(String s)
	{
		accumulator.applyString(s);
	}

	@Override
	public void applyDelimiter(String s)
	{
		accumulator.applyDelimiter(s);
	}

	@Override
	public void applyBackspace()
	{
		accumulator.applyBackspace();
	}

	@Override
	public void applyAction()
	{
		accumulator.applyAction();
	}

	@Override
	public void addAction()
	{
		accumulator.addAction();
	}

	public void applyRawKey(Key pressedKey)
	{
		// Checks run in this order: a character from '0' to '9' becomes applyKey, and '.', ',' or
		// '/' becomes applyDelimiter with the key's text. Backspace and Escape come next. Escape
		// calls the inherited applyClear rather than an accumulator method. Any other key is
		// ignored.
		if (isNumeric(pressedKey))
		{
			applyKey(pressedKey.getCharacter());
		} else if (isDelimiter(pressedKey))
		{
			applyDelimiter(pressedKey.asString());
		} else if (pressedKey.isBackspace())
		{
			applyBackspace();
		} else if (pressedKey.isEscape())
		{
			applyClear();
		}
	}

	private boolean isDelimiter(Key key)
	{
		char keyVal = key.getCharacter();
		return keyVal == '.' || keyVal == ',' || keyVal == '/';
	}

	private boolean isNumeric(Key key)
	{
		char keyVal = key.getCharacter();
		return keyVal >= '0' && keyVal <= '9';
	}

	@Override
	public String toString()
	{
		// With no accumulator the result is "Accumulator{null}". Otherwise the accumulator's
		// toDefaultString text sits between the braces.
		return "Accumulator{" + (accumulator != null ? accumulator.toDefaultString() : "null") + '}';
	}
}
