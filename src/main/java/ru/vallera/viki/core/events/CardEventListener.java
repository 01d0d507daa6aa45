package ru.vallera.viki.core.events;

/**
 * Receives the decrypted number first and the masked number second.
 */
public interface CardEventListener {

    /**
     * Считана карта
     *
     * @param cardNumber   расшифрованный номер карты
     * @param maskedNumber замаскированный номер карты
     */
    void onCardRead(String cardNumber, String maskedNumber);
}
