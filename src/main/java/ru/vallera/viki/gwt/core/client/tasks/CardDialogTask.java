/*
 * Task that asks the client to show a card dialog. It carries the card items as a CardReflex list,
 * left and right actions, a lost-focus action and a keyboard-shown flag, on top of the info and
 * close action it inherits. createGwtEvent hands this task object to a new ShowCardDialogEvent.
 * Most setters return this for chaining, but setLostFocusAction returns void.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

import ru.vallera.viki.gwt.core.client.card.CardReflex;
import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowCardDialogEvent;

/**
 * Диалоговое окно для отображения карточки.
 */
public class CardDialogTask extends BaseDialogTask<CardDialogInfo> {
    private DialogAction leftAction;
    private DialogAction rightAction;
    private DialogAction lostFocusAction;
    /**
     * Kept as a Boolean client property rather than a plain flag, like the other state these tasks
     * carry.
     */
    private VikiClientProperty<Boolean> keyboardShown;

    private List<CardReflex> items;

    public CardDialogTask() {
    }

    public DialogAction getLeftAction() {
        return leftAction;
    }

    public CardDialogTask setLeftAction(DialogAction leftAction) {
        this.leftAction = leftAction;
        return this;
    }

    public DialogAction getRightAction() {
        return rightAction;
    }

    public CardDialogTask setRightAction(DialogAction rightAction) {
        this.rightAction = rightAction;
        return this;
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new ShowCardDialogEvent(this);
    }

    public List<CardReflex> getItems() {
        return items;
    }

    public CardDialogTask setItems(List<CardReflex> items) {
        this.items = items;
        return this;
    }

    public VikiClientProperty<Boolean> getKeyboardShown() {
        return keyboardShown;
    }

    public CardDialogTask setKeyboardShown(VikiClientProperty<Boolean> keyboardShown) {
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
