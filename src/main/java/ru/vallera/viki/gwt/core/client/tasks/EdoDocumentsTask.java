/*
 * Task that shows a page of EDO documents. It carries the documents as a list of
 * EdoDocumentAction, four paging actions for the first, prior, next and last page, and
 * EdoDocumentsInfo as its payload. createGwtEvent wraps the task in an EdoDocumentsEvent. Only
 * setDocuments returns this; the paging setters return void.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.EdoDocumentsInfo;
import ru.vallera.viki.gwt.core.client.places.edo.EdoDocumentAction;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EdoDocumentsEvent;

/**
 * Отобразить список документов ЭДО.
 */
public class EdoDocumentsTask extends Task<EdoDocumentsInfo> implements TaskWithGwtEvent {
    private List<EdoDocumentAction> documents;

    /**
     * Each paging action stays null until its setter runs. Nothing in this class ties them to the
     * document list or to a page number.
     */
    private DialogAction firstPageAction;
    private DialogAction priorPageAction;
    private DialogAction nextPageAction;
    private DialogAction lastPageAction;

    public List<EdoDocumentAction> getDocuments() {
        return documents;
    }

    /**
     * Although the parameter is named groups, it fills the documents list, which is stored by
     * reference.
     */
    public EdoDocumentsTask setDocuments(List<EdoDocumentAction> groups) {
        this.documents = groups;
        return this;
    }

    @Override
    public GwtEvent<?> createGwtEvent() {
        return new EdoDocumentsEvent(this);
    }

    public void setFirstPageAction(DialogAction firstPageAction) {
        this.firstPageAction = firstPageAction;
    }

    public DialogAction getFirstPageAction() {
        return firstPageAction;
    }

    public DialogAction getPriorPageAction() {
        return priorPageAction;
    }

    public void setPriorPageAction(DialogAction priorPageAction) {
        this.priorPageAction = priorPageAction;
    }

    public DialogAction getNextPageAction() {
        return nextPageAction;
    }

    public void setNextPageAction(DialogAction nextPageAction) {
        this.nextPageAction = nextPageAction;
    }

    public DialogAction getLastPageAction() {
        return lastPageAction;
    }

    public void setLastPageAction(DialogAction lastPageAction) {
        this.lastPageAction = lastPageAction;
    }
}
