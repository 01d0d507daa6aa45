package ru.cynelin.loyalty.domain;

import java.math.BigDecimal;

/**
 * Подарок программы лояльности: товар и количество.
 */
public class Gift {

    private String productId;
    private String name;
    private BigDecimal amount = BigDecimal.ONE;

    public String getProductId() {
        return productId;
    }

    public Gift setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getName() {
        return name;
    }

    public Gift setName(String name) {
        this.name = name;
        return this;
    }

    /** Количество (в единицах товара) */
    public BigDecimal getAmount() {
        return amount;
    }

    public Gift setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }
}
