/*
 * Pairs a card recorded on a receipt with the bonus write-off parameters for it, so both travel
 * together while a payment is prepared. The card entity is the persisted part; the balance is held
 * only in this object. A card is ready for write-off only when a balance with a positive write-off
 * amount is attached.
 */
package ru.vallera.pos.check;

import ru.vallera.cards.CardBonusBalance;

/**
 * класс-обёртка для карты, параметры бонусного списания будут жить здесь
 */

public class PurchaseBonusCard {
    // сущность карты в чеке
    PurchaseCardsEntity purchaseCardsEntity = null;
    // параметры списания
    CardBonusBalance cardBonusBalance = null;

    /**
     * Creates a new card entity with only the number and no balance, so isReadytoChargeOff is
     * false until a balance is set.
     */
    public PurchaseBonusCard(String cardNumber) {
        setPurchaseCardsEntity(new PurchaseCardsEntity(cardNumber));
    }

    public PurchaseBonusCard(PurchaseCardsEntity purchaseCardsEntity, CardBonusBalance cardBonusBalance) {
        setPurchaseCardsEntity(purchaseCardsEntity);
        setCardBonusBalance(cardBonusBalance);
    }

    public CardBonusBalance getCardBonusBalance() {
        return cardBonusBalance;
    }

    public void setCardBonusBalance(CardBonusBalance cardBonusBalance) {
        this.cardBonusBalance = cardBonusBalance;
    }

    /**
     * есть ли параметры для списания
     */
    public boolean isReadytoChargeOff() {
        // A null or zero write-off amount gives false; only a value above 0 makes the card ready.
        return getCardBonusBalance() != null && getCardBonusBalance().getChargeOffAmount() != null && getCardBonusBalance().getChargeOffAmount() > 0;
    }

    public PurchaseCardsEntity getPurchaseCardsEntity() {
        return purchaseCardsEntity;
    }

    public void setPurchaseCardsEntity(PurchaseCardsEntity purchaseCardsEntity) {
        this.purchaseCardsEntity = purchaseCardsEntity;
    }
}
