package ru.vallera.pos.loyal;

import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * {@link LoyalAsync} над модулем расчета скидок {@link Loyal}: вызов выполняется сразу, результат передается
 * колбэку; ошибка выбрасывается вызывающему (у колбэков, кроме ReturnCardType, нет onFailure).
 */
public class LoyalAsyncImpl implements LoyalAsync {

    private final Loyal loyal;

    public LoyalAsyncImpl(Loyal loyal) {
        this.loyal = loyal;
    }

    @Override
    public void start(VoidCallback callback) {
        loyal.start();
        callback.onSuccess();
    }

    @Override
    public void stop(VoidCallback callback) {
        loyal.stop();
        callback.onSuccess();
    }

    @Override
    public void doDiscount(PurchaseEntity transaction, GetDoDiscount callback) {
        callback.onSuccess(loyal.doDiscount(transaction));
    }

    @Override
    public void doDiscountForReturn(PurchaseEntity tx, GetDoDiscount callback) {
        callback.onSuccess(loyal.doDiscountForReturn(tx));
    }

    @Override
    public void confirmDiscount(PurchaseEntity tx, VoidCallback callback) {
        loyal.confirmDiscount(tx);
        callback.onSuccess();
    }

    @Override
    public void cancelDiscount(PurchaseEntity transaction, VoidCallback callback) {
        loyal.cancelDiscount(transaction);
        callback.onSuccess();
    }

    @Override
    public void getDiscountsReport(PurchaseEntity transaction, GetDiscountsReport callback) {
        callback.onSuccess(loyal.getDiscountsReport(transaction));
    }

    @Override
    public void getManualAction(GetManualAction callback) {
        callback.onSuccess(loyal.getManualAction());
    }

    @Override
    public void isCoupon(String cardNumber, ReturnCardType callback) {
        try {
            callback.onSuccess(loyal.getCouponType(cardNumber));
        } catch (RuntimeException e) {
            callback.onFailure(e);
        }
    }
}
