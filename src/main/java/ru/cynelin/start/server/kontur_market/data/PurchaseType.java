/*
 * Receipt direction; fromPurchase picks SALE for sales and RETURN otherwise.
 */
package ru.cynelin.start.server.kontur_market.data;

public enum PurchaseType {
    SALE, RETURN;
}
