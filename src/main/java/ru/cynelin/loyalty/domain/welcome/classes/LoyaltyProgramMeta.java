package ru.cynelin.loyalty.domain.welcome.classes;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Параметры программы лояльности. Для бонусной программы заданы ставки начисления и списания и
 * максимальная доля оплаты бонусами, для накопительной - пороги скидок.
 */
public class LoyaltyProgramMeta {

    @Schema(description = "Округление чека: 0 - выключено, больше 0 - включено")
    private int receiptRound;

    @Schema(description = "Бонусов начисляется за рубль покупки")
    private BigDecimal incomeBonusForRubble;

    @Schema(description = "Рублей списывается за бонус")
    private BigDecimal outgoingBonusForRubble;

    @Schema(description = "Максимальная доля оплаты бонусами, %")
    private BigDecimal maxOutgoingPercentage;

    @Schema(description = "Пороги накопительной скидки")
    private List<LoyaltyProgramThreshold> thresholds = new ArrayList<>();

    public int getReceiptRound() {
        return receiptRound;
    }

    public LoyaltyProgramMeta setReceiptRound(int receiptRound) {
        this.receiptRound = receiptRound;
        return this;
    }

    public BigDecimal getIncomeBonusForRubble() {
        return incomeBonusForRubble;
    }

    public LoyaltyProgramMeta setIncomeBonusForRubble(BigDecimal incomeBonusForRubble) {
        this.incomeBonusForRubble = incomeBonusForRubble;
        return this;
    }

    public BigDecimal getOutgoingBonusForRubble() {
        return outgoingBonusForRubble;
    }

    public LoyaltyProgramMeta setOutgoingBonusForRubble(BigDecimal outgoingBonusForRubble) {
        this.outgoingBonusForRubble = outgoingBonusForRubble;
        return this;
    }

    public BigDecimal getMaxOutgoingPercentage() {
        return maxOutgoingPercentage;
    }

    public LoyaltyProgramMeta setMaxOutgoingPercentage(BigDecimal maxOutgoingPercentage) {
        this.maxOutgoingPercentage = maxOutgoingPercentage;
        return this;
    }

    /**
     * Изменяемый список: вызывающие правят пороги прямо в нём.
     */
    public List<LoyaltyProgramThreshold> getThresholds() {
        return thresholds;
    }
}
