/*
 * Client-bound action for a purchase-screen slot that is either empty or filled. Empty shows a
 * fixed caption with the default add-customer icon; filled shows an address. Five observable
 * properties carry caption, discount, icon, visibility and a filled flag, and createClientAction
 * registers them with a shadow. setAddress switches between the two states.
 */
package ru.vallera.viki.gwt.entities.purchase;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.purchase.PurchaseAddCustomerAction;
import ru.vallera.viki.gwt.entities.ServerAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class PurchaseAddCustomerItem implements ServerAction<PurchaseAddCustomerAction> {

    private final VikiProperty<String> captionProperty;
    private final VikiProperty<String> discount;
    private final VikiProperty<IconSkin> icon;
    private final VikiProperty<Boolean> visible;
    private final VikiProperty<Boolean> filled;

    /**
     * The plain caption is kept separately so setAddress(null) can restore it after an address was
     * shown.
     */
    private final String caption;

    public PurchaseAddCustomerItem(final String caption, final IconSkin iconSkin, final String address, final String discount, final boolean visible) {
        this.caption = caption;
        this.discount = new VikiStringProperty(discount);
        this.visible = new VikiBooleanProperty(visible);

        // captionProperty, icon and filled must exist before setIconSkin and setAddress below,
        // because both write into them.
        captionProperty = new VikiStringProperty(null);
        icon = new VikiProperty<>();
        filled = new VikiBooleanProperty(false);
        // The given icon only survives when address is non-null; with a null address, setAddress
        // replaces it with UISkins.ADD_CUSTOMER.
        setIconSkin(iconSkin);
        setAddress(address);
    }

    @Override
    public PurchaseAddCustomerAction createClientAction(final Shadow shadow) {
        return new PurchaseAddCustomerAction()
                .setCaption(shadow.registerClientProperty(captionProperty))
                .setDiscount(shadow.registerClientProperty(discount))
                .setIcon(shadow.registerClientProperty(icon))
                .setVisible(shadow.registerClientProperty(visible))
                .setFilled(shadow.registerClientProperty(filled))
        ;
    }

    public void setIconSkin(final IconSkin iconSkin) {
        icon.set(iconSkin);
    }

    public PurchaseAddCustomerItem setDiscount(final String discount) {
        this.discount.set(discount);
        return this;
    }

    public PurchaseAddCustomerItem setAddress(final String address) {
        // Empty state: the caption reverts to the plain text, the icon is forced to the default
        // add-customer skin and filled is cleared, whatever icon was set before.
        if (address == null) {
            captionProperty.set(caption);
            icon.set(UISkins.ADD_CUSTOMER);
            filled.set(false);
        } else {
            // Filled state keeps the current icon. Any non-null string counts as an address,
            // including an empty one.
            captionProperty.set(address);
            filled.set(true);
        }
        return this;
    }

    public void setVisible(final boolean visible) {
        this.visible.set(visible);
    }
}
