package ru.vallera.viki.gwt.server.services;

import ru.vallera.viki.gwt.core.client.commons.GwtUIClient;
import ru.vallera.viki.gwt.core.client.eventsources.PropertyEventSource;
import ru.vallera.viki.gwt.core.client.properties.PropertyHandlerClient;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.MortuaryIsFillTask;
import ru.vallera.viki.gwt.server.rpc.PropertyService;

/**
 * Takes no calls from the UI: it only pushes property changes and the ids of buried entities.
 */
public class PropertyServiceImpl extends EventSourceService<PropertyHandlerClient, PropertyEventSource> implements
        PropertyService, PropertyEventSource {

    public PropertyServiceImpl() {
        super(GwtUIClient::getPropertyHandlerClient);
    }

    @Override
    protected PropertyEventSource getInvoker() {
        return this;
    }

    /**
     * The property itself travels as the event, carrying its new value.
     */
    @Override
    public <T> void firePropertyChange(VikiClientProperty<T> property) {
        sendEvent(property);
    }

    @Override
    public void fireMortuaryIsFull(Integer[] positions) {
        sendEvent(new MortuaryIsFillTask(positions));
    }
}
