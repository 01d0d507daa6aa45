/*
 * Event sent by the customer display, made of a type and an optional string value.
 */
package ru.cynelin.customerdisplay.android.domain.events;

public class CustomerDisplayEvent {
    private EventType type;
    private String value;

    public EventType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
