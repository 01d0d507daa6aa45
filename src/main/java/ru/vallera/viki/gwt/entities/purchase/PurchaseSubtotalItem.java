/*
 * Holds a subtotal row's caption, visibility flag and sum as observable properties.
 * createClientAction registers all three with the given shadow and puts the results into a new
 * PurchaseSubtotalAction. The setters later write into those same property objects.
 */
package ru.vallera.viki.gwt.entities.purchase;

import ru.vallera.viki.gwt.core.client.purchase.PurchaseSubtotalAction;
import ru.vallera.viki.gwt.entities.ServerAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiLongProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class PurchaseSubtotalItem implements ServerAction<PurchaseSubtotalAction> {

    private final VikiProperty<String> caption;
    private final VikiProperty<Boolean> visible;
    private final VikiProperty<Long> sum;

    /**
     * The constructor takes sum as a primitive long, so it can't be null. setSum takes a Long, and
     * visible is passed to its property exactly as given, including null.
     */
    public PurchaseSubtotalItem(String caption, Boolean visible, long sum) {
        this.caption = new VikiStringProperty(caption);
        this.visible = new VikiBooleanProperty(visible);
        this.sum = new VikiLongProperty(sum);
    }

    @Override
    public PurchaseSubtotalAction createClientAction(Shadow shadow) {
        return new PurchaseSubtotalAction()
                .setCaption(shadow.registerClientProperty(caption))
                .setVisible(shadow.registerClientProperty(visible))
                .setSum(shadow.registerClientProperty(sum));
    }

    public void setCaption(String caption) {
        this.caption.set(caption);
    }

    public void setVisible(Boolean visible) {
        this.visible.set(visible);
    }

    public void setSum(Long sum) {
        this.sum.set(sum);
    }
}
