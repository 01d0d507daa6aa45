/*
 * Extends the text dialog info with a purchase sum held as a string and note values held as an int
 * array, using chaining setters.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.util.Arrays;

public class PaymentDialogInfo extends TextInfo {
    private String purchaseSum;
    private int[] notes;

    public PaymentDialogInfo setPurchaseSum(String purchaseSum) {
        this.purchaseSum = purchaseSum;
        return this;
    }

    public String getPurchaseSum() {
        return purchaseSum;
    }

    /**
     * Stores the varargs array itself, so an array passed in by the caller is shared rather than
     * copied. Calling setNotes() with no arguments stores an empty array.
     */
    public PaymentDialogInfo setNotes(int... notes) {
        this.notes = notes;
        return this;
    }

    public int[] getNotes() {
        return notes;
    }

    /**
     * Overridden only to narrow the return type, so chained calls keep PaymentDialogInfo.
     */
    @Override
    public PaymentDialogInfo setText(String text) {
        super.setText(text);
        return this;
    }

    @Override
    public String toString() {
        return "PaymentDialogInfo{" +
                "purchaseSum='" + purchaseSum + '\'' +
                ", notes=" + Arrays.toString(notes) +
                '}';
    }
}
