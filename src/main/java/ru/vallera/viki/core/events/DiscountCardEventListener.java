package ru.vallera.viki.core.events;

/**
 * Barcode card path; CardEventListener receives decrypted and masked numbers instead.
 */
public interface DiscountCardEventListener {

    /**
     * Пользователь поднес карту со штрих-кодом
     *
     * @param cardNumber номер карты в виде строки
     */
    void onDiscountCard(String cardNumber);
}
