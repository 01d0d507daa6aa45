/*
 * Maps a control scan code to a command string. The constructor picks the keyboard lock from the
 * code: Escape gets its own lock and any other code gets the generic control lock. The command may
 * be null until set.
 */
package ru.vallera.pos.keyboard.datastruct;

import java.awt.event.KeyEvent;

import ru.vallera.pos.keyboard.KeyboardLock;

public class ControlKey extends UnmappedKey {

	private String command;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}
	
	public ControlKey(int scanCode) {
		super(scanCode);
		// The scan code is compared with the AWT virtual key constant, so Escape is recognised
		// only in KeyEvent numbering.
		if (scanCode == KeyEvent.VK_ESCAPE)
			setKeyboardLock(KeyboardLock.LOCK_KEY_ESC);
		else
			setKeyboardLock(KeyboardLock.LOCK_KEY_CONTROL_OTHER);
	}
	public ControlKey(int scanCode, String command){
		this(scanCode);
		this.command = command;
	}
	@Override
	public String toString() {
		return getClass().getSimpleName() + " [scanCode=" + getScanCode() + ", command=" + command + ']';
	}
	
	
}
