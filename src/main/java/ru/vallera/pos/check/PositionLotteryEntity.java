package ru.vallera.pos.check;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

/**
 * Позиция лотереи: проданный билет (есть номер билета) или выплата выигрыша (есть
 * идентификатор выплаты). Отменённая в лотерейной системе позиция помечается cancelled.
 */
@Entity
@Table(name = "CH_PositionLottery")
@DiscriminatorValue(value = "ProductLotteryEntity")
public class PositionLotteryEntity extends PositionEntity {
    private static final long serialVersionUID = 1L;

    private static final String SEPARATOR = ",";

    /** номер билета */
    @Column(name = "coupon_number")
    private String couponNumber;

    @Column(name = "draw_number")
    private String drawNumber;

    @Column(name = "phone_number")
    private String phoneNumber;

    /** выбранные числа через запятую */
    @Column(name = "numbers", length = 1000)
    private String numbers;

    @Column(name = "add_numbers", length = 1000)
    private String addNumbers;

    @Lob
    @Column(name = "slip")
    private String slip;

    /** идентификатор операции в лотерейной системе */
    @Column(name = "operation_id")
    private String operationId;

    /** идентификатор выплаты выигрыша */
    @Column(name = "payment_id")
    private String paymentId;

    @Column(name = "cancelled")
    private boolean cancelled;

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String getDrawNumber() {
        return drawNumber;
    }

    public void setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public List<String> getNumbers() {
        return split(numbers);
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = join(numbers);
    }

    public List<String> getAddNumbers() {
        return split(addNumbers);
    }

    public void setAddNumbers(List<String> addNumbers) {
        this.addNumbers = join(addNumbers);
    }

    public String getSlip() {
        return slip;
    }

    public void setSlip(String slip) {
        this.slip = slip;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public PositionLotteryEntity setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        return this;
    }

    /**
     * @return true, если это проданный билет, продажу которого нужно отменить в лотерейной системе
     */
    public boolean needToCancelSale() {
        return !cancelled && paymentId == null && couponNumber != null;
    }

    /**
     * @return true, если это выплата выигрыша, о которой нужно сообщить лотерейной системе
     */
    public boolean needToCompletePayment() {
        return !cancelled && paymentId != null;
    }

    private static String join(List<String> values) {
        return values == null || values.isEmpty() ? null : String.join(SEPARATOR, values);
    }

    private static List<String> split(String value) {
        return StringUtils.isEmpty(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(SEPARATOR)));
    }

    /**
     * Описание лотерейной ставки для списка позиций: тираж, номер билета и выбранные числа.
     */
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        if (drawNumber != null) {
            sb.append("Тираж ").append(drawNumber);
        }
        if (couponNumber != null) {
            sb.append(sb.length() > 0 ? ", " : "").append("билет ").append(couponNumber);
        }
        if (numbers != null && !numbers.isEmpty()) {
            sb.append(sb.length() > 0 ? ": " : "").append(numbers);
        }
        return sb.toString();
    }
}
