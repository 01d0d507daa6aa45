package ru.cynelin.scanner;

/**
 * Сочетание клавиш переключения раскладки, которое сканер-клавиатура должен учитывать.
 */
public enum LayoutSwitchKeys {
    ALT_SHIFT("Alt+Shift"),
    CTRL_SHIFT("Ctrl+Shift"),
    WIN_SPACE("Win+Пробел");

    private final String description;

    LayoutSwitchKeys(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
