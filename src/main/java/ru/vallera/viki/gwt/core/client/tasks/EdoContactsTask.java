/*
 * Task that shows EDO contacts as a list of EgaisDocumentGroup items with a plain Info payload.
 * createGwtEvent wraps the task in an EdoContactsEvent.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentGroup;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EdoContactsEvent;

/**
 * Отобразить список контактов ЭДО.
 */
public class EdoContactsTask extends Task<Info> implements TaskWithGwtEvent {
    /**
     * Starts as an empty, mutable ArrayList, so groups can be added without calling setGroups
     * first.
     */
    private List<EgaisDocumentGroup> groups = new ArrayList<>();

    public List<EgaisDocumentGroup> getGroups() {
        return groups;
    }

    public EdoContactsTask setGroups(List<EgaisDocumentGroup> groups) {
        this.groups = groups;
        return this;
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new EdoContactsEvent(this);
    }
}
