/*
 * Declares two callbacks: one refreshes shift information and one refreshes shift counters, each
 * from its own task type.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.tasks.ShiftCountersTask;
import ru.vallera.viki.gwt.core.client.tasks.ShiftInfoTask;

public interface ShiftsEventSource extends EventSource {

    void updateShiftInfo(ShiftInfoTask task);

    void updateShiftCounters(ShiftCountersTask task);
}
