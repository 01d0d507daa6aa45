package ru.cynelin.yandex.socket;

/**
 * Событие об оплате: идентификатор операции и состояние (0 - неизвестно).
 */
public class PaymentEvent {

    private String operationId;
    private int status;
    private String message;

    public String getOperationId() {
        return operationId;
    }

    public PaymentEvent setOperationId(String operationId) {
        this.operationId = operationId;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public PaymentEvent setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public PaymentEvent setMessage(String message) {
        this.message = message;
        return this;
    }
}
