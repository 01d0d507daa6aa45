package ru.cynelin.scanner;

import java.util.Arrays;

import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.header.status.StatusItem;

/**
 * Состояние сканеров штрихкодов для строки состояния.
 */
public enum ScannerSearchStatus {

    /** Идет подключение сканеров */
    WAIT(InfoStatusItem.SCANNER_SEARCH, false),
    /** Сканер подключен */
    READY(InfoStatusItem.SCANNER_READY, true),
    /** Сканер отключен */
    LOST(AlertStatusItem.SCANNER_LOST, false);

    private final StatusItem statusItem;
    private final boolean temporary;

    ScannerSearchStatus(StatusItem statusItem, boolean temporary) {
        this.statusItem = statusItem;
        this.temporary = temporary;
    }

    public StatusItem getStatusItem() {
        return statusItem;
    }

    /** Параметры текста сообщения (у сообщений сканера их нет) */
    public String[] getStatusMessage() {
        return new String[0];
    }

    /** Сообщение показывается недолго */
    public boolean isTemporary() {
        return temporary;
    }

    /** Сообщения сканера, которые надо убрать перед показом status (null - все сообщения сканера) */
    public static StatusItem[] toRemove(ScannerSearchStatus status) {
        return Arrays.stream(values()).filter(s -> s != status).map(ScannerSearchStatus::getStatusItem).toArray(StatusItem[]::new);
    }
}
