/*
 * Enumerates the dialog window styles, each paired with the lowercase key that getName returns.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Стиль диалоговых окон
 */
public enum DialogStyle {
    ALERT("alert"),
    WARNING("warning"),
    SUCCESSFUL("successful"),
    PANIC("panic"),
    RECOVERY("recovery")
    ;

    private final String name;

    DialogStyle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
