package ru.vallera.pos.egais;

import ru.vallera.utils.StatusType;

/**
 * Строка состояния УТМ: заголовок, пояснение и статус
 */
public class UTMStatusElement {

    private final String caption;
    private String description;
    private final StatusType type;

    /**
     * Строка без пояснения со статусом SUCCESS
     */
    public UTMStatusElement(String caption) {
        this(caption, null, StatusType.SUCCESS);
    }

    public UTMStatusElement(String caption, String description, StatusType type) {
        this.caption = caption;
        this.description = description;
        this.type = type;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public StatusType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + " " + caption + (description != null ? " (" + description + ")" : "");
    }
}
