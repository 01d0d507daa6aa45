/*
 * Main menu entity that adds a user-name field to the base menu. The name lives in a server string
 * property that is registered into the MainMenuTask when the task is built and is updated later
 * through setUsername.
 */
package ru.vallera.viki.gwt.entities;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.header.MainMenuTask;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.entities.slidemenu.MenuShadow;

public class MainMenuEntity extends BaseMenuEntity<Info, MainMenuTask> {
    public MainMenuEntity(List<MenuServerAction> menuItems) {
        super(null, menuItems);
    }

    /**
     * Starts as an empty string, so the task receives a non-null name until setUsername is called.
     */
    private VikiStringProperty userName = VikiStringProperty.of("");

    @Override
    protected MainMenuTask getTaskInstance(MenuShadow shadow) {
        MainMenuTask mainMenuTask = new MainMenuTask();
        mainMenuTask.setUserName(shadow.registerClientProperty(userName));
        return mainMenuTask;
    }

    public void setUsername(String username) {
        this.userName.set(username);
    }
}
