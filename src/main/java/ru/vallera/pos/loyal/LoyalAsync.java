/*
 * Callback-style discount operations that hand results to a callback instead of returning them.
 * The four methods with no result, start, stop, confirmDiscount and cancelDiscount, take a
 * VoidCallback. The others take a nested interface whose onSuccess carries the typed result. Three
 * of these interfaces extend GetExecutor, while ReturnCardType extends FaultCallback instead.
 */
package ru.vallera.pos.loyal;

import ru.vallera.cards.common.CardTypes;
import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.GetExecutor;
import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.check.ManualAdvertisingActionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;

public interface LoyalAsync {

    void start(VoidCallback callback);

    void stop(VoidCallback callback);

    void doDiscount(PurchaseEntity transaction, GetDoDiscount callback);

    void doDiscountForReturn(PurchaseEntity tx, GetDoDiscount callback);

    void confirmDiscount(PurchaseEntity tx, VoidCallback callback);

    void cancelDiscount(PurchaseEntity transaction, VoidCallback callback);

    void getDiscountsReport(PurchaseEntity transaction, GetDiscountsReport callback);

    void getManualAction(GetManualAction callback);

    void isCoupon(String cardNumber, ReturnCardType callback);

    interface GetDoDiscount extends GetExecutor {
        void onSuccess(PurchaseEntity result);
    }

    interface ReturnCardType extends FaultCallback {
        void onSuccess(CardTypes cardType);
    }

    interface GetDiscountsReport extends GetExecutor {
        void onSuccess(DiscountsReport result);
    }

    interface GetManualAction extends GetExecutor {
        void onSuccess(ManualAdvertisingActionEntity[] result);
    }

}
