package ru.vallera.pos.check;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.server.ResultType;
import ru.vallera.pos.PKGenerated;

/**
 * Покупатель, указанный в чеке: как его указали (телефон, почта, карта), его контакты для
 * отправки чека и данные программы лояльности на момент покупки.
 */
@Entity
@Table(name = "ch_purchase_customer")
public class PurchaseCustomerEntity extends PKGenerated implements Serializable {

    private static final long serialVersionUID = 1L;

    @OneToOne
    @JoinColumn(name = "id_purchase")
    private PurchaseEntity purchase;

    @Enumerated(EnumType.STRING)
    @Column(name = "insert_type", length = 16)
    private CustomerInsertType insertType;

    /** значение, введённое кассиром */
    @Column(name = "insert_value")
    private String insertValue;

    @Column(name = "email")
    private String email;

    @Column(name = "phone")
    private String phone;

    @Column(name = "card")
    private String card;

    /** покупатель найден в программе лояльности */
    @Column(name = "loyal")
    private boolean loyal;

    /** отправлять покупателю электронный чек */
    @Column(name = "send_purchase")
    private boolean sendPurchaseToCustomer = true;

    /** скидка: сотые доли процента или копейки, см. discountType */
    @Column(name = "discount")
    private long discount;

    @Enumerated(EnumType.STRING)
    @Column(name = "discount_type", length = 16)
    private ResultType discountType = ResultType.PERCENT;

    @Column(name = "bonus_balance")
    private BigDecimal bonusBalance;

    @Column(name = "bonus_rate")
    private BigDecimal bonusRate;

    @Column(name = "next_step_reminder")
    private BigDecimal nextStepReminder;

    @Column(name = "next_step_discount")
    private BigDecimal nextStepDiscount;

    public PurchaseCustomerEntity() {
    }

    public PurchaseCustomerEntity(CustomerInsertType insertType, String insertValue) {
        this.insertType = insertType;
        this.insertValue = insertValue;
        switch (insertType) {
            case PHONE:
                this.phone = insertValue;
                break;
            case EMAIL:
                this.email = insertValue;
                break;
            case CARD:
                this.card = insertValue;
                break;
            default:
                break;
        }
    }

    public PurchaseEntity getPurchase() {
        return purchase;
    }

    public PurchaseCustomerEntity setPurchase(PurchaseEntity purchase) {
        this.purchase = purchase;
        return this;
    }

    public CustomerInsertType getInsertType() {
        return insertType;
    }

    public PurchaseCustomerEntity setInsertType(CustomerInsertType insertType) {
        this.insertType = insertType;
        return this;
    }

    public String getInsertValue() {
        return insertValue;
    }

    public String getEmail() {
        return email;
    }

    public PurchaseCustomerEntity setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public PurchaseCustomerEntity setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getCard() {
        return card;
    }

    public PurchaseCustomerEntity setCard(String card) {
        this.card = card;
        return this;
    }

    public boolean isLoyal() {
        return loyal;
    }

    public PurchaseCustomerEntity setLoyal(boolean loyal) {
        this.loyal = loyal;
        return this;
    }

    public boolean isSendPurchaseToCustomer() {
        return sendPurchaseToCustomer;
    }

    public PurchaseCustomerEntity setSendPurchaseToCustomer(boolean sendPurchaseToCustomer) {
        this.sendPurchaseToCustomer = sendPurchaseToCustomer;
        return this;
    }

    public long getDiscount() {
        return discount;
    }

    public PurchaseCustomerEntity setDiscount(long discount) {
        this.discount = discount;
        return this;
    }

    /**
     * Null clears the discount (0).
     */
    public PurchaseCustomerEntity setDiscount(Long discount) {
        return setDiscount(discount == null ? 0L : discount.longValue());
    }

    public ResultType getDiscountType() {
        return discountType;
    }

    public PurchaseCustomerEntity setDiscountType(ResultType discountType) {
        this.discountType = discountType;
        return this;
    }

    public BigDecimal getBonusBalance() {
        return bonusBalance;
    }

    public PurchaseCustomerEntity setBonusBalance(BigDecimal bonusBalance) {
        this.bonusBalance = bonusBalance;
        return this;
    }

    public BigDecimal getBonusRate() {
        return bonusRate;
    }

    public PurchaseCustomerEntity setBonusRate(BigDecimal bonusRate) {
        this.bonusRate = bonusRate;
        return this;
    }

    public BigDecimal getNextStepReminder() {
        return nextStepReminder;
    }

    public PurchaseCustomerEntity setNextStepReminder(BigDecimal nextStepReminder) {
        this.nextStepReminder = nextStepReminder;
        return this;
    }

    public BigDecimal getNextStepDiscount() {
        return nextStepDiscount;
    }

    public PurchaseCustomerEntity setNextStepDiscount(BigDecimal nextStepDiscount) {
        this.nextStepDiscount = nextStepDiscount;
        return this;
    }

    /**
     * @return скидка покупателя для показа («5%», «7.5%», «100.00 ₽»); null, если скидки нет
     */
    public String getFormattedDiscount() {
        if (!loyal || discount == 0) {
            return null;
        }
        if (discountType == ResultType.SUM) {
            return BigDecimalConverter.formatSum(discount) + " ₽";
        }
        return BigDecimalConverter.toString(BigDecimal.valueOf(discount, 2)) + "%";
    }

    /**
     * @return адрес, по которому покупателю отправляется электронный чек (тег 1008): почта или
     * телефон; null, если отправлять не нужно или некуда
     */
    public String getDataForCheck() {
        if (!sendPurchaseToCustomer) {
            return null;
        }
        if (StringUtils.isNotBlank(email)) {
            return email;
        }
        return StringUtils.trimToNull(phone);
    }

    @Override
    public String toString() {
        return "PurchaseCustomerEntity [insertType=" + insertType + ", insertValue=" + insertValue + "]";
    }
}
