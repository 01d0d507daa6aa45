package ru.vallera.pos.listeners;

import java.awt.event.KeyEvent;

/**
 * Слушатель события - нажатие клавиши на клавиатуре
 */
public interface XKeyListener {
	/**
	 * KeyEventSource calls this from its queue thread, not from the AWT event thread.
	 */
	public void keyPressed(KeyEvent event);
}
