/*
 * Reports the end of an operation on the "operationCompleted" path, with a success flag, a fixed
 * title and the caller's message.
 */
package ru.cynelin.customerdisplay.android.domain;

public class PaymentResultRequest extends BaseRequest<BaseResponse> {
    private final boolean success;
    private final String title;
    private final String message;

    public PaymentResultRequest(String message, boolean success) {
        super(BaseResponse.class, "operationCompleted");
        this.success = success;
        // Only the success flag picks between the two fixed Russian titles. The caller's message
        // is used unchanged.
        this.title = success ? "Покупка оплачена" : "Ошибка оплаты";
        this.message = message;
    }
}
