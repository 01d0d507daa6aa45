/*
 * Task that shows one EDO contact, with EdoContactInfo as its payload and a list of footer dialog
 * actions. The list is kept by reference and is null until set. createGwtEvent wraps this task in
 * a ShowEdoContactEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.EdoContactInfo;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowEdoContactEvent;

/**
 * Отобразить контакт ЭДО.
 */
public class EdoContactTask extends Task<EdoContactInfo> implements TaskWithGwtEvent {
    private List<DialogAction> footerActions;

    public EdoContactTask setFooterActions(List<DialogAction> footerActions) {
        this.footerActions = footerActions;
        return this;
    }

    public List<DialogAction> getFooterActions() {
        return footerActions;
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new ShowEdoContactEvent(this);
    }
}
