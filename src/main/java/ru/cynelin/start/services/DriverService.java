package ru.cynelin.start.services;

import ru.cynelin.start.services.comproxy.ServiceHelper;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;

/**
 * Описание драйвер-службы
 */
public interface DriverService {

    /**
     * Латинское имя драйвер службы
     *
     * @return имя драйвер-службы
     */
    String getName();

    /**
     * Базовая скорость драйвер-службы
     *
     * @return базовая скорость драйвер-службы
     */
    int getBaudRate();

    /**
     * Старт драйвер-службы
     */
    void start();

    /**
     * Обновить состояние драйвер службы
     */
    void updateState();

    /**
     * Останов драйвер-службы
     */
    void stop();

    /**
     * Отключение службы с принудительным её останавливом
     */
    void stopAndDisable();

    /**
     * Получить состояние драйвер-службы
     *
     * @param forceUpdate Принудительное обновление
     * @return состояние драйвер-службы
     */
    ServiceState getState(boolean forceUpdate);

    /**
     * Получить состояние драйвер-службы
     *
     * @return состояние драйвер-службы
     */
    ServiceState getState();

    /**
     * Получить режим запуска драйвер-службы
     *
     * @return режим запуска драйвер-службы
     */
    ServiceStartMode getStartMode();

    /**
     * Получить порты которые использует драйвер-служба
     *
     * @return Используемые драйвер-службой порты
     */
    ServiceHelper.ServicePorts getPorts();
}
