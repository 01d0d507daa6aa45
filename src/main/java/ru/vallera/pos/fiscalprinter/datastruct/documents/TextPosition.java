/*
 * Placement of a barcode's label; getQrCodeDocument picks NONE_TEXT for an empty label.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

public enum TextPosition
{
    NONE_TEXT,
    TOP_TEXT,
    BOTTOM_TEXT,
    TOP_AND_BOTTOM_TEXT
}
