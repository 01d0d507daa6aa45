package ru.vallera.pos.api.comm;

/**
 * Сообщение для коммуникации с кассиром или покупателем: иконка, заголовок, текст и подпись.
 */
public class CommunicationMessage {

    private IconType icon;
    private String title;
    private String text;
    private String footer;

    public CommunicationMessage(IconType icon, String title, String text, String footer) {
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.footer = footer;
    }

    public IconType getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getFooter() {
        return footer;
    }

    @Override
    public String toString() {
        return "CommunicationMessage{" +
                "icon=" + icon +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", footer='" + footer + '\'' +
                '}';
    }
}
