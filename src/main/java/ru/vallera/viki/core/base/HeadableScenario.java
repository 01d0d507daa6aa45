/*
 * Lets a scenario supply the header contents through overridable getters, which updateHead pushes
 * to the header manager via UIManager.onUIReadyManager. By default there is no title, no menu
 * button, and empty tool and kebab lists.
 */
package ru.vallera.viki.core.base;

import java.util.Collections;
import java.util.List;

import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.GwtUIManager;

/**
 * Сценарий, учавствующий в управлении заголовком.
 *
 */
public interface HeadableScenario {

	default String getHeaderTitle() {
		return null;
	}

	default List<HeaderTools> getHeaderTools() {
		return Collections.emptyList();
	}

	default HeaderMenuTools getHeaderMenuButton() {
		return null;
	}

	default List<MenuServerAction> getKebabActions() {
		return Collections.emptyList();
	}
	
	/**
	 * Обновление состояния заголовка
	 */
	default void updateHead() {
		// The getters run inside the callback, so overrides are read when the header is actually
		// updated.
		UIManager.onUIReadyManager(GwtUIManager::getHeaderManager, headerManager -> {
			headerManager.updateMainMenuButton(getHeaderMenuButton());
			headerManager.setTitle(getHeaderTitle());
			headerManager.updateKebabActions(getKebabActions());
			headerManager.showHeaderTools(getHeaderTools());
		});
	}

}
