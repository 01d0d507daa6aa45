/*
 * Menu servlet: show sends the client's initial menu to the UI, hide sends a fresh HideAllTask,
 * and fireHidden reports to the client that the UI closed the menu.
 */
package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.eventsources.MenuEventSource;
import ru.vallera.viki.gwt.core.client.menu.MenuClient;
import ru.vallera.viki.gwt.core.client.tasks.header.HideAllTask;
import ru.vallera.viki.gwt.server.rpc.MenuService;

public class MenuServiceImpl extends EventSourceService<MenuClient, MenuEventSource> implements MenuService, MenuEventSource {

    public MenuServiceImpl() {
        super(GwtUIClient::getMenuClient);
    }

    @Override
    public void show() {
        // The initial menu is read from the client first through getClientSync; only the resulting
        // task may then be queued by sendEvent.
        sendEvent(getClientSync().getInitMenu());
    }

    @Override
    public void hide() {
        sendEvent(new HideAllTask());
    }

    @Override
    public void fireHidden() {
        getClientSync().fireHidden();
    }

    @Override
    protected MenuEventSource getInvoker() {
        return this;
    }

}
