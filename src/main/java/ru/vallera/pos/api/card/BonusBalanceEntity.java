/*
 * Mutable holder of one card balance behind the BonusBalance interface. It carries the current
 * amount, the sums allowed and chosen for charge-off, a display name for the processing, a
 * multiplier, a rate and a balance type. Only the amount is given at construction, and every other
 * value stays null until its setter is called. CardEntity reads the balance type to decide whether
 * an instance counts as the bonus balance or the tokens balance.
 */
package ru.vallera.pos.api.card;

import java.math.BigDecimal;

import ru.vallera.pos.spi.receipt.BonusBalance;

@SuppressWarnings("serial")
public class BonusBalanceEntity implements BonusBalance {

    private BigDecimal balance;
    private BigDecimal sumAllowedToChargeOff;
    private BigDecimal sumToChargeOff;
    private String bonusProcessingDisplayName;
    private BigDecimal multiplier;
    private BigDecimal rate;
    /**
     * Starts as BONUSES, so an instance placed on a card without changing its type is found by the
     * card's bonus getter and not by its tokens getter.
     */
    private BalanceType balanceType = BalanceType.BONUSES;

    /**
     * Sets only the amount, so callers that need charge-off sums, a multiplier or a rate must call
     * those setters afterwards.
     */
    public BonusBalanceEntity(BigDecimal balance) {
        this.balance = balance;
    }

    @Override
    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    @Override
    public BigDecimal getSumAllowedToChargeOff() {
        return sumAllowedToChargeOff;
    }

    public void setSumAllowedToChargeOff(BigDecimal sumAllowedToChargeOff) {
        this.sumAllowedToChargeOff = sumAllowedToChargeOff;
    }

    @Override
    public BigDecimal getSumToChargeOff() {
        return sumToChargeOff;
    }

    public void setSumToChargeOff(BigDecimal sumToChargeOff) {
        this.sumToChargeOff = sumToChargeOff;
    }

    @Override
    public String getBonusProcessingDisplayName() {
        return bonusProcessingDisplayName;
    }

    public void setBonusProcessingDisplayName(String bonusProcessingDisplayName) {
        this.bonusProcessingDisplayName = bonusProcessingDisplayName;
    }

    @Override
    public BigDecimal getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(BigDecimal multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    @Override
    public BalanceType getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(BalanceType balanceType) {
        this.balanceType = balanceType;
    }

    @Override
    public String toString() {
        return "BonusBalanceEntity{" +
                "balance=" + balance +
                ", sumAllowedToChargeOff=" + sumAllowedToChargeOff +
                ", sumToChargeOff=" + sumToChargeOff +
                ", bonusProcessingDisplayName=" + bonusProcessingDisplayName +
                ", multiplier=" + multiplier +
                ", rate=" + rate +
                '}';
    }

}
