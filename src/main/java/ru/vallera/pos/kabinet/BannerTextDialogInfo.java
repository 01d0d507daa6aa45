package ru.vallera.pos.kabinet;

/**
 * Текст, который баннер из кабинета показывает в диалоге вместо отправки заявки: заголовок и текст
 */
public class BannerTextDialogInfo {

    private String header;
    private String text;

    public BannerTextDialogInfo() {
    }

    public BannerTextDialogInfo(String header, String text) {
        this.header = header;
        this.text = text;
    }

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }
}
