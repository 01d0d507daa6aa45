package ru.vallera.viki.core.events;

/**
 * Card number and UUID barcode come through separate callbacks; both must be implemented.
 */
public interface UserCardEventListener {

    /**
     * Считана клубная карта
     *
     * @param cardNumber номер клубной карты
     */
    void onUserCard(String cardNumber);

    /**
     * Считан ШК в виде UUID
     *
     * @param uuidString строковое представление UUID
     */
    void onUserCardBarcode(String uuidString);
}
