package ru.vallera.viki.excel;

/**
 * Заголовок столбца таблицы Excel
 */
public class HeaderData {

    private final String name;
    private final String description;
    private final int width;

    /**
     * @param name текст заголовка
     * @param description примечание к заголовку (null - без примечания)
     * @param width ширина столбца в символах (0 - ширина по умолчанию)
     */
    public HeaderData(String name, String description, int width) {
        this.name = name;
        this.description = description;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getWidth() {
        return width;
    }
}
