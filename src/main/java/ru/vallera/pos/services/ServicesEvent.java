package ru.vallera.pos.services;

/**
 * События сервисов.
 * 
 */
public interface ServicesEvent {
    /**
     * Событие готовности сервиса
     */
    void eventServicesAvailable();

    /**
     * Событие НЕ готовности сервиса
     */
    void eventServicesNotAvailable();
}
