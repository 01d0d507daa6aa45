/*
 * Lists the reasons the application exits or restarts, each constant carrying a human-readable
 * Russian description.
 */
package ru.vallera.viki.core;

public enum ExitReason {
    UI_CRASH("Завис UI"),
    SETTINGS_CHANGED("Изменение настроек"),
    MAIN_MENU("Из меню"),
    DEVELOPER("Из меню разработчика"),
    HARD_BUTTON("По кнопке на корпусе"),
    READY_TO_UPDATE("После загрузки обновления"),
    TRY_REPEAT_ERROR("По кнопке из диалога об ошибке с повтором операции"),
    ERROR_DIALOG("По кнопке из диалога об ошибке"),
    PANIC_UI_NOT_READY("Паника до загрузки UI"),
    PANIC_DIALOG("По кнопке из диалога паники"),
    CLOSE_FN("Закрытие ФН"),
    TECH_RESET("Снятие с учета"),
    RECOVERY_MODE("Из режима 'Нарушение конфигурации кассы'"),
    UPGRADE_FIRMWARE("Обновлена прошивка фискального модуля"),
    CLOSE_BROWSER("Закрытие окна браузера"),
    CONNECT_VIKIPRINT("Подключение Вики Принт");

    private final String description;

    ExitReason(String description) {
        this.description = description;
    }

    /**
     * Produces the description followed by the constant name in parentheses, e.g. MAIN_MENU prints
     * its description and then " (MAIN_MENU)".
     */
    @Override
    public String toString() {
        return description + " (" + name() + ')';
    }
}
