/*
 * Declares two notifications: one for a change to a typed client property, and one reporting full
 * mortuary positions as an Integer array.
 */
package ru.vallera.viki.gwt.core.client.eventsources;

import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public interface PropertyEventSource extends EventSource {

  <T> void firePropertyChange(VikiClientProperty<T> property);

  void fireMortuaryIsFull(Integer[] positions);

}
