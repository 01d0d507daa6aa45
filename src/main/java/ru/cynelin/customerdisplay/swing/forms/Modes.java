/*
 * Lists the display modes, each with a name equal to its constant and a flag telling whether an
 * advertisement may be shown in that mode; Weighting, Subtotal and ProcessPayment are the only
 * modes that forbid it.
 */
package ru.cynelin.customerdisplay.swing.forms;

public enum Modes {
    OutOfService("OutOfService", true),
    ReadyForCustomer("ReadyForCustomer", true),
    AddPosition("AddPosition", true),
    Weighting("Weighting", false),
    Subtotal("Subtotal", false),
    ProcessPayment("ProcessPayment", false),
    PrintPurchase("PrintPurchase", true),
    Advertisement("Advertisement", true);

    private final String name;
    private final boolean canShowAdvertisement;

    Modes(String name, boolean canShowAdvertisement) {
        this.name = name;
        this.canShowAdvertisement = canShowAdvertisement;
    }

    public String getName() {
        return name;
    }

    public boolean isCanShowAdvertisement() {
        return canShowAdvertisement;
    }
}
