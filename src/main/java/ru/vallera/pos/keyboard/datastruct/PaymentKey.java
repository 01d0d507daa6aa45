/*
 * Binds a scan code to a payment type class name and a provider id, both plain strings. Both
 * constructors set the payment lock. No toString override exists here, so printing shows only the
 * class name and scan code.
 */
package ru.vallera.pos.keyboard.datastruct;

import ru.vallera.pos.keyboard.KeyboardLock;

public class PaymentKey extends UnmappedKey {

    private String paymentTypeClass;
    private String providerId;

    public PaymentKey(int scanCode) {
        super(scanCode);
        setKeyboardLock(KeyboardLock.LOCK_KEY_PAYMENT);
    }

    /**
     * The one-argument constructor runs first so the lock is set before the two strings are
     * stored.
     */
    public PaymentKey(int scanCode, String paymentTypeClass, String providerId) {
        this(scanCode);
        this.paymentTypeClass = paymentTypeClass;
        this.providerId = providerId;
    }

    public String getPaymentTypeClass() {
        return paymentTypeClass;
    }

    public void setPaymentTypeClass(String paymentTypeClass) {
        this.paymentTypeClass = paymentTypeClass;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

}
