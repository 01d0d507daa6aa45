/*
 * List box dialog entity holding item actions, a close action and an additional action, normally
 * created by ListBoxBuilder. generateTask registers every action on a ListBoxShadow and places the
 * handles in a ShowListBoxTask, keeping the item order. applyRawKey adds Escape handling on top of
 * the inherited key handling.
 */
package ru.vallera.viki.gwt.entities.dialog.listbox;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowListBoxTask;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class ListBoxEntity extends Entity<ShowListBoxTask, ListBoxShadow, TextInfo> {

	private DialogServerAction additionalAction;
	private DialogServerAction closeAction;
	private List<DialogServerAction> itemActions;

	/**
	 * Package-private, so code outside this package creates list boxes through ListBoxBuilder.
	 */
	ListBoxEntity(TextInfo info) {
		super(info);
	}

	@Override
	protected ShowListBoxTask generateTask(ListBoxShadow shadow) {
		ShowListBoxTask event = new ShowListBoxTask();
		event.setCloseAction(shadow.registerAction(closeAction));
		event.setAdditionalAction(shadow.registerAction(additionalAction));
		// Each item is registered in list order, so the client list matches the order of the
		// builder calls.
		event.setActions(itemActions.stream().map(shadow::registerAction).collect(Collectors.toList()));
		return event;
	}

	@Override
	protected ListBoxShadow generateShadow(int entityId) {
		return new ListBoxShadow(entityId);
	}

	public ListBoxEntity setCloseAction(DialogServerAction closeAction) {
		this.closeAction = closeAction;
		return this;
	}

	public ListBoxEntity setItemActions(List<DialogServerAction> itemActions) {
		this.itemActions = itemActions;
		return this;
	}

	public List<DialogServerAction> getItems() {
		return itemActions;
	}

	@Override
	public boolean applyRawKey(Key key) {
		// Escape runs the close action only when the inherited handling did not take the key and a
		// close action exists; only that case returns true here.
		if (!super.applyRawKey(key) && key.isEscape() && closeAction != null) {
			closeAction.execute();
			return true;
		}
		return false;
	}

	public ListBoxEntity setAdditionalAction(DialogServerAction additionalAction) {
		this.additionalAction = additionalAction;
		return this;
	}
}
