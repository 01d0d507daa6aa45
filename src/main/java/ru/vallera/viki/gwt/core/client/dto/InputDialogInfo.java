package ru.vallera.viki.gwt.core.client.dto;

/**
 * Описание диалогового окна для ввода некоторого значения с заданной текстовой кнопкой
 */
public class InputDialogInfo extends TextInfo {

    /**
     * Текст в пустом поле
     */
    private String placeholder;

    /**
     * Нередактируемый префикс поля
     */
    private String prefix;
    
    /**
     * Подсказка под полем ввода
     */
    private String hint;

    public InputDialogInfo() {
        // Starts with empty text. setText is overridden only to return this type for chaining.
        super("");
    }

    /**
     * Текст в пустом поле
     */
    public String getPlaceholder() {
        return placeholder;
    }

    /**
     * Текст в пустом поле
     */
    public InputDialogInfo setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    @Override
    public InputDialogInfo setText(String text) {
        super.setText(text);
        return this;
    }

    @Override
    public String toString() {
        // prefix and hint are not printed.
        return super.toString() + "InputDialogInfo{" +
                "placeholder='" + placeholder + '\'' +
                '}';
    }

    /**
     * Returns void, unlike setPlaceholder, so it cannot be chained.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getHint() {
        // Never returns null: an unset hint reads as an empty string.
        return hint != null ? hint : "";
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
