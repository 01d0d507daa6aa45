package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.eventsources.StatusEventSource;
import ru.vallera.viki.gwt.core.client.places.StatusClient;
import ru.vallera.viki.gwt.core.client.tasks.header.AddStatusIconTask;
import ru.vallera.viki.gwt.core.client.tasks.header.RemoveStatusIconTask;
import ru.vallera.viki.gwt.core.client.tasks.header.StatusTask;
import ru.vallera.viki.gwt.server.rpc.StatusService;

/**
 * The status line is read from the status client; status icons are shown and hidden by events.
 */
public class StatusServiceImpl extends EventSourceService<StatusClient, StatusEventSource> implements
        StatusService, StatusEventSource {

    public StatusServiceImpl() {
        super(GwtUIClient::getStatusClient);
    }

    @Override
    protected StatusEventSource getInvoker() {
        return this;
    }

    @Override
    public StatusTask getStatusTask() {
        return getClientSync().getStatusTask();
    }

    /**
     * The second value is the place of the icon among the status icons (StatusTool passes its
     * ordinal).
     */
    @Override
    public void show(IconSkin iconSkin, int order) {
        sendEvent(new AddStatusIconTask(iconSkin, order));
    }

    @Override
    public void hide(IconSkin iconSkin) {
        sendEvent(new RemoveStatusIconTask(iconSkin));
    }
}
