package ru.cynelin.header.status;

/**
 * Информационные сообщения строки состояния.
 */
public enum InfoStatusItem implements StatusItem {

    TRAINING_MODE("Режим обучения"),
    NEED_RESTART("Для применения изменений перезапустите программу"),
    PRINTER_ERROR("%s"),
    OFD_FATAL_INFO("%s"),
    OFD_INFO("%s"),
    LICENSE_INFO("%s"),
    UTM_INFO("%s"),
    EGAIS_RESTS("%s"),
    OISM_ALERT("%s"),
    KEY_ACTIVATION("%s"),
    KABINET_UNRESOLVABLE_FAILURE("%s"),
    CASH_MESSAGE("%s"),
    UPDATE_AVAILABLE("Доступно обновление. %s"),
    REMOTE_UPDATE_AVAILABLE("%s"),
    REMOTE_UPDATE_IN_PROGRESS("Идет обновление"),
    DOWNLOAD_UPDATE_IN_PROGRESS("%s"),
    FIRST_START_AFTER_UPDATE("Программа обновлена: %s"),
    VERSION_INFO("%s"),
    LOG_SAVING("Журнал%s: %s"),
    TILES_LOADED("Плитки загружены"),
    TILES_CLEARED("Плитки очищены"),
    VNC_CONNECTED("Удаленный доступ подключен"),
    VNC_DISCONNECTED("Удаленный доступ отключен"),
    SCANNER_SEARCH("Поиск сканера штрихкодов"),
    SCANNER_READY("Сканер штрихкодов подключен");

    private final String text;

    InfoStatusItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isAlert() {
        return false;
    }
}
