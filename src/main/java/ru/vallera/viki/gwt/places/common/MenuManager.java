/*
 * Manager-side control of the slide menu: set its server actions and user name, show or hide it,
 * and register or fire a hidden callback.
 */
package ru.vallera.viki.gwt.places.common;

import java.util.List;

import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.Manager;

public interface MenuManager extends Manager {

    void setMainMenuItems(List<MenuServerAction> menuItems);

    void showMenu();

    void setOnHidden(Runnable onHidden);

    void setUserName(String name);

    void hideMenu();

    void fireHidden();
}
