/*
 * Holds the state common to every key kind: the scan code, a second int code, and a keyboard lock.
 * The lock starts as LOCK_KEY_UNMAPPED and keeps that value only when a subclass constructor does
 * not replace it.
 */
package ru.vallera.pos.keyboard.datastruct;

import ru.vallera.pos.keyboard.KeyboardLock;

public class UnmappedKey {

	private int scanCode;
	/**
	 * Stays 0 until setWrapStandartCode is called, because no constructor assigns it.
	 */
	private int wrapStandartCode;
	private KeyboardLock keyboardLock = KeyboardLock.LOCK_KEY_UNMAPPED;

	public UnmappedKey(int scanCode) {
		super();
		this.scanCode = scanCode;
	}

	public int getScanCode() {
		return scanCode;
	}

	public void setScanCode(int scanCode) {
		this.scanCode = scanCode;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [scanCode=" + getScanCode() + "]";
	}

	public int getWrapStandartCode() {
		return wrapStandartCode;
	}

	public void setWrapStandartCode(int wrapStandartCode) {
		this.wrapStandartCode = wrapStandartCode;
	}

	public KeyboardLock getKeyboardLock() {
		return keyboardLock;
	}

	/**
	 * Protected, so only subclasses and classes in this package can change the lock; other callers
	 * can only read it.
	 */
	protected void setKeyboardLock(KeyboardLock keyboardLock) {
		this.keyboardLock = keyboardLock;
	}

}
