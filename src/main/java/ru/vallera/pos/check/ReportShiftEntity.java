/*
 * Holds one shift report as a JPA entity, adding totals, counters and fiscal details to the
 * document fields inherited from DocumentEntity. Payment type rows sit in a map that JPA loads and
 * saves along with the report. Before the report is sent, prepareBeforeSendToServer copies the
 * map's values into a transient list, and that list stays null until it or its setter runs. Tax
 * rows point back through their own report field and are only removed along with the report. Two
 * values are computed rather than stored: getTransNumber works from the inherited shift's number,
 * and getReportShiftType reads the reportZ flag.
 */
package ru.vallera.pos.check;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Shift report document stored in ch_reportshift. Sums and counts are nullable Long columns, so an
 * unset total is null, not zero.
 */
@Entity
@Table(name = "ch_reportshift")
public class ReportShiftEntity extends DocumentEntity implements Serializable{
	/**
	 * Serialized copies carry this value, and a copy written under a different value cannot be
	 * read back as this class.
	 */
	private static final long serialVersionUID = -6041545824366747722L;
	/**
	 * Payment type rows keyed by their ReportPaymentTypeEntityPK. The child owns the link through
	 * reportShiftEntity. The rows are loaded eagerly and every operation cascades, so saving or
	 * deleting the report does the same to them.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "reportShiftEntity", fetch = FetchType.EAGER)
	@MapKey(name = "reportPaymentTypeEntityPK")
	private Map <ReportPaymentTypeEntityPK,ReportPaymentTypeEntity> paymentsTypes;
	/**
	 * Not persisted. A flat copy of the map values, filled only by prepareBeforeSendToServer or
	 * the setter.
	 */
	@Transient
	private List<ReportPaymentTypeEntity> paymentsTypesList;
	/**
	 * A primitive column, so a new report starts as false, and getReportShiftType treats it as an
	 * X-report until this is set.
	 */
	@Column(name = "reportz")
	private boolean reportZ;
	@Column(name = "sumcashpurchase")
	private Long sumCashPurchase;
	@Column(name = "sumcashlesspurchase")
	private Long sumCashlessPurchase;
	@Column(name = "sumcashreturn")
	private Long sumCashReturn;
	@Column(name = "sumCashlessReturn")
	private Long sumCashlessReturn;
	@Column(name = "sumdiscount")
	private Long sumDiscount;
	@Column(name = "sumdiscountReturn")
	private Long sumDiscountReturn;
	@Column(name = "sumpurchase")
	private Long sumPurchase;
	@Column(name = "sumreturn")
	private Long sumReturn;
	@Column(name = "sumpurchasefiscal")
	private Long sumPurchaseFiscal;
	@Column(name = "sumreturnfiscal")
	private Long sumReturnFiscal;
	@Column(name = "sumcashin")
	private Long sumCashIn;
	@Column(name = "sumcashout")
	private Long sumCashOut;
	@Column(name = "countcashpurchase")
	private Long countCashPurchase;
	@Column(name = "countcashlesspurchase")
	private Long countCashlessPurchase;
	@Column(name = "countcashreturn")
	private Long countCashReturn;
	@Column(name = "countcashlessreturn")
	private Long countCashlessReturn;
	@Column(name = "countpurchase")
	private Long countPurchase;
	@Column(name = "countreturn")
	private Long countReturn;
	@Column(name = "countcashin")
	private Long countCashIn;
	@Column(name = "countcashout")
	private Long countCashOut;
	@Column(name = "sumcashbegin")
	private Long sumCashBegin;
	@Column(name = "sumcashend")
	private Long sumCashEnd;
	@Column(name = "countpurchasecancel")
	private Long countPurchaseCancel;
	@Column(name = "sumpurchasecancel")
	private Long sumPurchaseCancel;
	/**
	 * Not persisted, so the value lasts only as long as this object.
	 */
	@Transient
	private Long controlTapeCount;
	/**
	 * Only removal cascades, so tax rows are deleted with the report but must be saved on their
	 * own. Loaded lazily by default.
	 */
	@OneToMany(cascade=CascadeType.REMOVE, mappedBy="report")
	private List<ReportShiftTaxesEntity> taxes;
	@Column(name = "incresent_total_start")
	private Long incresentTotalStart;
	@Column(name = "incresent_total_finish")
	private Long incresentTotalFinish;
	@Column(name = "incresent_total_ret_start")
	private Long incresentTotalReturnStart;
	@Column(name = "incresent_total_ret_finish")
	private Long incresentTotalReturnFinish;

