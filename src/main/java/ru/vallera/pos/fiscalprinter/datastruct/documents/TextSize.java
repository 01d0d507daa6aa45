/*
 * Print sizes for Text rows, each with a display name; Text.convertSize prints EXTRA_SMALL as
 * SMALL and FULL_DOUBLE as double height.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

public enum TextSize
{
    NORMAL("Обычный"),
    SMALL("Мелкий"),
    FULL_DOUBLE("Двойной"),
    DOUBLE_WIDTH("Двойная ширина"),
    DOUBLE_HEIGHT("Двойная высота"),
    EXTRA_SMALL("Сверхмелкий");

    private final String description;

    TextSize(String description)
    {
        this.description = description;
    }

    /** @return название размера для кассира */
    public String getDescription()
    {
        return description;
    }
}
