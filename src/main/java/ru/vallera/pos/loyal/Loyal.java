package ru.vallera.pos.loyal;

import java.util.Map;

import ru.vallera.cards.CardEntity;
import ru.vallera.cards.common.CardTypes;
import ru.vallera.discounts.AdvertisingActionEntity;
import ru.vallera.loyal.check.bonus.BonusDiscountType;
import ru.vallera.loyalty.LoyaltyProperties;
import ru.vallera.pos.check.ManualAdvertisingActionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;
import ru.crystalservice.setv6.discounts.common.GeneralInteractionMethod;

/**
 * Интерфейс взаимодействия с модулем расчета скидок
 */
public interface Loyal {

    /**
     * start and stop bring the discount module up and down; isStarted reports which state it is
     * in.
     */
    void start();

    void stop();

    boolean isStarted();

    /**
     * Рассчитать скидки на весь чек
     */
    PurchaseEntity doDiscount(PurchaseEntity purchase);

    /**
     * Рассчитать скидки на возвращаемый чек
     */
    PurchaseEntity doDiscountForReturn(PurchaseEntity tx);

    /**
     * Создать чек LoyTx для возвращаемой покупки
     */
    PurchaseEntity createLoyTxForReturnPurchase(PurchaseEntity purchase);

    /**
     * Подтвердить скидки
     */
    void confirmDiscount(PurchaseEntity tx);

    /**
     * Отменить скидки
     */
    void cancelDiscount(PurchaseEntity transaction);

    /**
     * Получить отчет о примененных скидках
     */
    DiscountsReport getDiscountsReport(PurchaseEntity transaction);

    /**
     * Получить ручные рекламные акции
     */
    ManualAdvertisingActionEntity[] getManualAction();

    /**
     * Получение бонусных скидок
     *
     * @return таблица соответствий {@link ru.vallera.loyal.check.bonus.BonusDiscountType BonusDiscountType}
     * => {@link ru.vallera.discounts.AdvertisingActionEntity AdvertisingActionEntity}
     */
    Map<BonusDiscountType, AdvertisingActionEntity> getBonusDiscountActions();

    /**
     * Получить бонусные карты чека по типам бонусных скидок
     *
     * @param transaction чек
     * @return таблица соответствий BonusDiscountType => CardEntity
     */
    Map<BonusDiscountType, CardEntity> getBonusDiscountCards(PurchaseEntity transaction);

    /**
     * Определить тип купона по номеру
     *
     * @param number Номер купона
     */
    CardTypes getCouponType(String number);

    /**
     * Получить настройки системы лояльности
     */
    LoyaltyProperties getLoyaltyProperties();

    /**
     * Установить настройки системы лояльности
     */
    void setLoyaltyProperties(LoyaltyProperties properties);

    /**
     * Установить режим взаимодействия
     */
    void setInteractionMethod(GeneralInteractionMethod interactionMethod);

    /**
     * Получить режим взаимодействия
     */
    GeneralInteractionMethod getInteractionMethod();

    /**
     * Получить префикс номера купона, напечатанного на чеке
     */
    String getChequeCouponPrefix();

    /**
     * Установить префикс номера купона, напечатанного на чеке
     */
    void setChequeCouponPrefix(String chequeCouponPrefix);

    /**
     * Получить префикс номера процессингового купона
     */
    String getProcessingCouponPrefix();

    /**
     * Установить префикс номера процессингового купона
     */
    void setProcessingCouponPrefix(String processingCouponPrefix);

    /**
     * Fair-sets flag; isFairSets returns the value set here.
     */
    void setFairSets(boolean fairSets);

    boolean isFairSets();

    /**
     * Установить, нужно ли разделять скидки
     */
    void setSegregateDiscounts(boolean segregateDiscounts);

    /**
     * Нужно ли разделять скидки
     */
    boolean isSegregateDiscounts();

    /**
     * Takes the purchase whose loyalty transaction number is to be updated.
     */
    void updateLoyTransactionNumber(PurchaseEntity tx);

}
