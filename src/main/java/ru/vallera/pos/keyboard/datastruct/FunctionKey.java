/*
 * Maps a function scan code to a command string. The one-argument constructor chooses the lock:
 * Backspace gets its own lock and every other code the generic function lock. The two-argument
 * form runs it first and then stores the command.
 */
package ru.vallera.pos.keyboard.datastruct;

import java.awt.event.KeyEvent;

import ru.vallera.pos.keyboard.KeyboardLock;

public class FunctionKey extends UnmappedKey {
	private String command;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [scanCode=" + getScanCode() + ", command=" + command + "]";
	}
	
	public  FunctionKey(int scanCode) {
		super(scanCode);
		// Matching uses the AWT virtual key constant, so a Backspace arriving under another
		// numbering falls into the generic lock.
		if (scanCode == KeyEvent.VK_BACK_SPACE)
			setKeyboardLock(KeyboardLock.LOCK_KEY_BACKSPACE);
		else
			setKeyboardLock(KeyboardLock.LOCK_KEY_FUNCTION_OTHER);
	}
	public FunctionKey(int scanCode, String command){
		this(scanCode);
		this.command = command;
	}
	
}
