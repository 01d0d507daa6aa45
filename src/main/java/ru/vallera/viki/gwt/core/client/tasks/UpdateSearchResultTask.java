/*
 * Carries a search result, an array of TableItem plus the matched text, and wraps itself in an
 * UpdateSearchResultEvent; it is not a Task.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.UpdateSearchResultEvent;

public class UpdateSearchResultTask implements TaskWithGwtEvent {

	/**
	 * Set only through the constructor; there is no setter, and the no-argument constructor leaves
	 * it null.
	 */
	private TableItem[] items;
	/**
	 * строковое представление найденного
	 */
	private String substring;

	public UpdateSearchResultTask() {
	}

	public UpdateSearchResultTask(TableItem[] items) {
		this.items = items;
	}

	public TableItem[] getItems() {
		return items;
	}

	public String getSubstring() {
		return substring;
	}

	public UpdateSearchResultTask setSubstring(String substring) {
		this.substring = substring;
		return this;
	}

	@Override
	public GwtEvent createGwtEvent() {
		return new UpdateSearchResultEvent(this);
	}

	/**
	 * Shows only the item count, for example UpdateSearchTask{items=3}, or UpdateSearchTask{} when
	 * items is null; the substring is not printed.
	 */
	@Override
	public String toString() {
		return "UpdateSearchTask{" +
				(items != null ? "items=" + items.length : "") +
				'}';
	}
}
