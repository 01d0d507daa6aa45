/*
 * Order line item built from explicit values or from a check position. It carries an identifier,
 * name, line total, unit price and quantity, and only the description can change after
 * construction.
 */
package ru.cynelin.payment_systems;

import java.math.BigDecimal;

import ru.vallera.pos.check.PositionEntity;

public class OrderPosition {
    private final String productId; // Артикул
    private final String title; // Наименование
    private final BigDecimal cost; // Сумма покупки по товарной позиции
    private final BigDecimal quantity; // Количество
    private final BigDecimal unitPrice; // Цена единицы товара
    private String description; // К примеру, скидка

    /**
     * The last argument is stored as quantity and comes after the unit price, so callers must pass
     * cost, unit price, then quantity.
     */
    public OrderPosition(String productId, String title, BigDecimal cost, BigDecimal unitPrice, BigDecimal amount) {
        this.productId = productId;
        this.title = title;
        this.cost = cost;
        this.unitPrice = unitPrice;
        this.quantity = amount;
    }

    /**
     * The product id joins item and position number with an underscore, so item 1002 at position 3
     * gives 1002_3, and the same item at two positions gets two distinct ids.
     */
    public OrderPosition(PositionEntity position) {
        this(position.getItem() + "_" + position.getNumber(),
                position.getName(),
                position.getSumBigDecimal(),
                position.getPriceEndBigDecimal(),
                position.getQntyBigDecimal()
        );
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public String getDescription() {
        return description;
    }

    public OrderPosition setDescription(String description) {
        this.description = description;
        return this;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }
}
