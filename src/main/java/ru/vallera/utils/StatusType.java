package ru.vallera.utils;

import org.jsoup.nodes.Element;

/**
 * Итог проверки для показа пользователю: в порядке, предупреждение, ошибка
 */
public enum StatusType {
    SUCCESS,
    WARNING,
    FAIL;

    /**
     * Статус по значку glyphicon на странице УТМ: glyphicon-ok - в порядке, glyphicon-remove - ошибка,
     * остальное (и отсутствие значка) - предупреждение
     */
    public static StatusType of(Element glyphicon) {
        if (glyphicon == null) {
            return WARNING;
        }
        if (glyphicon.hasClass("glyphicon-ok")) {
            return SUCCESS;
        }
        if (glyphicon.hasClass("glyphicon-remove")) {
            return FAIL;
        }
        return WARNING;
    }
}
