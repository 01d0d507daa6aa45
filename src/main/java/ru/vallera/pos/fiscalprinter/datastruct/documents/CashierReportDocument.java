/*
 * Builds the per-cashier report of a shift. Payment-type rows are grouped by cashier tab number
 * into CashierReportData entries, and each entry gets that cashier's cash in/out row, which is
 * removed from the in/out list. Any in/out rows still left become entries with no payment rows.
 * Every entry is also added into resultData, which keeps totals per payment type and overall. All
 * of this runs from the constructor; getMap returns only header fields.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import ru.vallera.pos.check.reports.CashInOutReportRow;
import ru.vallera.pos.check.reports.CashierReportData;
import ru.vallera.pos.check.reports.PayTypeReportRow;
import ru.vallera.pos.payments.PaymentType;

public class CashierReportDocument extends FiscalDocument {
	
	private String INN;
	private Long documentNumber;
	private List<CashierReportData> cashiersData = new ArrayList<CashierReportData>();
	private String regNumber;
	
	private CashierReportData resultData = new CashierReportData();
	private static final String TIME_FORMAT = "HH:mm";
	private static final String DATE_FORMAT = "dd-MM-yyyy";
	private static final String DATE_TIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;

	private Date shiftOpen;
	private Date shiftClosed;

	public CashierReportDocument(List<PayTypeReportRow> cashiersData, List<CashInOutReportRow> inOutData,
			Long documentNumber, String INN, Long numShift,String shopName, String shopAddress,String regNumber, 
			Map<String, PaymentType> paymentTypes) {
		this.documentNumber = documentNumber;
		this.INN = INN;
		this.regNumber = regNumber;
		
		// Shift times come from the first payment row, or else from the first in/out row. When
		// both lists are empty, get(0) throws.
		if(!cashiersData.isEmpty()) {
			shiftOpen = cashiersData.get(0).getShiftOpen();
			shiftClosed = cashiersData.get(0).getShiftClosed();
		}else{
			shiftOpen = inOutData.get(0).getShiftOpen();
			shiftClosed = inOutData.get(0).getShiftClosed();
		}
		
		setShopName(shopName);
		setShopAddress(shopAddress);
		setShiftNum(numShift);
		
		calculate(cashiersData, inOutData, paymentTypes);
	}

	/**
	 * Rows must be ordered so that each cashier's rows are adjacent. Example with tabs A, A, B:
	 * row 0 gives first=0, last=1; row 1 gives last=2; row 2 emits [0,2) and sets first=2, last=3;
	 * after the loop [2,3) is emitted.
	 */
	private void calculate(List<PayTypeReportRow> cashierData, List<CashInOutReportRow> inOutData,
			Map<String, PaymentType> paymentTypes) {
		String cashierNum = null;
		int firstElement = 0;
		int lastElement = 0;
		for(PayTypeReportRow cashierReportRow : cashierData) {
			if(!StringUtils.equals(cashierNum, cashierReportRow.getTabNum())) {
				cashierNum = cashierReportRow.getTabNum();
				// first and last are both 0 only before the first row, so no empty group is
				// emitted then.
				if(firstElement == 0 && lastElement == 0) {
					lastElement++;
				}else{
					addElementToCashiersData(cashierData, inOutData, paymentTypes, firstElement, lastElement);
					firstElement = lastElement;
					++lastElement;
				}
				
			}else{
				lastElement++;
			}
		}
		
		// Emits the last group, which the loop never closes.
		if(cashierData != null && !cashierData.isEmpty()){
			addElementToCashiersData(cashierData, inOutData, paymentTypes, firstElement, lastElement);
		}
		
		// Only in/out rows not taken by addElementToCashiersData are left here.
		if(inOutData != null && !inOutData.isEmpty()) {
			for(CashInOutReportRow cashInOutReportRow : inOutData) {
				CashierReportData data = new CashierReportData("КАССИР:  " + cashInOutReportRow.getTabNum() + "  " + 
						cashInOutReportRow.getCashierName(),new ArrayList<PayTypeReportRow>(), 
						cashInOutReportRow, paymentTypes);
				
				cashiersData.add(data);
				calculateResultData(data);
			}
		}			
	}
	
	@Override
	public HashMap<String, Object> getMap() {
		// Builds a new map and does not use the inherited one.
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("shopname", getShopName());
		result.put("shopaddress", getShopAddress());
		result.put("inn", INN);
		result.put("numberfield", new LongExtended(documentNumber));
		result.put("cashreg", regNumber);
		result.put("reporttittle", "ОТЧЕТ ПО КАССИРАМ ЗА " + getShiftNum() + " СМЕНУ");
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		// The creation date and time are the moment getMap runs, not a shift time.
		result.put("datecreate", sdf.format(new Date()));
		sdf = new SimpleDateFormat(TIME_FORMAT);
		result.put("timecreate", sdf.format(new Date()));
		sdf = new SimpleDateFormat(DATE_TIME_FORMAT);
		result.put("shiftcreate", sdf.format(shiftOpen));
		if(shiftClosed == null)
			result.put("shiftclose", "Смена открыта");
		else{
			sdf = new SimpleDateFormat(DATE_TIME_FORMAT);
			result.put("shiftclose", sdf.format(shiftClosed));
		}
		result.put("shiftnum", new LongExtended(getShiftNum()));
		return result;
	}

	/**
	 * The first row for a payment type is copied, so later increments leave the cashier's own row
	 * unchanged. Later rows for that type are added onto it.
	 */
	private void calculateResultData(CashierReportData dataToAdd) {

		for( PaymentType payType : dataToAdd.getDataByPaymentType().keySet() ) {
			PayTypeReportRow row = resultData.getDataByPaymentType().get(payType);
			if( row == null ){
				resultData.getDataByPaymentType().put( payType,dataToAdd.getDataByPaymentType().get(payType).getCopy() );
			}else{
				row.incrementValues(dataToAdd.getDataByPaymentType().get(payType));
			}
		}
		
		resultData.getResultData().incrementValues( dataToAdd.getResultData() );
	}

	public CashierReportData getResultData() {
		return resultData;
	}

	public void setResultData(CashierReportData resultData) {
		this.resultData = resultData;
	}

	public List<CashierReportData> getCashiersData() {
		return cashiersData;
	}

	public void setCashiersData(List<CashierReportData> cashiersData) {
		this.cashiersData = cashiersData;
	}

	/**
	 * The matching in/out row is removed from the caller's inOutData list. Breaking right after
	 * the removal avoids a ConcurrentModificationException. The sublist is a view of cashierData
	 * over [first, last).
	 */
	private void addElementToCashiersData(List<PayTypeReportRow> cashierData, List<CashInOutReportRow> inOutData, 
			Map<String, PaymentType> paymentTypes, int firstElement, int lastElement) {
		CashInOutReportRow inOutReportRow = null;
		for(CashInOutReportRow cashInOutReportRow : inOutData) {
			if(StringUtils.equals(cashInOutReportRow.getTabNum(), cashierData.get(firstElement).getTabNum())) {
				inOutReportRow = cashInOutReportRow;
				inOutData.remove(cashInOutReportRow);
				break;
			}
		}
		CashierReportData data = new CashierReportData("КАССИР:  " + cashierData.get(firstElement).getTabNum() 
				+ "  " + cashierData.get(firstElement).getCashierName(), 
				cashierData.subList(firstElement, lastElement), inOutReportRow, paymentTypes);
		
		cashiersData.add(data);
		calculateResultData(data);
	}
	
}
