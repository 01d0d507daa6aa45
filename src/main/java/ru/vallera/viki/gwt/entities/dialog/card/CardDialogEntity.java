/*
 * Server-side entity for a card dialog that keeps the ordered card items, the left, right and
 * close actions, and a FocusedContainer that tracks the focused input. generateTask registers
 * those actions and the keyboard-shown property with the shadow and turns each item into its
 * client instance. Raw keys go first to the focus container, and an unhandled Escape falls back to
 * the close action or to a left or right action. The container's focus callback drives
 * keyboardShown, and its finish-input handler is the right action's on-action.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.CardDialogTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class CardDialogEntity extends Entity<CardDialogTask, BaseShadow, CardDialogInfo> {

	private final List<CardItem<?>> items = new ArrayList<>();
	private DialogServerAction leftAction;
	private DialogServerAction rightAction;
	private DialogServerAction closeAction;
	private final FocusedContainer focusedContainer = new FocusedContainer();
	/**
	 * Declared after focusedContainer because the method reference reads that field during
	 * construction, and a null there would throw.
	 */
	private final DialogServerAction lostFocusAction = new DialogServerAction(focusedContainer::onLostFocus);

	private final VikiBooleanProperty keyboardShown = VikiBooleanProperty.of(false);

	public CardDialogEntity(CardDialogInfo info) {
		super(info);
		// The container's focus callback value becomes keyboardShown, which generateTask registers
		// for the client.
		this.focusedContainer.onItemFocused(keyboardShown::set);
	}

	public FocusedContainer getFocusedContainer() {
		return focusedContainer;
	}

	public CardDialogEntity setLeftAction(DialogServerAction action) {
		this.leftAction = action;
		return this;
	}

	public DialogServerAction getLeftAction() {
		return leftAction;
	}

	public CardDialogEntity setRightAction(DialogServerAction action) {
		this.rightAction = action;
		return this;
	}

	public DialogServerAction getRightAction() {
		return rightAction;
	}

	/**
	 * Overwrites the close action's caption with "x".
	 */
	public CardDialogEntity setCloseAction(DialogServerAction action) {
		this.closeAction = action;
		if (closeAction != null) {
			closeAction.getInfo().setText("x");
		}
		return this;
	}

	public CardDialogEntity setItems(List<? extends CardItem<?>> items) {
		this.items.clear();
		focusedContainer.clearFocusedList();
		this.items.addAll(items);
		focusedContainer.registerFocusedItems(this.items);
		// rightAction must already be set, because its on-action is read here as the handler for
		// finishing input.
		focusedContainer.setOnFinishInput(rightAction.getOnAction());
		return this;
	}

	public CardDialogEntity setItems(CardItem<?>... items) {
		return this.setItems(Arrays.asList(items));
	}

	public CardDialogEntity addItems(CardItem<?>... items) {
		Collections.addAll(this.items, items);
		// The whole list is registered again, not only the items just added.
		focusedContainer.registerFocusedItems(this.items);
		focusedContainer.setOnFinishInput(rightAction.getOnAction());
		return this;
	}

	@Override
	protected CardDialogTask generateTask(BaseShadow shadow) {
		CardDialogTask task = new CardDialogTask();
		task.setLeftAction(shadow.registerAction(leftAction));
		task.setRightAction(shadow.registerAction(rightAction));
		task.setCloseAction(shadow.registerAction(closeAction));
		task.setLostFocusAction(shadow.registerAction(lostFocusAction));
		task.setKeyboardShown(shadow.registerClientProperty(keyboardShown));
		// Items become client instances in list order, each through its own createClientInstance,
		// so a CardGroup expands its children in turn.
		task.setItems(items.stream().map(i -> i.createClientInstance(shadow)).collect(Collectors.toList()));
		registerDefaultAction(leftAction, rightAction);
		return task;
	}

	/**
	 * Forgets the task sent before, so that the next showDialog sends the current items.
	 */
	public synchronized CardDialogEntity clearTask() {
		resetTask();
		return this;
	}

	public void focusFirst() {
		focusedContainer.focusFirst();
	}

	public void focus(CardInput cardItem) {
		focusedContainer.focus(cardItem);
	}

	public void blur() {
		focusedContainer.blurCurrentItem();
	}

	@Override
	protected BaseShadow generateShadow(int entityId) {
		return new BaseShadow(getId());
	}

	public List<CardItem<?>> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "CardDialogEntity{" +
				"items=" + items +
				", leftAction=" + leftAction +
				", rightAction=" + rightAction +
				", closeAction=" + closeAction +
				'}';
	}

	@Override
	public boolean applyRawKey(Key key) {
		// A key that the focus container consumes never reaches the Escape handling below.
		if (focusedContainer.applyRawKey(key)) return true;

		if (key.isEscape()) {
			if (closeAction != null) {
				closeAction.execute();
				return true;
			} else {
				// Without a close action, Escape runs the first of left then right that is
				// present, visible, enabled and not BUTTON_BLUE; with a visible left action of
				// another skin and a blue right one, Escape runs the left.
				DialogServerAction action = Stream.of(leftAction, rightAction)
						.filter(a -> a != null && a.isVisible() && a.isEnabled())
						.filter(a -> a.getInfo().getSkin() != UISkins.BUTTON_BLUE)
						.findFirst()
						.orElse(null);

				if (action != null) {
					action.execute();
					return true;
				}
			}
		}

		return false;
	}
}
