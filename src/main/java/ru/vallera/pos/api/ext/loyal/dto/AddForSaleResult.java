/*
 * Result of adding a line item for sale, carrying the new line item, the actions to take and the
 * extended receipt attributes. The item is null after the no-argument constructor.
 */
package ru.vallera.pos.api.ext.loyal.dto;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import ru.vallera.pos.api.plugin.goods.NewLineItem;
import ru.vallera.pos.spi.Action;

public class AddForSaleResult {

    private NewLineItem newLineItem;
    /**
     * Both collections are created up front and have no setters, so they are never null and
     * callers add to them through the getters.
     */
    private Collection<Action> actionsToTake = new LinkedList<>();
    private Map<String, String> extendedReceiptAttributes = new HashMap<>();

    public AddForSaleResult() {
        // no-op
    }

    public AddForSaleResult(NewLineItem newLineItem) {
        this.newLineItem = newLineItem;
    }

    public NewLineItem getNewLineItem() {
        return newLineItem;
    }

    public void setNewLineItem(NewLineItem newLineItem) {
        this.newLineItem = newLineItem;
    }

    public Collection<Action> getActionsToTake() {
        return actionsToTake;
    }

    public Map<String, String> getExtendedReceiptAttributes() {
        return extendedReceiptAttributes;
    }

    @Override
    public String toString() {
        return "AddForSaleResult{"
                + "newLineItem=" + newLineItem
                + ", actionsToTake=" + actionsToTake
                + ", extendedReceiptAttributes=" + extendedReceiptAttributes
                + '}';
    }

}
