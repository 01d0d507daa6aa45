/*
 * Fixed menu-area header buttons, each constant owning one HeaderToolServerAction built once from
 * its icon and used by every HeaderEntity given that constant.
 */
package ru.vallera.viki.gwt.entities.header;

import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.header.HeaderToolInfo;

public enum HeaderMenuTools implements Tools {

    MENU(ExtendedIconType.MENU),
    BACKWARD(ExtendedIconType.ARROW_LEFT),
    SKIP(ExtendedIconType.ARROW_RIGHT),
    ;

    private final HeaderToolServerAction action;

    HeaderMenuTools(final ExtendedIconType icon) {
        // Order comes from the ordinal (MENU 0, BACKWARD 1, SKIP 2), so reordering constants
        // changes display order. The action starts with no handler and, via the two-argument
        // constructor, disabled.
        action = new HeaderToolServerAction(new HeaderToolInfo().setOrder(ordinal()).setIcon(icon), null);
    }

    @Override
    public HeaderToolServerAction getAction() {
        return action;
    }

    @Override
    public void setOnAction(final Runnable action) {
        this.action.setOnAction(action);
    }
}
