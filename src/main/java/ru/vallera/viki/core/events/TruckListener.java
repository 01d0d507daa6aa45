package ru.vallera.viki.core.events;

/**
 * Сигнал перехода в режим Трак
 */
public interface TruckListener {

    /**
     * Перейти в режим Трак
     */
    void onTruck();

}
