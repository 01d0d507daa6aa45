/*
 * A Shadow subclass for menus that adds no behaviour; KebabMenuShadow extends it.
 */
package ru.vallera.viki.gwt.entities.slidemenu;

import ru.vallera.viki.gwt.entities.Shadow;

public class MenuShadow extends Shadow {

    public MenuShadow(int entityId) {
        super(entityId);
    }
}
