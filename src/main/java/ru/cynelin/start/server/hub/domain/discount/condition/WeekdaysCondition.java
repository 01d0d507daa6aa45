/*
 * Weekday numbers, 1 for Monday through 7 for Sunday, as DayOfWeek.of expects.
 */
package ru.cynelin.start.server.hub.domain.discount.condition;

import java.util.List;

public class WeekdaysCondition extends Condition {

    private List<Byte> days;

    public List<Byte> getDays() {
        return days;
    }
}
