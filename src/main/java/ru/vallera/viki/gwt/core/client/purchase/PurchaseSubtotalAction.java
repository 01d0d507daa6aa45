/*
 * Carries the client properties for the receipt subtotal control: a caption, a sum and a
 * visibility flag. Setters return this for chaining, and fields are null until assigned.
 */
package ru.vallera.viki.gwt.core.client.purchase;

import ru.vallera.viki.gwt.core.client.dialogs.base.Action;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Действие подсчёта итога чека.
 */
public class PurchaseSubtotalAction implements Action {

    private VikiClientProperty<String> caption;
    /**
     * The sum is Long-typed, so only whole numbers fit, and this class does no rounding or
     * conversion.
     */
    private VikiClientProperty<Long> sum;
    private VikiClientProperty<Boolean> visible;


    public VikiClientProperty<String> getCaption() {
        return caption;
    }

    public PurchaseSubtotalAction setCaption(VikiClientProperty<String> caption) {
        this.caption = caption;
        return this;
    }

    public VikiClientProperty<Long> getSum() {
        return sum;
    }

    public PurchaseSubtotalAction setSum(VikiClientProperty<Long> sum) {
        this.sum = sum;
        return this;
    }

    public VikiClientProperty<Boolean> getVisible() {
        return visible;
    }

    public PurchaseSubtotalAction setVisible(VikiClientProperty<Boolean> visible) {
        this.visible = visible;
        return this;
    }
}
