package ru.vallera.pos.start.loyal;

import java.util.Collection;
import java.util.List;

import ru.vallera.discount.processing.entity.LoyTransactionEntity;
import ru.vallera.discounts.AdvertisingActionEntity;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * Скидки и акции кассы: действующие акции, ручные акции, транзакции лояльности чеков и округление.
 */
public interface StartLoyalService {

    /** Действующие акции, кроме ручных */
    List<AdvertisingActionEntity> getAllActionsWithoutManual();

    /** Все ручные акции */
    List<ManualAction> getManualActions();

    /** Ручные акции, применяемые к позиции */
    List<ManualAction> getPositionManualActions();

    /** Ручные акции, применяемые ко всему чеку */
    List<ManualAction> getPurchaseManualActions();

    /** Транзакция лояльности чека; null, если ее нет */
    LoyTransactionEntity getLoyTransactionEntity(PurchaseEntity purchase);

    /** Округление суммы чека, копейки (null - без округления) */
    Long getRounding();

    void setRounding(Long rounding);

    /** Сохраняет акции, загруженные из Кабинета или ERP (акция с тем же guid заменяется) */
    void importDiscounts(Collection<StartDiscountActionVO> discounts);

    void deleteDiscount(String guid);

    void deleteAllDiscounts();
}
