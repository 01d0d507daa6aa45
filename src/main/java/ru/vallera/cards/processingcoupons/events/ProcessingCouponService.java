/*
 * Redeems a processing coupon by barcode and cancels one by guid; either call can throw
 * CardsException.
 */
package ru.vallera.cards.processingcoupons.events;

import ru.vallera.pos.cards.exception.CardsException;

public interface ProcessingCouponService {

    String useProcessingCoupon(String barcode) throws CardsException;

    boolean cancelProcessingCoupon(String guid) throws CardsException;
}
