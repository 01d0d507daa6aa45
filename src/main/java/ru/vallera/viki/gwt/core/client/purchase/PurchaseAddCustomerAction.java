/*
 * Holds the display state of the add-customer button on a receipt as a set of client properties:
 * caption, discount text, visibility, a filled flag and an icon. Every setter returns this, so a
 * builder can chain the calls. Nothing is validated, and each field stays null until it is set.
 */
package ru.vallera.viki.gwt.core.client.purchase;

import ru.vallera.viki.gwt.core.client.dialogs.base.Action;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Действие добавления клиента в чек.
 *
 */
public class PurchaseAddCustomerAction implements Action {

    private VikiClientProperty<String> caption;
    /**
     * The discount is kept as a string property, so any number formatting is done by whoever fills
     * it and not here.
     */
    private VikiClientProperty<String> discount;
    private VikiClientProperty<Boolean> visible;
    private VikiClientProperty<Boolean> filled;
    private VikiClientProperty<IconSkin> icon;


    public VikiClientProperty<String> getCaption() {
        return caption;
    }

    /**
     * Stores the property object itself, so later changes made through that same object also show
     * up here.
     */
    public PurchaseAddCustomerAction setCaption(VikiClientProperty<String> caption) {
        this.caption = caption;
        return this;
    }

    public VikiClientProperty<String> getDiscount() {
        return discount;
    }

    public PurchaseAddCustomerAction setDiscount(VikiClientProperty<String> discount) {
        this.discount = discount;
        return this;
    }

    public VikiClientProperty<IconSkin> getIcon() {
        return icon;
    }

    public PurchaseAddCustomerAction setIcon(VikiClientProperty<IconSkin> icon) {
        this.icon = icon;
        return this;
    }

    public VikiClientProperty<Boolean> getVisible() {
        return visible;
    }

    public PurchaseAddCustomerAction setVisible(VikiClientProperty<Boolean> visible) {
        this.visible = visible;
        return this;
    }

    public VikiClientProperty<Boolean> getFilled() {
        return filled;
    }

    public PurchaseAddCustomerAction setFilled(VikiClientProperty<Boolean> filled) {
        this.filled = filled;
        return this;
    }
}
