/*
 * Builds a "weighing" request from a scale reading. It sends the item name, unit price, a fixed
 * kilogram measure, the converted weight, the price times the weight and a stability flag.
 */
package ru.cynelin.customerdisplay.android.domain;

import java.math.BigDecimal;

import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.utils.BigDecimalConverter;

public class WeighingRequest extends BaseRequest<BaseResponse> {
    private final String positionName;
    private final BigDecimal unitPrice;
    private final String measure;
    private final BigDecimal weight;
    private final BigDecimal totalPrice;
    private final boolean isStable;

    public WeighingRequest(String positionName, Long price, WeightInfo info) {
        super(BaseResponse.class, "weighing");
        this.positionName = positionName;
        this.unitPrice = BigDecimalConverter.convertMoney(price);
        this.measure = "кг";
        int infoWeight = info.getWeight();
        this.weight = BigDecimalConverter.convertQuantity(infoWeight);
        // BigDecimal.multiply does no rounding. The result's scale is the sum of the scales of
        // unitPrice and weight.
        this.totalPrice = unitPrice.multiply(weight);
        // A zero or negative weight is never reported as stable, even when the scale says the
        // reading is stable.
        this.isStable = info.isStable() && infoWeight > 0;
    }
}
