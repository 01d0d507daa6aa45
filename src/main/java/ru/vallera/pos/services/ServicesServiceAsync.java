package ru.vallera.pos.services;

import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.GetExecutor;
import ru.vallera.pos.SyncCall;
import ru.vallera.pos.check.PositionServiceEntity;

/**
 * Ассинхронный коннектор для работы с внешним сервисом
 */
public interface ServicesServiceAsync {

    /**
     * Начало работы с вытряхиванием исключений на сервер
     * @param callback статус
     */
    void start(FaultCallback callback);

    /**
     * Завершение работы с вытряхиванием исключений на сервер
     * @param callback статус
     */
    void stop(FaultCallback callback);

    /**
     * Asynchronous form of ServicesService.opportunity. The ServicesResult arrives through
     * ServicesCallback.onSuccess, as it does for act, confirm and cancel.
     */
    void opportunity(PositionServiceEntity position, ServicesCallback callback);

    void act(PositionServiceEntity position, ServicesCallback callback);

    void confirm(PositionServiceEntity position, ServicesCallback callback);

    void cancel(PositionServiceEntity position, ServicesCallback callback);
    
    /**
     * Unlike the other methods, this one returns its value directly instead of through a callback.
     */
    @SyncCall
    boolean getStatus();
    
    /**
     * Обработчик результата сервиса.
     */
    public static interface ServicesCallback extends GetExecutor {
        void onSuccess(ServicesResult result);
    }
    
    /**
     * Обработчик логического результата.
     */
    public static interface BooleanCallback extends GetExecutor {
        void onSuccess(boolean result);
    }
}
