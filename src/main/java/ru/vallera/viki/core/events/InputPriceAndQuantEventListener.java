package ru.vallera.viki.core.events;

/**
 * Слушатель события ввода цены и количества
 */
public interface InputPriceAndQuantEventListener {

    /**
     * Событие ввода цены и количества
     *
     * @param price         цена
     * @param quantity      количество
     */
    default void onInputPriceAndQuant(Long price, Long quantity) {
    }
}
