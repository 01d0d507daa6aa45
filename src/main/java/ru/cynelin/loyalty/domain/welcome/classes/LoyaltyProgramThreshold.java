package ru.cynelin.loyalty.domain.welcome.classes;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Порог накопительной программы: при сумме покупок от value рублей даётся скидка discount
 * процентов.
 */
public class LoyaltyProgramThreshold {

    @Schema(description = "Сумма накоплений, руб.")
    private long value;

    @Schema(description = "Скидка, %")
    private long discount;

    public long getValue() {
        return value;
    }

    public LoyaltyProgramThreshold setValue(long value) {
        this.value = value;
        return this;
    }

    public long getDiscount() {
        return discount;
    }

    public LoyaltyProgramThreshold setDiscount(long discount) {
        this.discount = discount;
        return this;
    }
}