	/**
	 * JPA needs a no-argument constructor to build instances when it loads rows. Every field
	 * starts null, and reportZ starts false.
	 */
	public ReportShiftEntity() {

	}

	/**
	 * Rebuilds the transient list from the payment map before sending. Each call replaces the
	 * previous list, and a null map yields an empty list. The list is a snapshot in the map's
	 * iteration order, so call this again after the map changes.
	 */
	public void prepareBeforeSendToServer() {
		// A new list is made on each call, so a caller still holding the previous list keeps the
		// old snapshot.
		paymentsTypesList = new ArrayList<>();
		// The map is null on a new report until setPaymentsTypes is called. Without this check the
		// loop would throw.
		if (getPaymentsTypes() != null)
            for (Map.Entry<ReportPaymentTypeEntityPK,ReportPaymentTypeEntity> p : getPaymentsTypes().entrySet()) {
                // Only the values are copied and the keys are dropped. A null value in the map
                // becomes a null element in the list.
                paymentsTypesList.add(p.getValue());
            }
	}

	/**
	 * Returns null until prepareBeforeSendToServer or the setter has run. Changing the returned
	 * list does not touch the map, so the change is never persisted.
	 */
	public List<ReportPaymentTypeEntity> getPaymentsTypesList() {
		return paymentsTypesList;
	}

	/**
	 * Does not touch the map. The list and the map can then differ, and only the map is written to
	 * the database.
	 */
	public void setPaymentsTypesList(List<ReportPaymentTypeEntity> paymentsTypesList) {
		this.paymentsTypesList = paymentsTypesList;
	}

	/**
	 * Derives the transaction number from the shift number. Numbers of 900000 or more are reduced
	 * modulo 900000, then 100000 is added. Shift 42 gives 100042, 899999 gives 999999 and 900005
	 * gives 100005. A null shift number gives 0, but getShift() itself must not be null.
	 */
	public Long getTransNumber() {
		long result = 0L;
		// getShift() is inherited. If it returns null, this line throws a NullPointerException
		// before the null check on the shift number is reached.
		Long shiftNum = getShift().getNumShift();
		if (shiftNum != null) {
			// Same as shiftNum >= 900000. Negative numbers are not reduced, so -5 gives 99995.
			if (shiftNum / 900000L > 0)
				shiftNum = shiftNum % 900000L;
			// result always starts at 0, so this is shiftNum + 100000. For any non-negative shift
			// the result falls between 100000 and 999999. For example, 1800000 is reduced to 0 and
			// gives 100000.
			result = result + shiftNum + 100000L;
		}

		// The primitive is boxed on return, so this getter never returns null, even when the shift
		// number is missing.
		return result;
	}

	/**
	 * Returns the live map. Because the child side owns the link, a row put in here is only tied
	 * to this report once its reportShiftEntity field is also set.
	 */
	public Map <ReportPaymentTypeEntityPK,ReportPaymentTypeEntity> getPaymentsTypes() {
		return paymentsTypes;
	}

	/**
	 * Replacing the map does not rebuild paymentsTypesList. Call prepareBeforeSendToServer again
	 * before sending.
	 */
	public void setPaymentsTypes(Map <ReportPaymentTypeEntityPK,ReportPaymentTypeEntity> paymentsTypes) {
		this.paymentsTypes = paymentsTypes;
	}

	public Long getSumCashPurchase() {
		return sumCashPurchase;
	}

	public void setSumCashPurchase(Long sumCashPurchase) {
		this.sumCashPurchase = sumCashPurchase;
	}

	public Long getSumCashlessPurchase() {
		return sumCashlessPurchase;
	}

	public void setSumCashlessPurchase(Long sumCashlessPurchase) {
		this.sumCashlessPurchase = sumCashlessPurchase;
	}

	public Long getSumCashReturn() {
		return sumCashReturn;
	}

