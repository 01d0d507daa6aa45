package ru.vallera.viki.gwt.core.client.dto;

/**
 * Описание состояния документа ЕГАИС, а также его статусы<br>
 * Включает в себя все поля необходимые для обновления статусов документа на UI форме
 */
public class EgaisDocumentUpdateInfo extends Info {

    /**
     * A free string, not a DialogStyle value. It is null until set.
     */
    private String style;

    public String getStyle() {
        return style;
    }

    public EgaisDocumentUpdateInfo setStyle(String style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        // EgaisDocumentInfo overrides this without calling it, so its subclasses never print
        // style.
        return "EgaisDocumentUpdateInfo{" +
                "style='" + style + '\'' +
                '}';
    }
}
