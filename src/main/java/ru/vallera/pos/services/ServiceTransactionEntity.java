/*
 * JPA entity in table ch_transaction that records one external-service transaction. It holds the
 * processing number, a timestamp, message and print-line arrays, shop, cash, shift and check
 * numbers, two sums, and a link to the service position. There is no logic; every member is a
 * plain field accessor. JOINED inheritance puts subclass fields in their own tables, joined to
 * this one.
 */
package ru.vallera.pos.services;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.check.PositionServiceEntity;

/**
 * Service transaction entity.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "ch_transaction")
public class ServiceTransactionEntity extends PKGenerated implements Serializable {
    
	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 170518940641728478L;
	/**
	 * Stored in the column numberField rather than under the field's own name.
	 */
	@Column(name = "numberField")
	private Long number;
    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Column(name = "dateTime")
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date dateTime;
    @Lob
    @Column(name = "cashMsg", length = 10000)
    private String[] cashMsg;
    /**
     * Stored the same way as cashMsg.
     */
    @Lob
    @Column(name = "printStr", length = 10000)
    private String[] printStr;
    /**
     * Stored the same way as cashMsg.
     */
    @Lob
    @Column(name = "displayMsg", length = 10000)
    private String[] displayMsg;
    @Column(name = "userFIO")
    private String userFIO;
    @Column(name = "shopNum")
    private Long shopNum;
    @Column(name = "cashNum")
    private Long cashNum;
    @Column(name = "shiftNum")
    private Long shiftNum;
    @Column(name = "checkNum")
    private Long checkNum;
    @Column(name = "sumPay")
    private Long sumPay;
    @Column(name = "sumOperator")
    private Long sumOperator;
    /**
     * Many transactions may point to one position. id_Position holds that position's key, and null
     * leaves the transaction unlinked because the relation is optional by default.
     */
    @ManyToOne
    @JoinColumn(name = "id_Position")
    private PositionServiceEntity position;

    /**
     * @return Определяет номер транзакции в процессинговой системе
     */
    public Long getNumber() {
        return number;
    }

    /**
     * @param number - номер транзакции в процессинговой системе
     */
    public void setNumber(Long number) {
        this.number = number;
    }

    /**
     * @param printStr the printStr to set
     */
    public void setPrintStr(String[] printStr) {
        // The array is kept by reference, so later changes the caller makes to it show up here.
        this.printStr = printStr;
    }

    /**
     * @return the printStr
     */
    public String[] getPrintStr() {
        // Returns the stored array itself, not a copy.
        return printStr;
    }

    public void setDisplayMsg(String[] displayMsg) {
        this.displayMsg = displayMsg;
    }

    public String[] getDisplayMsg() {
        return displayMsg;
    }

    public String getUserFIO() {
        return userFIO;
    }

    public void setUserFIO(String userFIO) {
        this.userFIO = userFIO;
    }

    public Long getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(Long shiftNum) {
        this.shiftNum = shiftNum;
    }

    public Long getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(Long checkNum) {
        this.checkNum = checkNum;
    }

    public String[] getCashMsg() {
        return cashMsg;
    }

    public void setCashMsg(String[] cashMsg) {
        this.cashMsg = cashMsg;
    }

    public void setSumPay(Long sumPay) {
        this.sumPay = sumPay;
    }

    public Long getSumPay() {
        return sumPay;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setShopNum(Long shopNum) {
        this.shopNum = shopNum;
    }

    public Long getShopNum() {
        return shopNum;
    }

    public void setCashNum(Long cashNum) {
        this.cashNum = cashNum;
    }

    public Long getCashNum() {
        return cashNum;
    }
    
    public void setSumOperator(Long sumOperator) {
        this.sumOperator = sumOperator;
    }

    public Long getSumOperator() {
        return sumOperator;
    }

    public void setPosition(PositionServiceEntity position) {
        this.position = position;
    }

    public PositionServiceEntity getPosition() {
        return position;
    }
}
