/*
 * Header tools that screens can show. Each constant owns a single HeaderToolServerAction created
 * once at enum initialisation, so every HeaderEntity built with a constant shares that action
 * object. The handler last set through setOnAction is the one all those entities use.
 */
package ru.vallera.viki.gwt.entities.header;

import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.header.HeaderToolInfo;

public enum HeaderTools implements Tools {

    CREATE_PRODUCT(ExtendedIconType.BASKET_PLUS),
    PRINTER(ExtendedIconType.PRINTER_POS),
    DEFER(ExtendedIconType.INVOICE_TEXT_CLOCK_OUTLINE),
    SEARCH(ExtendedIconType.MAGNIFY),
    DELETE(ExtendedIconType.DELETE),
    SORT(ExtendedIconType.SORT_DESCENDING),
    FILTER(ExtendedIconType.FILTER),
    REFRESH(ExtendedIconType.REFRESH),
    TRUCK(ExtendedIconType.TRUCK_OUTLINE),
    TAP(ExtendedIconType.WATER_PUMP),
    KEBAB(ExtendedIconType.DOTS_VERTICAL);

    private final HeaderToolServerAction action;

    HeaderTools(final ExtendedIconType icon) {
        // Order comes from the ordinal, e.g. CREATE_PRODUCT is 0, SEARCH 3, KEBAB 10, so inserting
        // or moving a constant shifts the order of those after it.
        this.action = new HeaderToolServerAction(new HeaderToolInfo().setOrder(ordinal()).setIcon(icon), null);
    }

    @Override
    public HeaderToolServerAction getAction() {
        return action;
    }

    @Override
    public void setOnAction(final Runnable action) {
        // Changes the handler on the shared action, which affects every header using this
        // constant, not just one screen.
        this.action.setOnAction(action);
    }
}
