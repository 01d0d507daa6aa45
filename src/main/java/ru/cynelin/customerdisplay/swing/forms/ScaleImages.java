/*
 * Maps each scale state to an image file and loads that file as an icon.
 */
package ru.cynelin.customerdisplay.swing.forms;

import java.net.URL;

import javax.swing.ImageIcon;

public enum ScaleImages {
    NORMAL("scales.png"),
    EMPTY("scales_empty.png"),
    ERROR("scales_error.png");

    private final String image;

    ScaleImages(String image) {
        this.image = image;
    }

    public ImageIcon getImageIcon(Class<? extends IWeighting> clazz) {
        // The plain file name is resolved against the given class's package, and a missing file
        // gives null instead of an icon.
        URL resource = clazz.getResource(this.image);
        return resource != null ? new ImageIcon(resource) : null;
    }
}
