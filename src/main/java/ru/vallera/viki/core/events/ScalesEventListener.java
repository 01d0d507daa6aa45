package ru.vallera.viki.core.events;

import ru.vallera.pos.scales.WeightInfo;

/**
 * Weight and error callbacks are required; online and offline default to no-op.
 */
public interface ScalesEventListener {

    /**
     * Вес изменился
     *
     * @param weightInfo вес
     */
    void onWeightChanged(WeightInfo weightInfo);

    /**
     * Ошибка весов
     *
     * @param error ошибка весов
     */
    void onScalesError(String error);

    /**
     * Весы подключены
     */
    default void onScalesOnline() {

    }

    /**
     * Весы отключены
     */
    default void onScalesOffline() {

    }
}
