/*
 * Result of adding a line item for refund: the new line item and a map of extended receipt
 * attributes. The item stays null when the no-argument constructor is used. The map is created up
 * front and has no setter, so callers fill it through its getter.
 */
package ru.vallera.pos.api.ext.loyal.dto;

import java.util.HashMap;
import java.util.Map;

import ru.vallera.pos.api.plugin.goods.NewLineItem;

public class AddForRefundResult {

    private NewLineItem newLineItem;
    private Map<String, String> extendedReceiptAttributes = new HashMap<>();

    public AddForRefundResult() {
        // no-op
    }

    public AddForRefundResult(NewLineItem newLineItem) {
        this.newLineItem = newLineItem;
    }

    public NewLineItem getNewLineItem() {
        return newLineItem;
    }

    public void setNewLineItem(NewLineItem newLineItem) {
        this.newLineItem = newLineItem;
    }

    public Map<String, String> getExtendedReceiptAttributes() {
        return extendedReceiptAttributes;
    }

    @Override
    public String toString() {
        return "AddForSaleResult{"
                + "newLineItem=" + newLineItem
                + ", extendedReceiptAttributes=" + extendedReceiptAttributes
                + '}';
    }

}
