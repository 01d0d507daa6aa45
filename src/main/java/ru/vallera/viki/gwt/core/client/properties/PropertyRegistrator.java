/*
 * Binds client property values and widget events together through static calls. registerProperty
 * files a listener in the box of the property's entity and pushes the current value.
 * fireEvent(property) later routes new values to that box, and the register*Property helpers turn
 * a widget setter into such a listener. In the other direction, registerHandler wraps click or
 * scroll events so they send an entity id and action id to DialogEventBus. dispose removes one
 * property and bury removes whole entities.
 */
package ru.vallera.viki.gwt.core.client.properties;

import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.DirectionalTextHelper;
import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.base.AbstractButton;
import gwt.material.design.client.base.HasFlexbox;
import gwt.material.design.client.constants.ProgressType;
import gwt.material.design.client.ui.MaterialProgress;
import gwt.material.design.client.ui.html.Label;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Logger;

import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dialogs.base.DialogEventBus;
import ru.vallera.viki.gwt.core.client.tasks.MortuaryIsFillTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.custom.HasVikiScrollHandlers;

/**
 * Static registry from entity id to the box holding that entity's properties. A box is created on
 * the first registration for its entity and leaves the map only through bury.
 */
public class PropertyRegistrator {
  private static final Logger log = Logger.getLogger("PropertyRegistrator");
  private static final Map<Integer, PropertyClientBox> boxMap = new HashMap<>();

  public static <T> void registerProperty(VikiClientProperty<T> property, VikiPropertyListener<T> listener) {
    if (property == null)
      return;
    // The listener runs synchronously inside this call with the property's current value, so a
    // widget shows its state right after registration.
    boxMap.computeIfAbsent(property.getEntityId(), v -> new PropertyClientBox()).addListener(property, listener);
    log.warning("Property " + property + " registered map size: " + boxMap.size());
  }

  public static <T> void fireEvent(VikiClientProperty<T> property) {
    if (property == null)
      return;
    // A missing box means nothing was registered for this entity or it was already buried; the
    // event is then dropped without a log entry.
    PropertyClientBox propertyClientBox = boxMap.get(property.getEntityId());
    if (propertyClientBox != null) {
      propertyClientBox.fireEvent(property);
    }
  }

  public static <T> void dispose(VikiClientProperty<T> p) {
    if (p == null) {
      return;
    }
    PropertyClientBox propertyClientBox = boxMap.get(p.getEntityId());
    if (propertyClientBox != null) {
      propertyClientBox.removeProperty(p);
    }
  }

  public static HandlerRegistration registerHandler(HasClickHandlers w, BaseAction a, int entityId) {
    if (w == null || a == null)
      return null;
    return w.addClickHandler(e -> {
      // A disabled widget only stops the click from propagating; no dialog event is sent.
      if (w instanceof HasEnabled && !((HasEnabled) w).isEnabled()) {
        e.stopPropagation();
      } else {
        fireEvent(entityId, a);
      }
    });
  }

  public static void fireEvent(int entityId, int actionId) {
    // Every widget-event path in this class ends here, handing the entity id and action id to the
    // DialogEventBus singleton.
    DialogEventBus.getInstance().onDialogEvent(entityId, actionId);
  }

  public static void fireEvent(int entityId, BaseAction a) {
    // The action is dispatched while the modal is still open; a closeable action closes it only
    // afterwards.
    fireEvent(entityId, a.getActionId());
    if (a.isCloseable())
      DialogEventBus.getInstance().closeModal();
  }

  public static HandlerRegistration registerHandler(HasVikiScrollHandlers w, BaseAction a, int entityId) {
    if (w == null || a == null)
      return null;
    return w.addVikiScrollHandler(e -> {
      if (w.isEnabled()) {
        fireEvent(entityId, a);
      }
    });
  }

  public static HandlerRegistration registerHandler(HasVikiScrollHandlers w, int entityId, int actionId) {
    // Unlike the BaseAction overload, this one neither checks its arguments for null nor closes a
    // modal.
    return w.addVikiScrollHandler(e -> {
      if (w.isEnabled()) {
        fireEvent(entityId, actionId);
      }
    });
  }

  public static HandlerRegistration registerHandler(HasClickHandlers w, int entityId, int actionId) {
    // Fires whatever the widget's enabled state, then cancels the browser default and stops
    // propagation.
    return w.addClickHandler(e -> {
      fireEvent(entityId, actionId);
      e.preventDefault();
      e.stopPropagation();
    });
  }

  public static void registerTextProperty(AbstractButton w, VikiClientProperty<String> p) {
    registerProperty(p, w::setText);
  }

  public static void registerTextProperty(HasText w, VikiClientProperty<String> p) {
    registerProperty(p, w::setText);
  }

  public static void registerInnerHTMLProperty(UIObject w, VikiClientProperty<String> p) {
    registerProperty(p, e -> {
      // A new helper is created on each change and writes the value as HTML into the widget's
      // element, replacing its content.
      DirectionalTextHelper directionalTextHelper = new DirectionalTextHelper(w.getElement(), true);
      directionalTextHelper.setHtml(e);
    });
  }

  public static void registerTextProperty(Label w, VikiClientProperty<String> p) {
    registerProperty(p, w::setText);
  }

  public static void registerProgressProperty(MaterialProgress w, VikiClientProperty<Double> p) {
    registerProperty(p, value -> {
      if (value != null) {
        // Negative values select indeterminate mode. For example, -1.0 shows an indeterminate bar
        // and 40.0 a determinate bar at 40 percent, while null hides the bar.
        w.setType(value < 0 ? ProgressType.INDETERMINATE : ProgressType.DETERMINATE);
        w.setPercent(value);
        w.setVisible(true);
      } else {
        w.setVisible(false);
      }
    });
  }

  public static void registerVisibleProperty(HasFlexbox w, VikiClientProperty<Boolean> p) {
    registerProperty(p, w::setVisible);
  }

  public static void registerVisibleProperty(Consumer<Boolean> w, VikiClientProperty<Boolean> p) {
    registerProperty(p, w::accept);
  }

  public static void registerEnabledProperty(HasEnabled w, VikiClientProperty<Boolean> p) {
    if (p != null)
      registerProperty(p, w::setEnabled);
  }

  public static <T> void registerValueProperty(HasValue<T> w, VikiClientProperty<T> p) {
    registerProperty(p, w::setValue);
  }

  public static void registerStyleSwitchProperty(Widget w, VikiClientProperty<Boolean> p, String styleName) {
    registerProperty(p, value -> {
      // The Boolean is unboxed, so a null value throws instead of toggling the style.
      if (value)
        w.addStyleName(styleName);
      else
        w.removeStyleName(styleName);
    });
  }

  // Drops the property boxes of all entities listed in the task.
  public static void bury(MortuaryIsFillTask anEvent) {
    // Ids with no box are skipped; each box found is emptied and then removed from the map.
    for (Integer eid : anEvent.getCorpses()) {
      PropertyClientBox item = boxMap.get(eid);
      if (item != null) {
        item.clear();
        boxMap.remove(eid);
      }
    }
    log.warning("Bore complete. Property map size: " + boxMap.size());
  }
}
