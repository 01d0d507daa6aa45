package ru.vallera.pos.cards.events;

import ru.vallera.cards.CardTypeEntity;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * Both callbacks receive the purchase and the card number. Only internal cards also pass their
 * database id and card type.
 */
public interface CardsOperationsListener {
    /**
     * событие вызывается при применении внутренней карты (бонус и др.)
     * @param purchaseEntity документ
     * @param cardId id карты в БД
     * @param cardNumber номер карты
     * @param cardType тип карты
     */
    void eventInternalCardApplied(PurchaseEntity purchaseEntity, Long cardId, String cardNumber, CardTypeEntity cardType);

    /**
     * событие вызывается при применении заблокированной карты
     * @param purchaseEntity документ
     * @param cardNumber номер карты
     */
    void eventBlockedCardApplied(PurchaseEntity purchaseEntity, String cardNumber);

}
