/*
 * Task that asks the client to add one position to an EGAIS document. The position comes in
 * through the constructor, and idAfter is an extra string id set through a fluent setter.
 * createGwtEvent wraps the task in an EgaisAddPositionEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.places.acceptance.EgaisDocumentPositionAction;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EgaisAddPositionEvent;

/**
 * Задание на добавление позиции в документ ЕГАИС.
 */
public class EgaisAddPositionTask extends Task<Info> implements TaskWithGwtEvent {

    private String idAfter;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private EgaisDocumentPositionAction item;

    public EgaisAddPositionTask() {
    }

    public EgaisAddPositionTask(EgaisDocumentPositionAction item) {
        this.item = item;
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new EgaisAddPositionEvent(this);
    }

    public EgaisDocumentPositionAction getItem() {
        return item;
    }

    public String getIdAfter() {
        return idAfter;
    }

    public EgaisAddPositionTask setIdAfter(String idAfter) {
        this.idAfter = idAfter;
        return this;
    }

    @Override
    public String toString() {
        // Appends the superclass text, so idAfter p7 gives EgaisAddPositionTask{idAfter='p7'}
        // followed by a space and Task's string. The item is not printed.
        return "EgaisAddPositionTask{" +
                "idAfter='" + idAfter + '\'' +
                "} " + super.toString();
    }
}
