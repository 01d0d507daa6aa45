/*
 * Holds the receipt positions or position parts that fall under one set-goods promotion,
 * identified by its action guid, and reports the set's total promotion discount and final cost.
 * Both totals are computed together on the first call of either getter and then kept, so later
 * changes to the goods do not show in them.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents.goodset;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;

public class GoodSet {

    private List<Goods> goods = new ArrayList<>();
    private BigDecimal discount;
    private BigDecimal cost;
    private Long actionGuid;

    public GoodSet(List<Goods> goods, long actionGuid) {
        // Stores the caller's list itself, replacing the empty list from the field initializer.
        this.goods = goods;
        this.actionGuid = actionGuid;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    /**
     * Сумма скидки по акции
     */
    public BigDecimal getDiscount() {
        if (discount == null) {
            calculate();
        }
        return discount;
    }

    /**
     * Расчитывает итого по скидке и суммам
     */
    private void calculate() {
        long discountSum = 0;
        long costSum = 0;

        for (Goods good : getGoods()) {
            discountSum += good.getGoodSetDiscount();
            costSum += good.getEndPositionPrice();
        }

        // Sums are in the smallest money units, so with a price scale of 2 a sum of 12345 becomes
        // 123.45.
        discount = BigDecimal.valueOf(discountSum, BigDecimalConverter.getPriceScale());
        cost = BigDecimal.valueOf(costSum, BigDecimalConverter.getPriceScale());
    }

    /**
     * Полная стоимость набора со всеми скидками
     */
    public BigDecimal getCost() {
        if (cost == null) {
            calculate();
        }
        return cost;
    }

    /**
     * Количество товаров в наборе
     */
    public int size() {
        return getGoods().size();
    }

    public boolean isEmpty() {
        return getGoods().isEmpty();
    }

    public Long getActionGuid() {
        return actionGuid;
    }

    void setActionGuid(Long actionGuid) {
        this.actionGuid = actionGuid;
    }

}
