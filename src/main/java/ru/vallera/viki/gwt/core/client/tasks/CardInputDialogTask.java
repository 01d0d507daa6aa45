/*
 * Task that asks the client to show a card dialog with extra input. It has the same fields as the
 * card dialog task: card items, left and right actions, a lost-focus action and a keyboard-shown
 * flag. Its payload is CardInputDialogInfo, and createGwtEvent hands this task to a new
 * ShowCardInputDialogEvent. Setters return this for chaining, except setLostFocusAction, which
 * returns void.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

import ru.vallera.viki.gwt.core.client.card.CardReflex;
import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowCardInputDialogEvent;

/**
 * Диалоговое окно для отображения карточки и ввода дополнительных данных.
 */
public class CardInputDialogTask extends BaseDialogTask<CardInputDialogInfo> {
    private DialogAction leftAction;
    private DialogAction rightAction;
    private DialogAction lostFocusAction;
    private VikiClientProperty<Boolean> keyboardShown;

    /**
     * The card items are stored by reference and are null until setItems is called.
     */
    private List<CardReflex> items;

    public CardInputDialogTask() {
    }

    public DialogAction getLeftAction() {
        return leftAction;
    }

    public CardInputDialogTask setLeftAction(DialogAction leftAction) {
        this.leftAction = leftAction;
        return this;
    }

    public DialogAction getRightAction() {
        return rightAction;
    }

    public CardInputDialogTask setRightAction(DialogAction rightAction) {
        this.rightAction = rightAction;
        return this;
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new ShowCardInputDialogEvent(this);
    }

    public List<CardReflex> getItems() {
        return items;
    }

    public CardInputDialogTask setItems(List<CardReflex> items) {
        this.items = items;
        return this;
    }

    public VikiClientProperty<Boolean> getKeyboardShown() {
        return keyboardShown;
    }

    public CardInputDialogTask setKeyboardShown(VikiClientProperty<Boolean> keyboardShown) {
        this.keyboardShown = keyboardShown;
        return this;
    }

    public void setLostFocusAction(DialogAction lostFocusAction) {
        this.lostFocusAction = lostFocusAction;
    }

    public DialogAction getLostFocusAction() {
        return lostFocusAction;
    }
}
