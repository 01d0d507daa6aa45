package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * In Text, FULL_DOUBLE is printed with the same font as DOUBLE_HEIGHT.
 */
public enum TextSize
{
    NORMAL,
    SMALL,
    FULL_DOUBLE,
    DOUBLE_WIDTH,
    DOUBLE_HEIGHT
}
