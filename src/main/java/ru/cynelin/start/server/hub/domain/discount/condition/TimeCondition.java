/*
 * Time window condition; the factory requires both from and to and copies them to the action.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

import java.time.LocalTime;

public class TimeCondition extends Condition {

    private LocalTime from;
    private LocalTime to;

    public LocalTime getFrom() {
        return from;
    }

    public LocalTime getTo() {
        return to;
    }
}
