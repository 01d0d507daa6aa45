/*
 * Task that shows an EGAIS document, with EgaisDocumentInfo as its payload. It carries the
 * position rows, footer actions, a list of card items and a save-tickets action. createGwtEvent
 * hands this task to a new ShowDocumentEvent. All lists are kept by reference and are null until
 * set, and only setCardReflexList returns this for chaining.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

import ru.vallera.viki.gwt.core.client.card.CardReflex;
import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentInfo;
import ru.vallera.viki.gwt.core.client.places.acceptance.EgaisDocumentPositionAction;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowDocumentEvent;

/**
 * Отобразить документ ЕГАИС.
 */
public class EgaisDocumentTask extends Task<EgaisDocumentInfo> implements TaskWithGwtEvent {
    /**
     * Fixed serialization id. Changing it makes Java serialization treat earlier serialized forms
     * as incompatible.
     */
    private static final long serialVersionUID = -3019291408846983937L;

    private List<EgaisDocumentPositionAction> egaisDocumentPositionActions;

    private List<DialogAction> footerActions;

    private List<CardReflex> cardReflexList;

    /**
     * Held apart from the footer actions, so it reaches the event as its own action.
     */
    private DialogAction saveTicketsAction;

    public void setEgaisDocumentPositionActions(List<EgaisDocumentPositionAction> egaisDocumentPositionActions) {
        this.egaisDocumentPositionActions = egaisDocumentPositionActions;
    }

    public List<EgaisDocumentPositionAction> getEgaisDocumentPositionActions() {
        return egaisDocumentPositionActions;
    }

    public void setFooterActions(List<DialogAction> footerActions) {
        this.footerActions = footerActions;
    }

    public List<DialogAction> getFooterActions() {
        return footerActions;
    }

    @Override
    public GwtEvent createGwtEvent() {
        // Builds a new event on each call and passes it this task object itself.
        return new ShowDocumentEvent(this);
    }

    public List<CardReflex> getCardReflexList() {
        return cardReflexList;
    }

    public EgaisDocumentTask setCardReflexList(List<CardReflex> cardReflexList) {
        this.cardReflexList = cardReflexList;
        return this;
    }

    public DialogAction getSaveTicketsAction() {
        return saveTicketsAction;
    }

    public void setSaveTicketsAction(DialogAction saveTicketsAction) {
        this.saveTicketsAction = saveTicketsAction;
    }
}
