/*
 * Links server-side properties to the client event source and passes mortuary-full notices on to
 * it. registerProperty pairs a server property with a client property. The constructor signs up
 * with the Mortuary singleton, so onGravesIsFull can forward grave info.
 */
package ru.vallera.viki.gwt.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.gwt.core.client.eventsources.PropertyEventSource;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.entities.GravesFullListener;
import ru.vallera.viki.gwt.entities.Mortuary;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.main.properties.PropertyHandler;

class PropertyHandlerImpl extends HasEventSourceClientImpl<PropertyEventSource> implements PropertyHandler, GravesFullListener {

    private static final Logger log = LoggerFactory.getLogger(PropertyHandlerImpl.class);

    PropertyHandlerImpl() {
        // Registers with the shared Mortuary singleton as soon as the handler is built.
        Mortuary.INSTANCE.addGravesFullListener(this);
    }

    @Override
    public <P> void registerProperty(VikiProperty<P> serverProperty, VikiClientProperty<P> clientProperty) {
        // Each value the server property reports goes through clientProperty.setValue, and
        // whatever that returns is passed to firePropertyChange.
        serverProperty.setClientListener(p -> getEventSourceSync().firePropertyChange(clientProperty.setValue(p)));
    }

    @Override
    public void onGravesIsFull(Integer[] graveInfos) {
        // Forwards the grave info array to the client as it is, then logs at debug level.
        getEventSourceSync().fireMortuaryIsFull(graveInfos);
        log.debug("Cleared property maps");
    }
}
