/*
 * Initialization steps in declaration order, from reading KKT info to the readiness check, each
 * with a Russian title returned by getTitle.
 */
package ru.cynelin.start.server.esm.domain;

public enum Step {
    GET_INFO("Информация по доступным ККТ"),
    CREATE_SERVICE("Служба ЕСМ"),
    REGISTER_SERVICE("Регистрация ЕСМ"),
    APPLY_SETTINGS_LM("Настройки контроллера ЛМ ЧЗ"),
    APPLY_SETTINGS_ESM("Настройки службы ЕСМ"),
    CHECK_INITIALIZED("Проверка готовности"),
    ;

    private final String title;

    Step(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
