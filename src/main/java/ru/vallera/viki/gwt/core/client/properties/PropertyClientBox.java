/*
 * Keeps, for one entity, each registered property and its single listener, both keyed by property
 * id. addListener stores the pair and at once pushes the current value. fireEvent copies a new
 * value into the stored property and notifies its listener, while removeProperty and clear drop
 * entries. Errors are logged, not thrown.
 */
package ru.vallera.viki.gwt.core.client.properties;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class PropertyClientBox<T> {
  private static final Logger log = Logger.getLogger("PropertyClientBox");
  private final Map<Integer, VikiPropertyListener<T>> listeners = new HashMap<>();
  private final Map<Integer, VikiClientProperty<T>> properties = new HashMap<>();

  void addListener(VikiClientProperty<T> e, VikiPropertyListener<T> propertyListener) {
    // A second registration with the same id replaces the earlier listener and property.
    listeners.put(e.getId(), propertyListener);
    properties.put(e.getId(), e);
    propertyListener.onChange(e.getValue());
  }

  public void fireEvent(VikiClientProperty<?> e) {
    try {
      VikiClientProperty<T> clientProperty = properties.get(e.getId());
      if (clientProperty == null) {
        log.warning("Failed set value to " + e.getValue() + ". Property " + e.getId() + " not exists");
        return;
      }
      // The incoming object may be a different instance with the same id. Its value is copied into
      // the stored instance before the listener is notified.
      clientProperty.setValue((T) e.getValue());
      VikiPropertyListener<T> propertyListener = listeners.get(e.getId());
      if (propertyListener != null) {
        propertyListener.onChange((T) e.getValue());
      } else {
        log.warning("Failed set value to " + e.getValue() + ". Listener is null.");
      }
    } catch (Exception e1) {
      log.severe("Exception on fire event for " + e);
    }
  }

  public void removeProperty(VikiClientProperty<?> e) {
    try {
      properties.remove(e.getId());
      listeners.remove(e.getId());
    } catch (Exception ex) {
      log.severe("Exception on removing property " + e);
    }
  }

  public void clear() {
    properties.clear();
    listeners.clear();
  }
}
