package ru.cynelin.start.server.erp;

import java.util.function.Consumer;

import ru.cynelin.start.server.hub.events.TaskEvent;

/**
 * Модуль подключения к учётной системе (ERP): кроме обмена, сообщает о ходе выполнения заданий,
 * полученных из ERP.
 */
public interface ErpConnectorModule extends ErpConnector {

    /**
     * Получатель событий выполнения заданий ERP (статусы для строки состояния).
     */
    void setTaskEventListener(Consumer<TaskEvent> listener);
}
