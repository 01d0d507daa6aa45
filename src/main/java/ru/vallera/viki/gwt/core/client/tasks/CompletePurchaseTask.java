/*
 * Stateless task that asks the client to complete the purchase. Each createGwtEvent call returns a
 * fresh CompletePurchaseEvent, and toString gives just the class name.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.tasks.gwtevents.CompletePurchaseEvent;

/**
 * Задание «завершить покупку».
 */
public class CompletePurchaseTask implements TaskWithGwtEvent {

    @Override
    public GwtEvent createGwtEvent() {
        return new CompletePurchaseEvent();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
