package ru.cynelin.server;

import java.math.BigDecimal;

/**
 * Данные покупателя в программе лояльности: скидка, бонусы, подарки.
 * Скидка - в сотых долях процента (или копейках для скидки суммой, см. {@link #getType()}).
 */
public class CustomerLoyalData {

    private ResultType type = ResultType.PERCENT;
    private long discount;
    private BigDecimal nextStepDiscount;
    private BigDecimal nextStepReminder;
    private boolean hasBonusProgram;
    private String bonusName;
    private String bonusOne;
    private String bonusTwo;
    private String bonusMany;
    private BigDecimal bonusBalance = BigDecimal.ZERO;
    private BigDecimal bonusRate;
    private BigDecimal bonusToSave;
    private BigDecimal maxBonusAvailable;
    private BigDecimal maxBonusPaymentPercent;
    private boolean hasGiftProgram;
    private BigDecimal availableGifts;
    private String giftOne;
    private String giftsTwo;
    private String giftsMany;

    public ResultType getType() {
        return type;
    }

    public CustomerLoyalData setType(ResultType type) {
        this.type = type;
        return this;
    }

    /** Вид скидки (процент или сумма) - то же, что {@link #setType(ResultType)} */
    public CustomerLoyalData setDiscountType(ResultType type) {
        return setType(type);
    }

    public long getDiscount() {
        return discount;
    }

    public CustomerLoyalData setDiscount(long discount) {
        this.discount = discount;
        return this;
    }

    public BigDecimal getNextStepDiscount() {
        return nextStepDiscount;
    }

    public CustomerLoyalData setNextStepDiscount(BigDecimal nextStepDiscount) {
        this.nextStepDiscount = nextStepDiscount;
        return this;
    }

    public BigDecimal getNextStepReminder() {
        return nextStepReminder;
    }

    public CustomerLoyalData setNextStepReminder(BigDecimal nextStepReminder) {
        this.nextStepReminder = nextStepReminder;
        return this;
    }

    public boolean isHasBonusProgram() {
        return hasBonusProgram;
    }

    public CustomerLoyalData setHasBonusProgram(boolean hasBonusProgram) {
        this.hasBonusProgram = hasBonusProgram;
        return this;
    }

    public String getBonusName() {
        return bonusName;
    }

    public CustomerLoyalData setBonusName(String bonusName) {
        this.bonusName = bonusName;
        return this;
    }

    public String getBonusOne() {
        return bonusOne;
    }

    public CustomerLoyalData setBonusOne(String bonusOne) {
        this.bonusOne = bonusOne;
        return this;
    }

    public String getBonusTwo() {
        return bonusTwo;
    }

    public CustomerLoyalData setBonusTwo(String bonusTwo) {
        this.bonusTwo = bonusTwo;
        return this;
    }

    public String getBonusMany() {
        return bonusMany;
    }

    public CustomerLoyalData setBonusMany(String bonusMany) {
        this.bonusMany = bonusMany;
        return this;
    }

    public BigDecimal getBonusBalance() {
        return bonusBalance;
    }

    public CustomerLoyalData setBonusBalance(BigDecimal bonusBalance) {
        this.bonusBalance = bonusBalance;
        return this;
    }

    public BigDecimal getBonusRate() {
        return bonusRate;
    }

    public CustomerLoyalData setBonusRate(BigDecimal bonusRate) {
        this.bonusRate = bonusRate;
        return this;
    }

    public BigDecimal getBonusToSave() {
        return bonusToSave;
    }

    public CustomerLoyalData setBonusToSave(BigDecimal bonusToSave) {
        this.bonusToSave = bonusToSave;
        return this;
    }

    public BigDecimal getMaxBonusAvailable() {
        return maxBonusAvailable;
    }

    public CustomerLoyalData setMaxBonusAvailable(BigDecimal maxBonusAvailable) {
        this.maxBonusAvailable = maxBonusAvailable;
        return this;
    }

    public BigDecimal getMaxBonusPaymentPercent() {
        return maxBonusPaymentPercent;
    }

    public CustomerLoyalData setMaxBonusPaymentPercent(BigDecimal maxBonusPaymentPercent) {
        this.maxBonusPaymentPercent = maxBonusPaymentPercent;
        return this;
    }

    public boolean isHasGiftProgram() {
        return hasGiftProgram;
    }

    public CustomerLoyalData setHasGiftProgram(boolean hasGiftProgram) {
        this.hasGiftProgram = hasGiftProgram;
        return this;
    }

    public BigDecimal getAvailableGifts() {
        return availableGifts;
    }

    public CustomerLoyalData setAvailableGifts(BigDecimal availableGifts) {
        this.availableGifts = availableGifts;
        return this;
    }

    public String getGiftOne() {
        return giftOne;
    }

    public CustomerLoyalData setGiftOne(String giftOne) {
        this.giftOne = giftOne;
        return this;
    }

    public String getGiftsTwo() {
        return giftsTwo;
    }

    public CustomerLoyalData setGiftsTwo(String giftsTwo) {
        this.giftsTwo = giftsTwo;
        return this;
    }

    public String getGiftsMany() {
        return giftsMany;
    }

    public CustomerLoyalData setGiftsMany(String giftsMany) {
        this.giftsMany = giftsMany;
        return this;
    }

}
