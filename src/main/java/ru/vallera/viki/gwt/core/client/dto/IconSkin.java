/*
 * Describes an icon by its name and colour class and builds the matching gwt-material widget when
 * asWidget is called. createIcon chooses the path by the form of the name: a null name falls back
 * to mdi-help-circle, and names starting with mdi- or viki- become styled panels. A base64 PNG
 * data URI becomes a sized image, and any other name is looked up as a Material IconType. Width,
 * height and position affect only the image path, spin affects only the panel path, and color is
 * applied to the panel and Material icon paths.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.constants.IconPosition;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialImage;
import gwt.material.design.client.ui.MaterialPanel;

import java.util.Optional;

/**
 * Скин имени иконки
 *
 * @see ExtendedIconType
 */
public class IconSkin implements IsSerializable {
    private String name;

    private String color;

    /**
     * With LEFT the base64 image gets an 18px right margin, and with RIGHT it gets an 18px left
     * margin.
     */
    private IconPosition iconPosition = IconPosition.LEFT;

    /**
     * The size in pixels is used only for base64 images, and a null value falls back to 24px.
     */
    private Integer width = 24;
    private Integer height = 24;

    private boolean spin;

    public IconSkin() {

    }

    /**
     * A non-null color gets the viki- prefix, so red becomes viki-red, while a null color becomes
     * an empty string rather than null.
     */
    public IconSkin(String icon, String color) {
        name = icon;
        this.color = color != null ? "viki-" + color : "";
    }

    public IconSkin(ExtendedIconType extendedIconType, String color) {
        this(extendedIconType.getCssClass(), color);
    }

    public IconSkin(ExtendedIconType extendedIconType) {
        this(extendedIconType.getCssClass(), null);
    }

    private MaterialWidget createIcon(String icon) {
        if (icon == null) {
            return createExtendedMaterialIcon("mdi-help-circle", "mdi");
        }

        // The prefix checks run before the IconType lookup. For example, mdi-account becomes a
        // panel with the classes mdi and mdi-account and is never passed to fromStyleName.
        if (icon.startsWith("mdi-")) {
            return createExtendedMaterialIcon(icon, "mdi");
        }

        if (icon.startsWith("viki-")) {
            return createExtendedMaterialIcon(icon, "viki");
        }

        if (icon.startsWith("data:image/png;base64,")) {
            return createBase64Icon(icon);
        }

        IconType iconType = IconType.fromStyleName(icon);

        // A DEFAULT result is replaced by the help icon instead of being shown.
        if (iconType == IconType.DEFAULT) {
            return createExtendedMaterialIcon("mdi-help-circle", "mdi");
        }

        return createMaterialIcon(iconType);
    }

    private MaterialWidget createBase64Icon(String icon) {
        MaterialImage image = new MaterialImage();
        image.setValue(icon);
        // Optional stops a null size from producing the text nullpx. For example, a width of 32
        // gives 32px, and null gives 24px.
        image.setWidth(Optional.ofNullable(width).map(w -> w + "px").orElse("24px"));
        image.setHeight(Optional.ofNullable(height).map(w -> w + "px").orElse("24px"));
        // Positions other than LEFT and RIGHT add no margin.
        if (iconPosition == IconPosition.LEFT) {
            image.setMarginRight(18d);
        } else if (iconPosition == IconPosition.RIGHT) {
            image.setMarginLeft(18d);
        }
        return image;
    }

    private MaterialWidget createExtendedMaterialIcon(String icon, String additional) {
        // The classes are the base icon classes, mdi-spin only when spin is set, the family (mdi
        // or viki), the icon name and the colour class. Empty strings fill any unused slots.
        return new MaterialPanel("viki-icon", "material-icons", isSpin() ? "mdi-spin" : "", additional, icon, color, "");
    }

    public MaterialWidget asWidget() {
        return createIcon(name);
    }

    /**
     * Overwrites the stored colour, so later asWidget() calls keep using it. Unlike the
     * constructor, this method does not add the viki- prefix.
     */
    public MaterialWidget asWidget(String color) {
        this.color = color;
        return createIcon(name);
    }

    private MaterialIcon createMaterialIcon(IconType iconType) {
        MaterialIcon result = new MaterialIcon(iconType);
        // The colour class follows viki-icon in the same style string, so it must already be a
        // valid class name.
        result.addStyleName("viki-icon " + color);

        return result;
    }

    public String getName() {
        return name;
    }

    /**
     * The text leaves out size, position and spin, and the colour is printed only when it is
     * non-empty.
     */
    @Override
    public String toString() {
        return "IconSkin{" +
                "icon='" + name + '\'' +
                (color != null && !color.isEmpty() ? (", color='" + color + '\'') : "") +
                '}';
    }

    public IconPosition getIconPosition() {
        return iconPosition;
    }

    public IconSkin setIconPosition(IconPosition iconPosition) {
        this.iconPosition = iconPosition;
        return this;
    }

    public boolean isSpin() {
        return spin;
    }

    public IconSkin setSpin(boolean spin) {
        this.spin = spin;
        return this;
    }

    public IconSkin setWidth(Integer width) {
        this.width = width;
        return this;
    }

    public IconSkin setHeight(Integer height) {
        this.height = height;
        return this;
    }

    /**
     * Sets both sizes in one call and returns this, like the other setters.
     */
    public IconSkin setDimension(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
