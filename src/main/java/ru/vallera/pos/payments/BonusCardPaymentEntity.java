/*
 * Card payment record stored in table ch_bonuscardpayment that adds a card number, a bonus amount
 * to cancel, an auth code and an account id and type to the base payment. Its values arrive as an
 * AMF ASObject through fromAmfODPaymentEntity, and getStringView masks the card number for
 * display.
 */
package ru.vallera.pos.payments;

import flex.messaging.io.amf.ASObject;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import ru.vallera.commons.amf.io.AmfUtils;
import ru.vallera.pos.catalog.PluginProperty;

@Entity
@Table(name = "ch_bonuscardpayment")
public class BonusCardPaymentEntity extends PaymentEntity {

    private static final long serialVersionUID = -3568611090904966803L;
    @Column(name = "cardNumber")
    private String cardNumber;
    @Column(name = "cancelBonuses")
    private Integer cancelBonuses;
    @Column(name = "authCode")
    private String authCode;

    private Long accountId;
    private BONUS_TYPE accountType;

    @Override
    public boolean equalsReturn(PaymentEntity payment) {
        // Both payments must be bonus card payments with non-null card numbers; the numbers
        // themselves must be equal.
        return payment instanceof BonusCardPaymentEntity
                && super.equalsReturn(payment)
                && cardNumber != null
                && ((BonusCardPaymentEntity) payment).getCardNumber() != null
                && cardNumber.equals(((BonusCardPaymentEntity) payment).getCardNumber());
    }

    @Override
    public String getStringView() {
        // The card number must be non-null here, since length() is called on it directly.
        String sNumber = cardNumber;
        // Only the last four characters stay visible, so "1234567890" becomes "7890" and the
        // result ends with ("#....7890"), while a number of four or fewer characters is shown
        // whole.
        if (sNumber.length() > 4) {
            sNumber = sNumber.substring(sNumber.length() - 4);
        }
        return (super.getStringView() + "(\"#...."+sNumber+"\")");
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCancelBonuses(Integer cancelBonuses) {
        this.cancelBonuses = cancelBonuses;
    }

    public Integer getCancelBonuses() {
        return cancelBonuses;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountType(BONUS_TYPE accountType) {
        this.accountType = accountType;
    }

    public BONUS_TYPE getAccountType() {
        return accountType;
    }

    public enum BONUS_TYPE {

        BONUS, CREDIT;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * Returns true and overwrites all five fields only when obj is an ASObject; any other input
     * leaves the entity untouched and returns false.
     */
    public boolean fromAmfODPaymentEntity(Object obj) {
        if (obj instanceof ASObject) {
            ASObject asObject = (ASObject) obj;
            setAccountId(AmfUtils.getLong(asObject, "accountId"));
            // BONUS_TYPE.valueOf needs the exact text BONUS or CREDIT and throws for any other
            // string, including null, before the later fields are set.
            setAccountType(BONUS_TYPE.valueOf(AmfUtils.getString(asObject, "accountType")));
            setCancelBonuses(AmfUtils.getInt(asObject, "cancelBonuses"));
            setCardNumber(AmfUtils.getString(asObject, "cardNumber"));
            setAuthCode(AmfUtils.getString(asObject, "authCode"));
            return true;
        }
        return false;
    }

    /**
     * A new empty list is built on each call, so a caller's changes to it never reach this entity.
     */
    public List<PluginProperty> getPluginProperties() {
        return new ArrayList<>();
    }
}
