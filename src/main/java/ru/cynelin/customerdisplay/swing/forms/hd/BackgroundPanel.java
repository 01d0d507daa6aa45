/*
 * Paints a background picture for a card, loads it lazily on the first paint, scales it to the
 * panel's exact size and caches it until the size changes. The search first looks in a folder
 * named after the current pixel size and then without that folder. Each time it prefers a file
 * named after the given class over the default one.
 */
package ru.cynelin.customerdisplay.swing.forms.hd;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import ru.cynelin.image.ImageUtils;
import ru.cynelin.image.Scalar;

public class BackgroundPanel extends CardRootPanel {

    private static final long serialVersionUID = 4945064886922943991L;
    private final Class<?> clazz;
    private BufferedImage image;

    public BackgroundPanel(Class<?> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        loadImage();
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        }
    }

    private void loadImage() {
        // A zero width means layout has not run yet, so loading waits for a later paint.
        if (getWidth() == 0 || image != null) {
            return;
        }
        // For a 1280x720 panel the folder is "1280_720/".
        String resolutionFolder = String.format("%d_%d/", getWidth(), getHeight());
        InputStream resource = getClass().getResourceAsStream(resolutionFolder + clazz.getSimpleName() + "_Background.png");
        if (resource == null) {
            resource = getClass().getResourceAsStream(resolutionFolder + "Default_Background.png");
        }
        if (resource == null) {
            resource = getClass().getResourceAsStream(clazz.getSimpleName() + "_Background.png");
        }
        if (resource == null) {
            resource = getClass().getResourceAsStream("Default_Background.png");
        }
        if (resource != null) {
            try (InputStream in = resource) {
                image = ImageUtils.scaleImage(ImageIO.read(resource), Scalar.Mode.FIT_EXACT, getWidth(), getHeight());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void invalidate() {
        // This check must come before super.invalidate, because CardRootPanel replaces its last
        // size with the current one there, and afterwards the two would always match.
        if (!getSize().equals(getLastSize())) {
            image = null;
            loadImage();
        }
        super.invalidate();
    }
}
