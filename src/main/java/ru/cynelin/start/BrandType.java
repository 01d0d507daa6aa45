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

    /** Иконка окна марки (ресурс рядом с классом окна) */
    public String getIconFileName() {
        return style + "_icon.png";
    }

    /** Картинка заставки марки (ресурс рядом с классом заставки) */
    public String getSplashFileName() {
        return style + "_splash.png";
    }
}
