/*
 * Slide menu that builds a MainMenuEntity from server actions and publishes it through a named
 * awaiter, which getInitMenu reads. It shows and hides through the event source of its base class,
 * and fireHidden runs whatever callback setOnHidden stored.
 */
package ru.vallera.viki.gwt.ui;

import java.util.List;

import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.eventsources.MenuEventSource;
import ru.vallera.viki.gwt.core.client.tasks.BaseMenuTask;
import ru.vallera.viki.gwt.entities.MainMenuEntity;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.common.Menu;

class MenuImpl extends HasEventSourceClientImpl<MenuEventSource> implements Menu {

    private final VikiValueAwaiter<MainMenuEntity> menuAwaiter = new VikiValueAwaiter<>("menuAwaiter");

    private Runnable onHidden;
    private MainMenuEntity entity;

    @Override
    public void setMainMenuItems(List<MenuServerAction> items) {
        // The new entity goes into the field, which setUserName uses, and into the awaiter, which
        // getInitMenu reads.
        menuAwaiter.set(entity = new MainMenuEntity(items));
    }

    @Override
    public void showMenu() {
        getEventSourceSync().show();
    }

    public BaseMenuTask getInitMenu() {
        return menuAwaiter.waitFor().getTask();
    }

    @Override
    public void fireHidden() {
        // setOnHidden has to be called first, because the field starts null.
        onHidden.run();
    }

    @Override
    public void setOnHidden(Runnable onHidden) {
        this.onHidden = onHidden;
    }

    @Override
    public void setUserName(String userName) {
        // This only works after setMainMenuItems has created the entity; until then the field is
        // null.
        entity.setUsername(userName);
    }

    @Override
    public void hideMenu() {
        getEventSourceSync().hide();
    }
}
