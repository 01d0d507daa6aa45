package ru.cynelin.yandex.domain;

/**
 * Ответ на создание заказа оплаты: идентификатор заказа и строка QR-кода СБП для покупателя.
 */
public class OrderResponse {

    private String orderId;
    private String qrCode;

    public String getOrderId() {
        return orderId;
    }

    public String getQrCode() {
        return qrCode;
    }
}
