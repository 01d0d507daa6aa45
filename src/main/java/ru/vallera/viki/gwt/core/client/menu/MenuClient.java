/*
 * Ties a menu to its MenuEventSource, supplies the task that builds the initial menu, and reports
 * when the menu is hidden.
 */
package ru.vallera.viki.gwt.core.client.menu;

import ru.vallera.viki.gwt.core.client.commons.HasEventSourceClient;
import ru.vallera.viki.gwt.core.client.eventsources.MenuEventSource;
import ru.vallera.viki.gwt.core.client.tasks.BaseMenuTask;

public interface MenuClient extends HasEventSourceClient<MenuEventSource> {

    BaseMenuTask getInitMenu();

    void fireHidden();
}
