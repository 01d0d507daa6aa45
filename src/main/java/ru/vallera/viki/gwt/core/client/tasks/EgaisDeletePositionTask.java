/*
 * Task that asks the client to delete an EGAIS position. It carries an EgaisScrollPositionInfo as
 * its payload and wraps itself in an EgaisDeletePositionEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.EgaisScrollPositionInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EgaisDeletePositionEvent;

/**
 * Задание на удаление позиции ЕГАИС.
 */
public class EgaisDeletePositionTask extends Task<EgaisScrollPositionInfo> implements TaskWithGwtEvent {
    public EgaisDeletePositionTask() {
    }

    public EgaisDeletePositionTask(EgaisScrollPositionInfo info) {
        // Passes the info to the inherited setter, so only the no-argument constructor leaves it
        // unset.
        setInfo(info);
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new EgaisDeletePositionEvent(this);
    }
}