	public void setSumCashReturn(Long sumCashReturn) {
		this.sumCashReturn = sumCashReturn;
	}

	public Long getSumCashlessReturn() {
		return sumCashlessReturn;
	}

	public void setSumCashlessReturn(Long sumCashlessReturn) {
		this.sumCashlessReturn = sumCashlessReturn;
	}

	public Long getSumDiscount() {
		return sumDiscount;
	}

	public void setSumDiscount(Long sumDiscount) {
		this.sumDiscount = sumDiscount;
	}

	public Long getSumCashBegin() {
		return sumCashBegin;
	}

	public void setSumCashBegin(Long sumCashBegin) {
		this.sumCashBegin = sumCashBegin;
	}

	public Long getSumCashEnd() {
		return sumCashEnd;
	}

	public void setSumCashEnd(Long sumCashEnd) {
		this.sumCashEnd = sumCashEnd;
	}

	public Long getCountCashPurchase() {
		return countCashPurchase;
	}

	public void setCountCashPurchase(Long countCashPurchase) {
		this.countCashPurchase = countCashPurchase;
	}

	public Long getCountCashlessPurchase() {
		return countCashlessPurchase;
	}

	public void setCountCashlessPurchase(Long countCashlessPurchase) {
		this.countCashlessPurchase = countCashlessPurchase;
	}

	public Long getCountCashReturn() {
		return countCashReturn;
	}

	public void setCountCashReturn(Long countCashReturn) {
		this.countCashReturn = countCashReturn;
	}

	public Long getCountCashlessReturn() {
		return countCashlessReturn;
	}

	public void setCountCashlessReturn(Long countCashlessReturn) {
		this.countCashlessReturn = countCashlessReturn;
	}

	public Long getCountPurchase() {
		return countPurchase;
	}

	public void setCountPurchase(Long countPurchase) {
		this.countPurchase = countPurchase;
	}

	public Long getCountReturn() {
		return countReturn;
	}

	public void setCountReturn(Long countReturn) {
		this.countReturn = countReturn;
	}

	public Long getSumPurchase() {
		return sumPurchase;
	}

	public void setSumPurchase(Long sumPurchase) {
		this.sumPurchase = sumPurchase;
	}

	public Long getSumReturn() {
		return sumReturn;
	}

	public void setSumReturn(Long sumReturn) {
		this.sumReturn = sumReturn;
	}

	public Long getSumCashIn() {
		return sumCashIn;
	}

	public void setSumCashIn(Long sumCashIn) {
		this.sumCashIn = sumCashIn;
	}

	public Long getSumCashOut() {
		return sumCashOut;
	}

