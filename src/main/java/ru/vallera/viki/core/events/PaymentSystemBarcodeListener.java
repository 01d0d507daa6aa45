package ru.vallera.viki.core.events;

import java.util.Map;

import ru.vallera.pos.payments.PaymentExtDataKey;

/**
 * Extra data arrives as key-value pairs keyed by PaymentExtDataKey.
 */
public interface PaymentSystemBarcodeListener {

    /**
     * Считан ШК платежной системы
     *
     * @param barcode  ШК
     * @param extData  пара ключ-значение
     */
    void eventPaymentSystemBarcode(String barcode, Map<PaymentExtDataKey, String> extData);

}
