package ru.vallera.pos.key;

/**
 * Kind of key event: KEY_CHAR carries a typed character, KEY_RAW carries the key code of a key
 * that types nothing (Enter, Escape, Backspace, arrows, F1-F24). Hot keys are stored with it, so a
 * typed 'p' and the F1 key (code 112, also 'p') stay apart.
 */
public enum KeyEventType {
	KEY_RAW,
	KEY_CHAR
}