	public void setSumCashOut(Long sumCashOut) {
		this.sumCashOut = sumCashOut;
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
	
	public void setReportZ(boolean reportZ) {
		this.reportZ = reportZ;
	}

	/**
	 * Named get rather than is, even though the value is a boolean.
	 */
	public boolean getReportZ() {
		return reportZ;
	}

	public void setSumPurchaseFiscal(Long sumPurchaseFiscal) {
		this.sumPurchaseFiscal = sumPurchaseFiscal;
	}

	public Long getSumPurchaseFiscal() {
		return sumPurchaseFiscal;
	}

	public void setSumReturnFiscal(Long sumReturnFiscal) {
		this.sumReturnFiscal = sumReturnFiscal;
	}

	public Long getSumReturnFiscal() {
		return sumReturnFiscal;
	}

	public void setCountPurchaseCancel(Long countPurchaseCancel) {
		this.countPurchaseCancel = countPurchaseCancel;
	}

	public Long getCountPurchaseCancel() {
		return countPurchaseCancel;
	}

	public void setSumPurchaseCancel(Long sumPurchaseCancel) {
		this.sumPurchaseCancel = sumPurchaseCancel;
	}

	public Long getSumPurchaseCancel() {
		return sumPurchaseCancel;
	}

	/**
	 * The list is lazily loaded. Reading it on a detached report may need an open persistence
	 * context.
	 */
	public List<ReportShiftTaxesEntity> getTaxes() {
		return taxes;
	}

	/**
	 * Only removal cascades, so rows in a list set here are not saved when the report is saved.
	 * Each must be persisted on its own.
	 */
	public void setTaxes(List<ReportShiftTaxesEntity> taxes) {
		this.taxes = taxes;
	}

	/**
	 * Because the field is transient, this returns null on any report freshly loaded from the
	 * database, whatever was set before it was saved.
	 */
	public Long getControlTapeCount() {
		return controlTapeCount;
	}

	public void setControlTapeCount(Long controlTapeCount) {
		this.controlTapeCount = controlTapeCount;
	}

	public Long getIncresentTotalStart() {
		return incresentTotalStart;
	}

	public void setIncresentTotalStart(Long incresentTotalStart) {
		this.incresentTotalStart = incresentTotalStart;
	}

	public Long getIncresentTotalFinish() {
		return incresentTotalFinish;
	}

	public void setIncresentTotalFinish(Long incresentTotalFinish) {
		this.incresentTotalFinish = incresentTotalFinish;
	}

	public Long getIncresentTotalReturnStart() {
		return incresentTotalReturnStart;
	}

	public void setIncresentTotalReturnStart(Long incresentTotalReturnStart) {
		this.incresentTotalReturnStart = incresentTotalReturnStart;
	}

	public Long getIncresentTotalReturnFinish() {
		return incresentTotalReturnFinish;
	}

	public void setIncresentTotalReturnFinish(Long incresentTotalReturnFinish) {
		this.incresentTotalReturnFinish = incresentTotalReturnFinish;
	}

	public Long getSumDiscountReturn() {
		return sumDiscountReturn;
	}

	public void setSumDiscountReturn(Long sumDiscountReturn) {
		this.sumDiscountReturn = sumDiscountReturn;
	}

	// ** расход и реквизиты фискального документа

	@Column(name = "countoutflow")
	private Long countOutflow;
	@Column(name = "countoutflowreturn")
	private Long countOutflowReturn;
	@Column(name = "outflowsumfiscal")
	private Long outflowSumFiscal;
	@Column(name = "outflowsumreturnfiscal")
	private Long outflowSumReturnFiscal;
	@Column(name = "fiscaldocumentnumber")
	private Long fiscalDocumentNumber;
	/**
	 * The column holds at most 32 characters.
	 */
	@Column(name = "fiscaldocumentsign", length = 32)
	private String fiscalDocumentSign;

	/**
	 * Z-отчет закрывает смену, остальные отчеты - X-отчеты.
	 */
	public ReportShiftType getReportShiftType() {
		// Only the boolean is checked, and no total or count affects the result. A report whose
		// flag was never set comes back as X_REPORT.
		return reportZ ? ReportShiftType.CLOSE_SHIFT : ReportShiftType.X_REPORT;
	}

	public Long getCountOutflow() {
		return countOutflow;
	}

	public void setCountOutflow(Long countOutflow) {
		this.countOutflow = countOutflow;
	}

	public Long getCountOutflowReturn() {
		return countOutflowReturn;
	}

	public void setCountOutflowReturn(Long countOutflowReturn) {
		this.countOutflowReturn = countOutflowReturn;
	}

	public Long getOutflowSumFiscal() {
		return outflowSumFiscal;
	}

	public void setOutflowSumFiscal(Long outflowSumFiscal) {
		this.outflowSumFiscal = outflowSumFiscal;
	}

	public Long getOutflowSumReturnFiscal() {
		return outflowSumReturnFiscal;
	}

	public void setOutflowSumReturnFiscal(Long outflowSumReturnFiscal) {
		this.outflowSumReturnFiscal = outflowSumReturnFiscal;
	}

	public Long getFiscalDocumentNumber() {
		return fiscalDocumentNumber;
	}

	public void setFiscalDocumentNumber(Long fiscalDocumentNumber) {
		this.fiscalDocumentNumber = fiscalDocumentNumber;
	}

	/**
	 * Stored as text rather than a number, unlike the fiscal document number beside it.
	 */
	public String getFiscalDocumentSign() {
		return fiscalDocumentSign;
	}

	public void setFiscalDocumentSign(String fiscalDocumentSign) {
		this.fiscalDocumentSign = fiscalDocumentSign;
	}
}
