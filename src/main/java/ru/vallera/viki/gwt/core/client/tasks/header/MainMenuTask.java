/*
 * Menu task for the main menu that also carries a user name property; createGwtEvent wraps it in a
 * MainMenuEvent for onShowMenu handlers.
 */
package ru.vallera.viki.gwt.core.client.tasks.header;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.BaseMenuTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.MainMenuEvent;

public class MainMenuTask extends BaseMenuTask<Info> {

    private VikiClientProperty<String> userName;

    public VikiClientProperty<String> getUserName() {
        return userName;
    }

    /**
     * Returns this so it can be chained; userName stays null until it is set here.
     */
    public MainMenuTask setUserName(VikiClientProperty<String> userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public GwtEvent createGwtEvent() {
        return new MainMenuEvent(this);
    }

}
