/*
 * Declares a callback-driven counterpart to part of FiscalPrinter: each operation takes a callback
 * instead of returning a value or throwing. Results arrive through the onSuccess method of a typed
 * nested callback, and each callback type extends FaultCallback. The three methods marked
 * @SyncCall return their value directly. start and stop use the same void callback as the other
 * commands that have no result.
 */
package ru.vallera.pos.fiscalprinter;

import java.util.Date;
import java.util.List;

import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.SyncCall;
import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.check.ShiftStatusData;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BonusSberbankDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DepartmentReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FullCheckCopy;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.state.FatalStatus;
import ru.vallera.pos.fiscalprinter.datastruct.state.PrinterState;

public interface FiscalPrinterAsync {

	/**
	 * start and stop report only completion or failure through FPVoidCallback.
	 */
	void start(final FPVoidCallback cb);
	
	void stop(final FPVoidCallback cb);
	
	/**
	 * Takes java.util.Date here, while the synchronous setDate takes a LocalDateTime.
	 */
	void setDate(Date date, final FPVoidCallback cb);
	
	void getDate(final GetDate cb);
		
	void isFiscalMode(final GetBooleanValue cb);
		
	void isShiftOpen(final GetBooleanValue cb);
		
	void getShiftNumber(final GetLongValue cb);
		
	void getRegNum(final GetStringValue cb);
		
	void getEklzNum(final GetStringValue cb);
		
	void getLastDocNum(final GetLongValue cb);
		
	void getLastKpk(final GetLongValue cb);
			
	/**
	 * Has no counterpart in FiscalPrinter; its String arrives through GetStringValue.
	 */
	void getLastComposite(final GetStringValue cb);
	
	void getShiftCounters(final GetShiftCounters cb);
	
	void getShiftCounters(long num, final GetShiftCounters cb);
	
	void getVerBios(final GetStringValue cb);
	
	void getFatalStatus(final GetFatalStatus cb);
	
	void getPrinterState(final GetPrinterState cb);
		
	/**
	 * Delivers the same Long that the synchronous openShift returns.
	 */
	void openShift(Cashier cashier, final GetLongValue cb);
		
	void annulDocument(final GetStringValue cb);
		
	void printCheck(Check check, Long receiveCashCommand, String kioskId, final GetStringValue cb);
	
	void printCheckCopy(Check check, final String kioskId, final GetStringValue cb);	
	
	void printFullCheckCopy(FullCheckCopy doc, final String kioskId, final GetStringValue cb);
		
	void printDeferCheck(Check check, final String kioskId, final GetStringValue cb);
	
	void printMoneyDocument(Money money, Long receiveCashCommand, String kioskId, final GetStringValue cb);	

	void printServiceDocument(ServiceDocument document, final String kioskId, final GetStringValue cb);
	
	public void printDiscountsReport(DiscountsReport doc, final String kioskId, final GetStringValue cb);	
	
	public void printBonusSberbankDocument(BonusSberbankDocument doc, final String kioskId, final GetStringValue cb);	
	
	void printXReport(Report report, String kioskId, final GetStringValue cb);

	/**
	 * The Long sits where the synchronous printZReport has receiveCashCommand, though here it is
	 * named numDocument.
	 */
	void printZReport(Report report, Long numDocument, String kioskID, final GetStringValue cb);
	
	void openMoneyDrawer(final FPVoidCallback cb);
	
	void isMoneyDrawerOpen(final GetBooleanValue cb);
	
	void printReportFiscalMemoryByDate(Date fromDate, Date toDate, String kioskID, boolean shortReport, final FPVoidCallback cb);
	
	void printReportFiscalMemoryByShiftID(long shiftIDfrom, long shiftIDto, String kioskID, boolean shortReport, final FPVoidCallback cb);
	
	void printReportEklzByDate(Date fromDate, Date toDate, boolean shortReport, final FPVoidCallback cb);
	
	void printReportEklzByShiftID(long shiftIDfrom, long shiftIDto, boolean shortReport, final FPVoidCallback cb);
	
	void printReportEklzByActivaited(final FPVoidCallback cb);
	
	void printControlLent(long docNum, final FPVoidCallback cb);
	
	void printDocumentByKpk(long kpk, final FPVoidCallback cb); 
	
	void isTaxInspectorMode(final GetBooleanValue cb);
	
	/**
	 * Uses FPVoidCallback because the synchronous version returns void.
	 */
	void printReportByDepartments(DepartmentReport report, String kioskID, final FPVoidCallback cb);
	
	void printZReportCopy(Report report, String kioskID, final GetStringValue cb);	
	
	void printMoneyDocumentCopy(Money money, String kioskId, final GetStringValue cb);	
	
    void getMaxCharRow(final GetIntValue cb);
    
    public void printBarcodeList(List<BarCode> documents, final String kioskId, final GetStringValue cb);
	
    public void getStatusData(final GetFiscalStatus cb);
    
    @SyncCall
    public Long getCurrentCash();
    
    @SyncCall
    public String getErrorState();
    
    @SyncCall
    public boolean isPrinterFC4006Connected();

	/**
	 * Combines VoidCallback and FaultCallback for commands that have no result value.
	 */
	public static interface FPVoidCallback extends VoidCallback, FaultCallback {};

	/**
	 * Delivers a boxed Boolean, matching the synchronous getters that return Boolean.
	 */
	public static interface GetBooleanValue extends FaultCallback {
		void onSuccess(Boolean value);
	};

	public static interface GetLongValue extends FaultCallback {
		void onSuccess(Long value);
	};
	
	public static interface GetStringValue extends FaultCallback{
		public void onSuccess( String str );
	}
	
	public static interface GetDate extends FaultCallback {
		void onSuccess(Date date);
	}	

	public static interface GetShiftCounters extends FaultCallback {
		void onSuccess(ShiftCounters shiftCounters);
	}	
	
	public static interface GetFatalStatus extends FaultCallback {
		void onSuccess(FatalStatus status);
	}	
	
	public static interface GetPrinterState extends FaultCallback {
		void onSuccess(PrinterState status);
	}	
	
    /**
     * Delivers a primitive int, so no null can reach onSuccess.
     */
    public static interface GetIntValue extends FaultCallback {
    	void onSuccess(int value);
    }
    
	/**
	 * Carries the ShiftStatusData that FiscalPrinter.getStatusData returns.
	 */
	public static interface GetFiscalStatus extends FaultCallback {
		void onSuccess(ShiftStatusData shiftStatusData);
	}		
	
}
