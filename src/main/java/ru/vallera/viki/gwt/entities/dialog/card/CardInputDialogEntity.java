/*
 * Server-side model of a dialog built from card items, with optional left, right and close
 * actions. Items live in a list and are also registered with a FocusedContainer, which gets keys
 * first, reports focus changes into keyboardShown and receives the right action's handler as its
 * finish-input callback. generateTask turns the current state into a CardInputDialogTask by
 * registering every action and the keyboard property with the shadow and building one client
 * instance per item, so actions and items are expected to be set before it runs.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.tasks.CardInputDialogTask;
import ru.vallera.viki.gwt.entities.AbstractServerAction;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class CardInputDialogEntity extends Entity<CardInputDialogTask, BaseShadow, CardInputDialogInfo> {

    private final List<CardItem<?>> items = new ArrayList<>();
    private DialogServerAction leftAction;

    private DialogServerAction rightAction;

    private DialogServerAction closeAction;

    private final FocusedContainer focusedContainer = new FocusedContainer();

    /**
     * Wraps the container's onLostFocus as a dialog action so generateTask can register it with
     * the shadow like the other actions.
     */
    private final DialogServerAction lostFocusAction = new DialogServerAction((Runnable) focusedContainer::onLostFocus);


    private final VikiBooleanProperty keyboardShown = VikiBooleanProperty.of(false);

    public CardInputDialogEntity(CardInputDialogInfo info) {
        super(info);
        focusedContainer.onItemFocused(keyboardShown::set);
    }

    public CardInputDialogEntity setLeftAction(DialogServerAction leftAction) {
        this.leftAction = leftAction;
        return this;
    }

    public CardInputDialogEntity setRightAction(DialogServerAction rightAction) {
        this.rightAction = rightAction;
        // The callback is the right action's handler, or null when no right action is set;
        // addItems sets it again from the same source.
        focusedContainer.setOnFinishInput(Optional.ofNullable(this.rightAction).map(AbstractServerAction::getOnAction).orElse(null));
        return this;
    }

    public CardInputDialogEntity setCloseAction(DialogServerAction closeAction) {
        this.closeAction = closeAction;
        return this;
    }

    public CardInputDialogEntity setItems(List<? extends CardItem<?>> items) {
        // Both the list and the container's registrations are cleared so the new items replace,
        // rather than extend, the old ones.
        this.items.clear();
        focusedContainer.clearFocusedList();
        return addItems(items);
    }

    public CardInputDialogEntity setItems(CardItem<?>... items) {
        return setItems(Arrays.asList(items));
    }

    public CardInputDialogEntity addItems(Collection<? extends CardItem<?>> items) {
        this.items.addAll(items);
        // The whole item list is passed, not just the added items, and the finish-input callback
        // is refreshed afterwards.
        focusedContainer.registerFocusedItems(this.items);
        focusedContainer.setOnFinishInput(Optional.ofNullable(rightAction).map(AbstractServerAction::getOnAction).orElse(null));
        return this;
    }

    public CardInputDialogEntity addItems(CardItem<?>... items) {
        return addItems(Arrays.asList(items));
    }

    @Override
    protected CardInputDialogTask generateTask(BaseShadow shadow) {
        CardInputDialogTask task = new CardInputDialogTask();
        task.setLeftAction(shadow.registerAction(leftAction));
        task.setRightAction(shadow.registerAction(rightAction));
        task.setCloseAction(shadow.registerAction(closeAction));
        task.setLostFocusAction(shadow.registerAction(lostFocusAction));
        task.setKeyboardShown(shadow.registerClientProperty(keyboardShown));

        task.setItems(items.stream().map(i -> i.createClientInstance(shadow)).collect(Collectors.toList()));
        registerDefaultAction(leftAction, rightAction);
        return task;
    }

    public void focusFirst() {
        focusedContainer.focusFirst();
    }

    public void focusItem(CardInputBase<?, ?> cardInputItem) {
        focusedContainer.focus(cardInputItem);
    }

    public void blurCurrentItem() {
        focusedContainer.blurCurrentItem();
    }

    @Override
    protected BaseShadow generateShadow(int entityId) {
        // The entityId argument is not used; the shadow is keyed by getId().
        return new BaseShadow(getId());
    }

    public List<CardItem<?>> getItems() {
        return items;
    }

    @Override
    public boolean applyRawKey(Key key) {
        // The focus container gets the key first and a consumed key stops here. Otherwise only
        // Escape is handled: the close handler runs asynchronously if the action exists, is
        // enabled and has a handler, and Escape counts as consumed even when nothing ran.
        if (focusedContainer.applyRawKey(key)) {
            return true;
        } else if (!key.isEscape()) {
            return false;
        }

        if (closeAction != null && closeAction.isEnabled() && closeAction.getOnAction() != null) {
            CoreExecutor.runAsync(closeAction.getOnAction(), "EscKey");
        }
        return true;
    }

    @Override
    public String toString() {
        return "CardInput{" +
                "items=" + items +
                ", leftAction=" + leftAction +
                ", rightAction=" + rightAction +
                ", closeAction=" + closeAction +
                '}';
    }
}
