package ru.vallera.pos.key;

import org.cef.handler.CefKeyboardHandler.CefKeyEvent;

/**
 * One key event of the browser window or of a one-character scanner sequence.
 * <p>
 * A browser key press comes as a raw key-down (key code), a char event (typed character) and a
 * key-up. Printable keys are taken from the char event; keys that type nothing (Enter, Escape,
 * Backspace, Tab, arrows, F1-F24) from the raw key-down, their key code standing as the character.
 * The other half of each pair is marked ignored, so that every press is handled once.
 */
public final class Key {

	/**
	 * Whether the key went down or up. Compared between neighbouring keys to tell typing by hand
	 * (two downs in a row) from a scanner.
	 */
	public enum State {
		DOWN,
		UP
	}

	private static final char BACKSPACE = 8;
	private static final char TAB = 9;
	private static final char ENTER = 13;
	private static final char ESCAPE = 27;
	private static final char DELETE_CHAR = 127;
	private static final int VK_PAGE_UP = 33;
	private static final int VK_DOWN = 40;
	private static final int VK_INSERT = 45;
	private static final int VK_DELETE = 46;
	private static final int VK_F1 = 112;
	private static final int VK_F24 = 135;

	private final KeyEventType keyEventType;
	private final State state;
	private final char character;
	private final boolean ignored;

	private Key(KeyEventType keyEventType, State state, char character, boolean ignored) {
		this.keyEventType = keyEventType;
		this.state = state;
		this.character = character;
		this.ignored = ignored;
	}

	/**
	 * A typed character, as pressed (used for single characters from a scanner).
	 */
	public static Key ofChar(char character) {
		return new Key(KeyEventType.KEY_CHAR, State.DOWN, character, false);
	}

	public static Key of(CefKeyEvent event) {
		switch (event.type) {
			case KEYEVENT_CHAR:
				// control characters (Enter, Escape, Backspace, Ctrl+letter) come as raw keys
				return new Key(KeyEventType.KEY_CHAR, State.DOWN, event.character, isControl(event.character));
			case KEYEVENT_KEYUP:
				return new Key(KeyEventType.KEY_RAW, State.UP, (char) event.windows_key_code, false);
			case KEYEVENT_RAWKEYDOWN:
			case KEYEVENT_KEYDOWN:
			default:
				return new Key(KeyEventType.KEY_RAW, State.DOWN, (char) event.windows_key_code,
						!isNonPrintingKey(event.windows_key_code));
		}
	}

	private static boolean isControl(char c) {
		return c < ' ' || c == DELETE_CHAR;
	}

	private static boolean isNonPrintingKey(int code) {
		return code == BACKSPACE || code == TAB || code == ENTER || code == ESCAPE
				|| (code >= VK_PAGE_UP && code <= VK_DOWN)
				|| code == VK_INSERT || code == VK_DELETE
				|| (code >= VK_F1 && code <= VK_F24);
	}

	public KeyEventType getKeyEventType() {
		return keyEventType;
	}

	public State getState() {
		return state;
	}

	/**
	 * The typed character, or for a raw key its key code (F1 is 112, that is 'p').
	 */
	public char getCharacter() {
		return character;
	}

	public String asString() {
		return String.valueOf(character);
	}

	/**
	 * The half of a key press that the other half already carries.
	 */
	public boolean isIgnored() {
		return ignored;
	}

	public boolean isDown() {
		return state == State.DOWN;
	}

	public boolean isEmpty() {
		return character == 0;
	}

	/**
	 * A key that types nothing: every raw key, and control characters.
	 */
	public boolean isSpecialKey() {
		return keyEventType == KeyEventType.KEY_RAW || isControl(character);
	}

	public boolean isEnter() {
		return character == ENTER || (keyEventType == KeyEventType.KEY_CHAR && character == '\n');
	}

	public boolean isEscape() {
		return character == ESCAPE;
	}

	public boolean isBackspace() {
		return character == BACKSPACE;
	}

	public boolean isMultiply() {
		return keyEventType == KeyEventType.KEY_CHAR && character == '*';
	}

	/**
	 * F1-F24.
	 */
	public boolean isFKey() {
		return keyEventType == KeyEventType.KEY_RAW && character >= VK_F1 && character <= VK_F24;
	}

	@Override
	public String toString() {
		return "Key{" + keyEventType + ' ' + state + " code=" + (int) character
				+ (ignored ? " ignored" : "") + '}';
	}
}
