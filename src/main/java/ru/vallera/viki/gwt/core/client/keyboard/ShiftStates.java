/*
 * Cycles the shift modes NONE, SHIFT and CAPS. Each mode carries the CSS style name that marks it,
 * and NONE has none.
 */
package ru.vallera.viki.gwt.core.client.keyboard;

public enum ShiftStates {
    NONE(null),
    SHIFT("shift-activated"),
    CAPS("caps-activated");

    private final String styleName;

    private ShiftStates(String styleName) {
        this.styleName = styleName;
    }

    public static ShiftStates next(ShiftStates shiftState) {
        if (shiftState == null) {
            return NONE;
        }
        int nextOrdinal = shiftState.ordinal() + 1;
        // Wraps past the last constant, so CAPS goes to NONE; a null state also yields NONE.
        return nextOrdinal >= ShiftStates.values().length ? NONE : ShiftStates.values()[nextOrdinal];
    }

    public String getStyleName() {
        return styleName;
    }
}
