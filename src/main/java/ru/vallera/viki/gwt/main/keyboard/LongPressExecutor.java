/*
 * Tells short key presses from long ones. A press records its time and starts a Swing timer that
 * ticks every 100 ms. Once the key has been held longer than DELAY, the timer runs the long-press
 * action; if the key is released first, the short-press action runs instead. The pressedTime value
 * is zero when no press is pending, and because both paths clear it atomically, each press runs at
 * most one action.
 */
package ru.vallera.viki.gwt.main.keyboard;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;

import javafx.event.EventType;
import javafx.scene.input.KeyEvent;

import javax.swing.Timer;

/**
 * run long press key event task
 *
 */
public class LongPressExecutor {
	
	/**
	 * Milliseconds, compared with the difference of System.currentTimeMillis readings.
	 */
	private static final long DELAY = 1000;
	
	private final Timer timer;
	private final AtomicLong pressedTime = new AtomicLong(0);
	private Optional<Runnable> onShortPress = Optional.empty();
	private Optional<Runnable> onLongPress = Optional.empty();
	
	
	public void setOnShortPress(Runnable onShortPress) {
		this.onShortPress = Optional.ofNullable(onShortPress);
	}
	
	public void setOnLongPress(Runnable onLongPress) {
		this.onLongPress = Optional.ofNullable(onLongPress);
	}
	
	public void onPressed() {
		// Repeated press events while the key is held are ignored, so the start time and timer are
		// not reset.
		if (pressedTime.get() == 0) {
			pressedTime.set(System.currentTimeMillis());
			timer.start();
		}
	}
	
	public void onReleased() {
		// A zero here means the timer already ran the long-press action, so the short-press action
		// is skipped.
		if (pressedTime.getAndSet(0) != 0) {
			onShortPress.ifPresent(Runnable::run);
		}
		timer.stop();
	}
	
	public void eventKey(EventType<KeyEvent> event) {
		if( event == KeyEvent.KEY_PRESSED ) onPressed();
		else if( event == KeyEvent.KEY_RELEASED ) onReleased();
	}
	
	public LongPressExecutor() {
		timer = new Timer(100, e -> increase());
	}
	
	public LongPressExecutor(Runnable onKeyLongPressed, Runnable onKeyShortlyPressed) {
		this();
		setOnLongPress(onKeyLongPressed);
		setOnShortPress(onKeyShortlyPressed);
	}
	
	private void increase() {
		long start = pressedTime.get();
		// The compareAndSet fails if a release cleared the time in between, so the two actions
		// never both run for one press.
		if (start != 0 && System.currentTimeMillis() - start  > DELAY && pressedTime.compareAndSet(start, 0)) {
			timer.stop();
			onLongPress.ifPresent(Runnable::run);
		}
	}
}
