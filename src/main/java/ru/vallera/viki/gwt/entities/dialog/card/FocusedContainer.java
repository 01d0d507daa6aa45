/*
 * Keeps an ordered list of focusable card inputs and moves focus between them, showing each
 * input's on-screen keyboard through the shared KeyboardManager. registerFocusedItems flattens
 * nested groups into that list, gives each input its index, makes its action focus it and makes
 * hiding its keyboard blur it. The keyboard's main button jumps to the next later input that is
 * still invalid; when there is none, it hides the keyboard and may run onFinishInput. The focused
 * input is held in a static field, so every container shares it.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.keyboard.Keyboard;
import ru.vallera.viki.gwt.main.KeyboardManager;

public class FocusedContainer {

	/**
	 * Static, so focusing an input in any container replaces the focused input of all of them.
	 */
	private static CardInputBase<?, ?> currentFocusedItem;
	private final List<CardInputBase<?, ?>> focusedList = new ArrayList<>();
	private final KeyboardManager keyboardManager = UIManager.getUISync().getKeyboardManager();
	private Consumer<Boolean> itemFocusedListener;
	private Runnable onFinishInput;
	private CardInputBase<?, ?> next;

	public void registerFocusedItems(List<CardItem<?>> cardItems) {
		// Clears focus first; inputs are appended and never removed here, so registering again
		// without clearFocusedList adds duplicates with further indices.
		fireFocused(false);
		cardItems.forEach(cardItem -> {
			if(cardItem instanceof CardInputBase) {
				CardInputBase<?, ?> cardInputItem = (CardInputBase<?, ?>) cardItem;
				cardInputItem.setFocusedIndex(focusedList.size());
				cardInputItem.setOnAction(() -> focus(cardInputItem));
				cardInputItem.getKeyboard().setOnHide(this::blurCurrentItem);
				focusedList.add(cardInputItem);
			} else if(cardItem instanceof CardGroup) {
				// Recursing in place keeps depth-first order, so indices follow the nested layout.
				registerFocusedItems(((CardGroup) cardItem).getItems());
			}
		});
	}

	public void setOnFinishInput(Runnable onFinishInput) {
		this.onFinishInput = onFinishInput;
	}

	void onItemFocused(Consumer<Boolean> itemFocusedListener) {
		this.itemFocusedListener = itemFocusedListener;
	}

	void onLostFocus() {
		keyboardManager.hide();
		blurCurrentItem();
	}

	void focusFirst() {
		// Starting at -1 scans from index 0; with checkValid false the first visible, editable
		// input is chosen whatever its validity.
		focus(getNextFocusedItem(-1, false));
	}

	public void clearFocusedList() {
		focusedList.clear();
	}

	public void blurCurrentItem() {
		fireFocused(false);
		keyboardManager.hide();
	}

	public void focus(CardInputBase<?, ?> cardInputItem) {
		// Null, already focused, read-only and hidden inputs are ignored.
		if(cardInputItem == null
			|| cardInputItem == currentFocusedItem
			|| !canFocused(cardInputItem)) return;
		// This unfocuses the previous input but keeps it as current until it is replaced below.
		fireFocused(true);
		Keyboard keyboard = cardInputItem.getKeyboard();
		keyboard.setOnMainButtonAction(input -> onSave(cardInputItem));
		// The next target is chosen now, among later inputs that are invalid; the main button then
		// shows a tab skin, or an enter skin if there is none.
		next = cardInputItem.isFocusNext() ? getNextFocusedItem(cardInputItem.getFocusedIndex(), true) : null;
		keyboard.setMainButtonSkin(next == null ? UISkins.ENTER_BUTTON : UISkins.TAB_BUTTON);
		keyboardManager.show(keyboard);
		cardInputItem.setFocused(true);
		currentFocusedItem = cardInputItem;
	}

	private boolean canFocused(CardInputBase<?, ?> cardInputItem) {
		return !cardInputItem.isReadOnly() && cardInputItem.isVisible();
	}

	private CardInputBase<?, ?> getNextFocusedItem(int focusedIndex, boolean checkValid) {
		for(int i = focusedIndex + 1; i < focusedList.size(); i++) {
			final CardInputBase<?, ?> item = focusedList.get(i);
			// Example: with inputs a, b, c, where b is valid and c invalid, focusing a picks c.
			if(canFocused(item) && (!checkValid || item.isInvalid()))
				return item;
		}
		return null;
	}

	private void onSave(CardInputBase<?, ?> cardInputItem) {
		cardInputItem.setFocused(false);
		if(next != null) {
			focus(next);
		} else {
			keyboardManager.hide();
			fireFocused(false);
			// onFinishInput runs only when the last saved input has focus-next set.
			if(cardInputItem.isFocusNext()){
				Optional.ofNullable(onFinishInput).ifPresent(Runnable::run);
			}
		}
	}

	/**
	 * With false the current input is cleared; the listener hears whether an input is focused.
	 */
	private void fireFocused(boolean value) {
		if(currentFocusedItem != null) {
			currentFocusedItem.setFocused(false);
		}
		if(!value) {
			currentFocusedItem = null;
		}
		if(itemFocusedListener != null) {
			itemFocusedListener.accept(value);
		}
	}

	public boolean applyRawKey(Key key) {
		// Raw keys reach the keyboard only while some input is focused.
		return currentFocusedItem != null ? keyboardManager.onRawKey(key) : false;
	}

	public CardInputBase<?, ?> getFocusedItem() {
		return currentFocusedItem;
	}
}
