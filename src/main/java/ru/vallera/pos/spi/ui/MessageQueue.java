package ru.vallera.pos.spi.ui;

import ru.vallera.pos.spi.Injectable;

/**
 * Очередь сообщений, которые должны быть показаны
 * в определённые моменты времени.
 */
public interface MessageQueue extends Injectable {

    /**
     * Добавляет сообщение в список показываемых
     * @param key идентификатор сообщения
     * @param messageParameters параметры отображаемого сообщения
     */
    void enqueue(String key, MessageParameters messageParameters);

    /**
     * Удаляет сообщение из списка показываемых
     * @param key идентификатор сообщения
     */
    void dequeue(String key);

    /**
     * Момент времени, когда сообщение должно быть отображено
     */
    enum ScheduledMoment{
        /** Когда касса готова начать новый чек */
        READY_TO_START_NEW_RECEIPT
    }
}
