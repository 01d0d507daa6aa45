/*
 * Kebab-menu entity that passes a null info and its items to BaseMenuEntity. It supplies a fresh
 * KebabMenuTask and replaces the default MenuShadow with a KebabMenuShadow.
 */
package ru.vallera.viki.gwt.entities;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.header.KebabMenuTask;
import ru.vallera.viki.gwt.entities.slidemenu.KebabMenuShadow;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.entities.slidemenu.MenuShadow;

public class KebabMenuEntity extends BaseMenuEntity<Info, KebabMenuTask> {

	public KebabMenuEntity(List<MenuServerAction> menuItems) {
		super(null, menuItems);
	}

	@Override
	protected KebabMenuTask getTaskInstance(MenuShadow shadow) {
		// The shadow is not used here; BaseMenuEntity fills in the actions after this returns.
		return new KebabMenuTask();
	}

	@Override
	protected MenuShadow generateShadow(int entityId) {
		return new KebabMenuShadow(entityId);
	}
}
