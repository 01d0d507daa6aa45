/*
 * Manager-side control of the header. It stores and reads a header entity, shows tool components,
 * sets the title, and updates the main menu button and kebab actions. It also registers a group
 * selection listener.
 */
package ru.vallera.viki.gwt.places.common;

import java.util.List;
import java.util.function.Consumer;

import ru.vallera.viki.gwt.entities.header.HeaderEntity;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.Manager;

public interface HeaderManager extends Manager {

    /**
     * The listener receives an Integer for each group selection.
     */
    void setGroupSelectedListeners(Consumer<Integer> listener);

    void setHeaderEntity(HeaderEntity headerEntity);

    HeaderEntity getHeaderEntity();

    void showHeaderTools(List<HeaderTools> headerComponents);

    void setTitle(String title);

    void updateMainMenuButton(HeaderMenuTools headerMenuTools);

    void updateKebabActions(List<MenuServerAction> actions);
}
