package ru.vallera.pos.keyboard.datastruct;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

import ru.vallera.pos.listeners.XKeyListener;

/**
 * Класс для перехвата событий с драйвера
 */
public class KeyEventSource {
	private static final Logger LOG = Logger.getLogger(KeyEventSource.class);

	/**
	 * Ссылка на слушателеа для передачи ему перхваченных событий
	 */
	private static KeyListener keyListener;

	/**
	 * Ссылка на главное окно, к которому добавляется слушатель
	 */
	private static Window frame;

	private static BlockingQueue<KeyEvent> keyEventQueue = new LinkedBlockingQueue<>();

	/**
	 * Single consumer: hands queued driver events one at a time to the frame as XKeyListener; an
	 * exception is printed and the loop goes on.
	 */
	private static Thread keyEventThread = new Thread(new Runnable() {

		@Override
		public void run() {
			while (!Thread.interrupted()) {
				try {
					KeyEvent event = keyEventQueue.take();
					((XKeyListener) frame).keyPressed(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}, "Process keyEventQueue");

	public static void addKeyListener(KeyListener keyListener) {
		// Only the listener set earlier is removed; with no frame yet, the new one is just stored
		// and attached later by setMainFrame.
		if (frame != null && KeyEventSource.keyListener != null) {
			frame.removeKeyListener(KeyEventSource.keyListener);
		}
		KeyEventSource.keyListener = keyListener;
		unite();
	}

	public static void setMainFrame(Window frame) {
		// A null frame or the same frame is ignored, so the listener is not attached twice.
		if (frame != null && !frame.equals(KeyEventSource.frame)) {
			KeyEventSource.frame = frame;
			unite();
			KeyEventSource.frame.requestFocus();
		}
	}

	/**
	 * Метод используется для передачи событий с драйвера в очередь главного окна.
	 */
	public static void keyEvent(int code, char c) {
		if (frame != null && frame instanceof XKeyListener) {
			// Events are dropped until the frame implements XKeyListener; queuing keeps the
			// driver's thread from running the handler.
			keyEventQueue.add(new KeyEvent(frame, 0, 0L, 0, code, c));
		}
	}

	/**
	 * Метод добавляет слушателя keyListener к главному окну и
	 * удаляет первого слушателя приложения.
	 */
	private static void unite() {
		if (frame != null && keyListener != null) {
			KeyListener[] l = frame.getKeyListeners();
			// Only the frame's first listener is checked and removed, unless its class name
			// contains "robot".
			if (l.length > 0 && !l[0].getClass().getName().contains("robot")) {
				LOG.info("KEY LISTENER - " + l[0]);
				frame.removeKeyListener(l[0]);
			}
			LOG.info("SET FRAME LISTENER - " + keyListener);
			LOG.info("SET FRAME - " + frame);
			frame.addKeyListener(keyListener);
			// Starts the consumer thread on the first successful call; later calls find it alive
			// and skip it.
			if (!keyEventThread.isAlive()) {
				keyEventThread.start();
			}
		}
	}

	public static Window getMainFrame() {
		return frame;
	}

}
