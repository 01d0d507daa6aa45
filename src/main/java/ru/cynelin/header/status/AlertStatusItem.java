package ru.cynelin.header.status;

/**
 * Предупреждения строки состояния.
 */
public enum AlertStatusItem implements StatusItem {

    OFD_FATAL_ERROR("%s"),
    OFD_ERROR("%s"),
    LICENSE_ERROR("%s"),
    SHIFT_IS_OVER("%s"),
    REREGISTRATION_PLANNED("Перерегистрация ККТ запланирована на %s"),
    WRONG_TAX_PURCHASE_EXISTS("%s"),
    USER_ACCESS_DENIED("Недостаточно прав"),
    NOT_ADMIN_MODE("Программа запущена без прав администратора"),
    BATTERY_ALERT("Низкий заряд батареи: %s В"),
    UTM_ERROR("%s"),
    UTM_TOKEN_EXPIRE("%s"),
    UTM_MESSAGE("УТМ: %s"),
    EGAIS_ERROR("%s"),
    OISM_ALERT("%s"),
    KABINET_REGISTRATION("%s"),
    KABINET_MESSAGE("Кабинет: %s"),
    KEY_ACTIVATION("%s"),
    ESM_SETTING_CHANGE_FAILED("Не удалось изменить настройки ЕСМ"),
    DOWNLOAD_UPDATE_ERROR("%s"),
    LOG_SAVING("Журнал не сохранен: %s"),
    VNC_ERROR("Удаленный доступ: %s"),
    POKUPAIKA_OFF("Покупайка выключена"),
    OTHER_MESSAGE("%s"),
    SCANNER_LOST("Сканер штрихкодов отключен");

    private final String text;

    AlertStatusItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isAlert() {
        return true;
    }
}
