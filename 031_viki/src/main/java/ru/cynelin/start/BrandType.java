package ru.cynelin.start;

/**
 * Марка, под которой выпущена касса: название в заголовке окна и стиль оформления интерфейса.
 */
public enum BrandType {

    /** Без марки: заголовок и стиль по умолчанию */
    EMPTY("", ""),
    VIKI("Вики", "viki");

    private final String title;
    private final String style;

    BrandType(String title, String style) {
        this.title = title;
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public String getStyle() {
        return style;
    }
}
