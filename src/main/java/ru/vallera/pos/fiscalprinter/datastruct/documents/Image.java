package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.awt.image.BufferedImage;

/**
 * Картинка в печатном документе (например, QR-код оплаты).
 */
public class Image extends Row
{
    private final BufferedImage image;

    public Image(BufferedImage image)
    {
        super(null);
        this.image = image;
    }

    public BufferedImage getImage()
    {
        return image;
    }

    @Override
    public String toString()
    {
        return "Image {" + (image != null ? image.getWidth() + "x" + image.getHeight() : "null") + '}';
    }
}
