/*
 * Named, mutable bucket of document items with a failed flag. The list entity reads its title and
 * items to build client groups.
 */
package ru.vallera.viki.gwt.entities.acceptance;

import java.util.ArrayList;
import java.util.List;

public class EgaisDocumentListGroup {
	private String title;
	/**
	 * Starts empty, so isEmpty and getItems work before setItems. getItems returns this live list,
	 * so adding to it changes the group.
	 */
	private List<EgaisDocumentItem> items = new ArrayList<>();
	private boolean failed;

	public EgaisDocumentListGroup(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public List<EgaisDocumentItem> getItems() {
		return items;
	}

	public void setItems(List<EgaisDocumentItem> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return title + " {" + items + '}';
	}

	public boolean isFailed() {
		return failed;
	}

	public EgaisDocumentListGroup setFailed(boolean failed) {
		this.failed = failed;
		return this;
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}
}
