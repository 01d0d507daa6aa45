package ru.cynelin.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Масштабирование изображений.
 */
public final class Scalar {

    /**
     * Способ вписывания изображения в заданный размер.
     */
    public enum Mode {
        /** Растянуть точно до заданных ширины и высоты, пропорции не сохраняются */
        FIT_EXACT,
        /** Вписать целиком в заданный прямоугольник с сохранением пропорций */
        BEST_FIT_BOTH
    }

    private Scalar() {
    }

    /**
     * Возвращает новое изображение нужного размера; при BEST_FIT_BOTH одна из сторон может быть меньше заданной.
     */
    public static BufferedImage resize(BufferedImage src, Mode mode, int width, int height) {
        int targetWidth = width;
        int targetHeight = height;
        if (mode == Mode.BEST_FIT_BOTH) {
            double ratio = Math.min((double) width / src.getWidth(), (double) height / src.getHeight());
            targetWidth = Math.max(1, (int) Math.round(src.getWidth() * ratio));
            targetHeight = Math.max(1, (int) Math.round(src.getHeight() * ratio));
        }
        int type = src.getTransparency() == BufferedImage.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
        BufferedImage result = new BufferedImage(targetWidth, targetHeight, type);
        Graphics2D g = result.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, targetWidth, targetHeight, null);
        } finally {
            g.dispose();
        }
        return result;
    }
}
