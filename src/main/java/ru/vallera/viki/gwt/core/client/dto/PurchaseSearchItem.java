/*
 * Table row for a purchase search result that adds a date and a purchase number to the base table
 * item, with chaining setters.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.util.Date;

public class PurchaseSearchItem extends TableItem {

    private Date date;
    private long number;

    public PurchaseSearchItem() {

    }

    /**
     * Passes the id string on to the base table item.
     */
    public PurchaseSearchItem(String id) {
        super(id);
    }

    public PurchaseSearchItem setDate(Date date) {
        this.date = date;
        return this;
    }

    public Date getDate() {
        return date;
    }

    public long getNumber() {
        return number;
    }

    public PurchaseSearchItem setNumber(long number) {
        this.number = number;
        return this;
    }
}
