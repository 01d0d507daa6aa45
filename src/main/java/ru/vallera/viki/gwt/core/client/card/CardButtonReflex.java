/*
 * Describes a card button as data: the DialogAction to run and an optional pressed-state property.
 * It implements CardReflex directly, so it has none of the shared field attributes.
 */
package ru.vallera.viki.gwt.core.client.card;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Класс отвечающий за настройку действий для таблиц
 */
public class CardButtonReflex implements CardReflex {
  private DialogAction action;
  private VikiClientProperty<Boolean> pressed;

  /**
   * An empty no-argument constructor, which GWT RPC needs to rebuild the object.
   */
  public CardButtonReflex() {
  }

  public DialogAction getAction() {
    return action;
  }

  public void setAction(DialogAction action) {
    this.action = action;
  }

  public void setPressed(VikiClientProperty<Boolean> pressed) {
    this.pressed = pressed;
  }

  public VikiClientProperty<Boolean> getPressed() {
    return pressed;
  }
}
