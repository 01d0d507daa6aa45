/*
 * Shared base for menu entities that holds the MenuServerAction items. To generate a task, it asks
 * the subclass for a bare task, registers each item with the MenuShadow, and stores the results on
 * the task in list order. The default shadow is a plain MenuShadow, which subclasses may replace.
 */
package ru.vallera.viki.gwt.entities;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.BaseMenuTask;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.entities.slidemenu.MenuShadow;

abstract class BaseMenuEntity<I extends Info, T extends BaseMenuTask<I>> extends Entity<T, MenuShadow, I> {

	private final List<MenuServerAction> items;

	BaseMenuEntity(I info, List<MenuServerAction> items) {
		super(info);
		this.items = items;
	}

	protected abstract T getTaskInstance(MenuShadow shadow);

	@Override
	protected T generateTask(MenuShadow shadow) {
		final T taskInstance = getTaskInstance(shadow);
		// The task receives whatever shadow.registerAction returns for each item, not the items
		// themselves.
		taskInstance.setActions(items.stream()
			.map(shadow::registerAction)
			.collect(Collectors.toList()));

		return taskInstance;
	}

	@Override
	protected MenuShadow generateShadow(int entityId) {
		return new MenuShadow(entityId);
	}
}
