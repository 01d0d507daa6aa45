/*
 * Holds the returned minimum price, which may be null.
 */
package ru.cynelin.start.server.hub.domain.mrp;

public class MinRetailPriceResponseData {
    private Long price;

    public Long getPrice() {
        return price;
    }

    /**
     * Returns this object so setter calls can be chained.
     */
    public MinRetailPriceResponseData setPrice(Long price) {
        this.price = price;
        return this;
    }
}
