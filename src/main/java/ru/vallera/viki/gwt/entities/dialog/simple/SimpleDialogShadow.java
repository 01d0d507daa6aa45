/*
 * Shadow for dialog entities; it only passes the entity id on.
 */
package ru.vallera.viki.gwt.entities.dialog.simple;

import ru.vallera.viki.gwt.entities.Shadow;

public class SimpleDialogShadow extends Shadow {

  public SimpleDialogShadow(int entityId) {
    super(entityId);
  }
}
