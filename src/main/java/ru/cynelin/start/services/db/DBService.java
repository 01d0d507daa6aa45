package ru.cynelin.start.services.db;

import java.nio.file.Path;

/**
 * База данных кассы
 */
public interface DBService {

    /**
     * Запускает сервер (если им управляет касса), создает базу, если ее нет, и открывает подключение
     */
    void prepareDatabase(PostgresService postgresService);

    /**
     * Удаляет базу кассы
     * @param closeConnections true - сначала закрыть чужие подключения к базе
     */
    void dropDatabase(boolean closeConnections);

    /**
     * Восстанавливает базу из файла pg_dump
     */
    void restoreDatabase(Path dumpFile);

    void doVacuumService(VacuumType vacuumType);

    boolean isPostgresAvailable();

    /**
     * Порт сервера после его пересоздания
     */
    void setPort(int port);

    DBHandler getHandler();
}
