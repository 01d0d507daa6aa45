/*
 * Maps a scan code to a typed character kept as a string. Every instance gets the alphanumeric
 * keyboard lock in the one-argument constructor. The two-argument form chains to it before storing
 * the character.
 */
package ru.vallera.pos.keyboard.datastruct;

import ru.vallera.pos.keyboard.KeyboardLock;

public class AlphaNumericKey extends UnmappedKey {
	
	private String character;

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}
	
	public AlphaNumericKey(int scanCode) {
		super(scanCode);
		setKeyboardLock(KeyboardLock.LOCK_KEY_ALPHANUMERIC);
	}
	/**
	 * The character can stay null if only the scan-code constructor is used and setCharacter is
	 * never called.
	 */
	public AlphaNumericKey(int scanCode, String character) {
		this(scanCode);
		this.character = character;
	}
	@Override
	public String toString() {
		return getClass().getSimpleName() + " [scanCode=" + getScanCode() + ", character=" + character + "]";
	}
	
	
	
}
