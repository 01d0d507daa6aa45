/*
 * Manager-side contract for registering a property entity together with its client counterpart.
 * The shared type parameter P keeps both halves typed to the same value.
 */
package ru.vallera.viki.gwt.main.properties;

import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.main.Manager;

public interface PropertyHandlerManager extends Manager {
    <P> void registerProperty(VikiProperty<P> property, VikiClientProperty<P> clientProperty);
}
