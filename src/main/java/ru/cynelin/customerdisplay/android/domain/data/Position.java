/*
 * Display line built from one PositionEntity. It copies the name, final unit price, quantity,
 * measure code, converted discount and line sum.
 */
package ru.cynelin.customerdisplay.android.domain.data;

import java.math.BigDecimal;
import java.util.Optional;

import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.utils.BigDecimalConverter;

public class Position {
    private final String name;
    private final BigDecimal unitPrice;
    private final BigDecimal quantity;
    private final String measure;
    private final BigDecimal discount;
    private final BigDecimal total;

    public Position(PositionEntity position) {
        this.name = position.getName();
        this.unitPrice = position.getPriceEndBigDecimal();
        this.quantity = position.getQntyBigDecimal();
        // A position with no measure gets the code "шт". The map step also gives "шт" when getCode
        // returns null.
        this.measure = Optional.ofNullable(position.getMeasure())
                .map(MeasurePositionEntity::getCode)
                .orElse("шт");
        // The discount goes through convertMoney, while the other amounts are taken directly from
        // the entity's BigDecimal getters.
        this.discount = BigDecimalConverter.convertMoney(position.getSumDiscount());
        this.total = position.getSumBigDecimal();
    }
}
