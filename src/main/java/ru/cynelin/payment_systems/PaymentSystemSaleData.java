/*
 * Bank SaleData extended with the fields of a QR payment order: operation and order identifiers,
 * client token, QR code id, creation time, purchase number and the order's positions. Plain
 * setters fill it in step by step. The position list is created once per object and exposed
 * directly, so callers add items to it instead of replacing it.
 */
package ru.cynelin.payment_systems;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.bank.datastruct.SaleData;

public class PaymentSystemSaleData extends SaleData {
    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -3038990752058308113L;
    private String orderId; // Идентификатор операции оплаты по заказу
    private String clientToken; // Токен клиента
    private String orderNumber; // Номер заказа
    private String qrcId; // Идентификатор QR-кода
    private LocalDateTime orderCreateTime; // Момент времени формирования заказа
    /**
     * This is final and never null. getOrderPositions returns this same list, so any change made
     * through it changes the sale data.
     */
    private final List<OrderPosition> orderPositions = new ArrayList<>(); // Состав заказа
    private Long purchaseNumber;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public String getClientToken() {
        return clientToken;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public LocalDateTime getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(LocalDateTime orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public List<OrderPosition> getOrderPositions() {
        return orderPositions;
    }

    public String getQrcId() {
        return qrcId;
    }

    public void setQrcId(String qrcId) {
        this.qrcId = qrcId;
    }

    public Long getPurchaseNumber() {
        return purchaseNumber;
    }

    public void setPurchaseNumber(Long purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
    }
}
