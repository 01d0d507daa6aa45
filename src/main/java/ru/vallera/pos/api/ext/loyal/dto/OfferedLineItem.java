/*
 * Mutable pair of a marking string and a whole-number quantity, with plain getters and setters.
 */
package ru.vallera.pos.api.ext.loyal.dto;

public class OfferedLineItem {

    private String marking;
    /**
     * Stored as a long, so quantities here are whole units only and fractional amounts cannot be
     * held.
     */
    private long quantity;

    public OfferedLineItem(String marking, long quantity) {
        this.marking = marking;
        this.quantity = quantity;
    }

    public String getMarking() {
        return marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return "OfferedLineItem{" +
                "marking='" + marking + '\'' +
                ", quantity=" + quantity +
                '}';
    }
}
