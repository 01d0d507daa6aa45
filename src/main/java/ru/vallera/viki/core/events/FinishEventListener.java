package ru.vallera.viki.core.events;

/**
 * Слушатель события завершения
 */
public interface FinishEventListener {

    /**
     * Завершающие функции
     */
    void onFinishEvent();
}
