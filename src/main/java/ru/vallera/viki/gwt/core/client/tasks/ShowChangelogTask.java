package ru.vallera.viki.gwt.core.client.tasks;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.ChangelogItem;
import ru.vallera.viki.gwt.core.client.transfer.Event;

/**
 * Показать окно истории изменений: заголовок и версии с их описанием.
 */
public class ShowChangelogTask implements Event {

	private String title;
	private List<ChangelogItem> items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ChangelogItem> getItems() {
		return items;
	}

	public void setItems(List<ChangelogItem> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "ShowChangelogTask{title='" + title + "', items=" + items + '}';
	}
}
