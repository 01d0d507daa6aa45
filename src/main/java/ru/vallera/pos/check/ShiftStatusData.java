package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.pos.PKGenerated;

/**
 * Представления счетчика документов для смены.
 */
@Entity
@Table(name = "CH_ShiftStatusData")
public class ShiftStatusData extends PKGenerated implements Serializable {

	private static final long serialVersionUID = -1902556180704363846L;

	/**
	 * Номер фискального регистратора.
	 */
	private String regNum;

	/**
	 * Номер смены.
	 */
	private Long shiftNum;

	/**
	 * Флаг того, что смена открыта.
	 */
	private Boolean isShiftOpen;

	/**
	 * номер последнего отпечатанного документа.
	 */
	private Long lastKpk;

	/**
	 * Количество внесений в рамках текущей смены.
	 */
	private Long countCashIn;

	/**
	 * Количество изъятий в рамках текущей смены.
	 */
	private Long countCashOut;

	/**
	 * Количество анулированных чеков в рамках текущей смены.
	 */
	private Long countAnnul;
	
	/**
	 * СПНД.
	 */
	private Long spnd;

	/**
	 * Документ, отпечатанный под последним номером.
	 */
	@Transient
	private DocumentEntity docToRecover;
	
	/**
	 * Количество продаж с амнуляциями за смену.
	 */
	private Integer countPurchases;
	
	/**
	 * Флаг того, что требуется выполнить закрытие смены, отправить
	 * дневной отчет и сбросить признак ожидания. 
	 */
	@Transient
	private Boolean shiftClosurePending = true;

	/**
	 * Сумма наличных с фискального накопителя
	 */
	@Transient
	private Long cashAmount;

	public String getRegNum() {
		return regNum;
	}

	public void setRegNum(String regNum) {
		this.regNum = regNum;
	}

	public Long getShiftNum() {
		return shiftNum;
	}

	public void setShiftNum(Long shiftNum) {
		this.shiftNum = shiftNum;
	}

	/**
	 * Returns the wrapper, which is null until set. Using it directly in an if unboxes it and
	 * throws NullPointerException.
	 */
	public Boolean isShiftOpen() {
		return isShiftOpen;
	}

	public void setShiftOpen(Boolean isShiftOpen) {
		this.isShiftOpen = isShiftOpen;
	}

	public Long getLastKpk() {
		return lastKpk;
	}

	public void setLastKpk(Long lastKpk) {
		this.lastKpk = lastKpk;
	}

	public Long getCountCashIn() {
		return countCashIn;
	}

	public void setCountCashIn(Long countCashIn) {
		this.countCashIn = countCashIn;
	}

	public Long getCountCashOut() {
		return countCashOut;
	}

	public void setCountCashOut(Long countCashOut) {
		this.countCashOut = countCashOut;
	}

	public Long getCountAnnul() {
		return countAnnul;
	}

	public void setCountAnnul(Long countAnnul) {
		this.countAnnul = countAnnul;
	}

	public Long getSPND() {
		return spnd;
	}

	public void setSPND(Long spnd) {
		this.spnd = spnd;
	}

	/**
	 * Transient, so it is not stored. After the entity is reloaded this is null until set again.
	 */
	public DocumentEntity getDocToRecover() {
		return docToRecover;
	}

	public void setDocToRecover(DocumentEntity docToRecover) {
		this.docToRecover = docToRecover;
	}

	public Integer getCountPurchases() {
		return countPurchases;
	}

	public void setCountPurchases(Integer countPurchases) {
		this.countPurchases = countPurchases;
	}

	/**
	 * Transient and initialised to true. Every new or freshly loaded instance reports a pending
	 * closure until something sets it to false.
	 */
	public Boolean getShiftClosurePending() {
		return shiftClosurePending;
	}

	public void setShiftClosurePending(Boolean shiftClosurePending) {
		this.shiftClosurePending = shiftClosurePending;
	}

	/**
	 * Transient: the cash amount is kept only in memory and is not written to CH_ShiftStatusData.
	 */
	public Long getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(Long cashAmount) {
		this.cashAmount = cashAmount;
	}
}
