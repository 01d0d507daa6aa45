package ru.vallera.pos.services;

import ru.vallera.pos.check.PositionServiceEntity;
import ru.vallera.pos.services.exception.ServicesException;

/**
 * Сервис для работы с внешними сервисами.
 */
public interface ServicesService {

    /**
     * Инициализация сервиса
     * @throws ServicesException 
     */
    void start() throws ServicesException;

    /**
     * Остановка сервиса.
     * @throws ServicesException 
     */
    void stop() throws ServicesException;

    /**
     * Результат обработки функции.
     */
    ServicesResult opportunity(PositionServiceEntity position);

    /**
     * Результат обработки функции.
     */
    ServicesResult act(PositionServiceEntity position);

    /**
     * Результат обработки функции.
     */
    ServicesResult confirm(PositionServiceEntity position);

    /**
     * Результат обработки функции.
     */
    ServicesResult cancel(PositionServiceEntity position);
    
    /**
     * @return true - если работает, false - в противном случае
     */
    boolean getStatus();
}
