/*
 * Asks the display on the "printPurchase" path to show a print-in-progress state, with the
 * purchase's final total and the caller's message.
 */
package ru.cynelin.customerdisplay.android.domain;

import java.math.BigDecimal;

import ru.vallera.pos.check.PurchaseEntity;

public class PrintPurchaseRequest extends BaseRequest<BaseResponse> {
    /**
     * Declared final with a constant initializer, so it is false in every instance.
     */
    private final boolean isCloud = false;
    private final String inProgressMessage;
    private final BigDecimal total;

    public PrintPurchaseRequest(PurchaseEntity purchase, String message) {
        super(BaseResponse.class, "printPurchase");
        this.total = purchase.getCheckSumEndBigDecimal();
        this.inProgressMessage = message;
    }
}
