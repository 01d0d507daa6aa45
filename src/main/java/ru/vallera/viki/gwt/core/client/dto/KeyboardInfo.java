/*
 * Carries the settings for an on-screen keyboard as a mutable value object: keyboard type, layout,
 * delimiter key, main button skin, shift state, and flags for locking, hiding and an add button.
 * Fields start with defaults (QWERTY, RU, comma delimiter, delimiter shown, hidable), and the
 * no-argument constructor keeps all of them. Most setters return the same instance so calls can be
 * chained while building it; setShiftState returns nothing and cannot be chained.
 */
package ru.vallera.viki.gwt.core.client.dto;

import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;
import ru.vallera.viki.gwt.core.client.keyboard.ShiftStates;

public class KeyboardInfo extends Info {
	
	private KeyboardType type = KeyboardType.QWERTY;
	private KeyboardLayout layout = KeyboardLayout.RU;
	private boolean hasDelimiter = true;
	private boolean locker;
	private boolean hidable = true;
	private Character delimiter = ',';
	private ButtonSkin mainIconSkin = UISkins.ENTER_BUTTON;
	private ShiftStates shiftState = ShiftStates.NONE;
	private boolean visibleAddButton;

	public KeyboardInfo() {
	}
	
	public KeyboardInfo(KeyboardType type, KeyboardLayout layout) {
		// Delegates with a comma as the delimiter, the same value the field initialiser gives the
		// no-argument constructor.
		this(type, layout, ',');
	}

	/**
	 * Sets only type, layout and delimiter; every other field keeps its initialised default.
	 * Passing null as the delimiter makes hasDelimiter() false even though the flag stays true.
	 */
	public KeyboardInfo(KeyboardType type, KeyboardLayout layout, Character delimiter) {
		this.type = type;
		this.layout = layout;
		this.delimiter = delimiter;
	}

	public KeyboardType getType() {
		return type;
	}

	public KeyboardLayout getLayout() {
		return layout;
	}

	/**
	 * Both conditions must hold. For example, a flag of true with a null delimiter gives false,
	 * and a flag of false with ',' also gives false.
	 */
	public boolean hasDelimiter() {
		return hasDelimiter && delimiter != null;
	}
	
	public KeyboardInfo setHasDelimiter(boolean hasDelimiter) {
		this.hasDelimiter = hasDelimiter;
		return this;
	}

	public ButtonSkin getMainIconSkin() {
		return mainIconSkin;
	}
	
	public KeyboardInfo setMainIconSkin(ButtonSkin mainIconSkin) {
		this.mainIconSkin = mainIconSkin;
		return this;
	}
	
	public Character getDelimiter() {
		return delimiter;
	}
	
	public KeyboardInfo setDelimiter(Character delimiter) {
		this.delimiter = delimiter;
		return this;
	}
	
	public boolean isLocker() {
		return locker;
	}
	
	public KeyboardInfo setLocker(boolean locker) {
		this.locker = locker;
		return this;
	}
	
	public boolean isHidable() {
		return hidable;
	}
	
	public KeyboardInfo setHidable(boolean hidable) {
		this.hidable = hidable;
		return this;
	}
	
	public ShiftStates getShiftState() {
		return shiftState;
	}
	
	public void setShiftState(ShiftStates shiftState) {
		this.shiftState = shiftState;
	}

	/**
	 * Shows only the type, not the other settings; SearchInfo appends its own fields to this text.
	 */
	@Override
	public String toString() {
		return "KeyboardInfo{" +
				"type=" + type +
				'}';
	}

	public KeyboardInfo setVisibleAddButton(boolean visibleAddButton) {
		this.visibleAddButton = visibleAddButton;
		return this;
	}
	
	public boolean isVisibleAddButton() {
		return visibleAddButton;
	}
	
}
