/*
 * Result of a shift-close error handler; the default CloseShiftListener.errorTryRepeat returns
 * only REPEAT or CANCEL.
 */
package ru.vallera.pos.techprocess;

public enum CloseShiftErrorRepeatState {
	REPEAT,
	CANCEL,
	SKIP_BANK
}
