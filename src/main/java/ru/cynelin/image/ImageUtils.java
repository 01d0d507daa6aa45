package ru.cynelin.image;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Операции над изображениями для экранов покупателя.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static BufferedImage scaleImage(BufferedImage image, Scalar.Mode mode, int width, int height) {
        return Scalar.resize(image, mode, width, height);
    }

    public static ImageIcon scaleIconImage(BufferedImage image, Scalar.Mode mode, int width, int height) {
        return new ImageIcon(scaleImage(image, mode, width, height));
    }

    /**
     * Негатив: каждая цветовая составляющая инвертируется, прозрачность сохраняется.
     */
    public static BufferedImage negative(BufferedImage image) {
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                result.setRGB(x, y, (argb & 0xFF000000) | (~argb & 0x00FFFFFF));
            }
        }
        return result;
    }
}
