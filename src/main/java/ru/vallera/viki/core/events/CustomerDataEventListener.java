package ru.vallera.viki.core.events;

/**
 * Each contact kind arrives in its own callback, so all three must be implemented.
 */
public interface CustomerDataEventListener {

    /**
     * Данные о телефоне покупателя получены
     *
     * @param phone телефон покупателя
     */
    void onPhoneNumber(String phone);

    /**
     * Данные о email покупателя получены
     *
     * @param email почта покупателя
     */
    void onEmail(String email);

    /**
     * Данные о карте покупателя получены
     *
     * @param card номер карты покупателя
     */
    void onCardNumber(String card);
}
