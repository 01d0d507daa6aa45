package ru.cynelin.start.services.db;

import java.util.function.IntConsumer;

/**
 * Сервер PostgreSQL кассы
 */
public interface PostgresService {

    /**
     * Запускает сервер, если им управляет касса
     */
    void start(boolean standalone);

    /**
     * Пересоздает кластер сервера, которым управляет касса, и запускает его
     * @param portConsumer получает порт нового сервера
     */
    void recreate(IntConsumer portConsumer);

    /**
     * @return длительность последнего запуска сервера в мс, null - сервер не запускался кассой
     */
    Long getStartUpDuration();

    DatabaseSettings getConfiguration();
}
