package ru.vallera.pos.fiscalprinter;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.PaymentType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.state.FatalStatus;
import ru.vallera.pos.fiscalprinter.datastruct.state.PrinterState;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;

/**
 * Ìîäèôèöèðîâàííûé èíòåðôåéñ äëÿ ðåàëèçàöèè ëîãèêè, ïðèâÿçàííîé ê àïïàðàòíîé ÷àñòè.
 */
public interface FiscalPrinterPlugin extends HardwareModule {

	/**
	 * Links the plugin to a FiscalPrinter instance.
	 */
	public void setFiscalPrinterModule(FiscalPrinter module);
	
	/**
	 * Ïåðåäà÷à ðåêâèçèòîâ êàññû
	 * @param requisites
	 * @throws FiscalPrinterException
	 */
	void setRequisites(List<String> requisites) throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå ðåêâèçèòîâ êàññû
	 * @return
	 * @throws FiscalPrinterException
	 */
	List<String> getRequisites() throws FiscalPrinterException;
	
	/**
	 * Ïåðåäà÷à òàáëèöû íàëîãîâ
	 * @param taxesMashine
	 * @throws FiscalPrinterException
	 */
	void setTaxes(Map<Float, String> taxesMashine) throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå òàáëèöû íàëîãîâ
	 * @return
	 * @throws FiscalPrinterException
	 */
	Map<Float, String> getTaxes() throws FiscalPrinterException;
	
	/**
	 * Ïåðåäà÷à òàáëèöû íàëè÷íûõ
	 * @param taxesMashine
	 * @throws FiscalPrinterException
	 */
	void setPayments(List<PaymentType> taxesMashine) throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå òàáëèöû íàëè÷íûõ
	 * @return
	 * @throws FiscalPrinterException
	 */
	List<PaymentType> getPayments() throws FiscalPrinterException;
	
	/**
	 * Ïåðåäà÷à íîìåðà êàññû
	 * @param cashNUmber
	 * @throws FiscalPrinterException
	 */
	void setCashNumber(Long cashNUmber) throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå íîìåðà êàññû
	 * @return
	 * @throws FiscalPrinterException
	 */
	Long getCashNumber() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå ÈÍÍ
	 * @return
	 * @throws FiscalPrinterException
	 */
	String getINN() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà ñèìâîëîâ â ñòðîêå 
	 * @return
	 * @throws FiscalPrinterException
	 */
	int getMaxCharRow() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå äëèíû êîäà íàèìåíîâàíèÿ íàëè÷íûõ
	 * @return
	 * @throws FiscalPrinterException
	 */
	int getPaymentLength()  throws FiscalPrinterException;
	
	/**
	 * Ïåðåäà÷à ëîãîòèïà
	 * @param logo - êàðòèíêà â õýêñå
	 * @throws FiscalPrinterException
	 */
	public void setLogo(String logo) throws FiscalPrinterException;
	
	/**
	 * Óäàëåíèå ëîãîòèïà.
	 * 
	 * @throws FiscalPrinterException
	 */
	public void removeLogo() throws FiscalPrinterException;
	
	/**
	 * Ïðîâåðêà àññîöèàöèè ìîäóëÿ ó÷åòà ñ óñòðîéñòâîì.
	 * 
	 * @return Boolean ðåçóëüòàò
	 * @throws FiscalPrinterException
	 */
    public boolean verifyDevice() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà âíåñåíèé 
	 * @return
	 * @throws FiscalPrinterException
	 */
	public Long getCountCashIn() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà èçúÿòèé
	 * @return
	 * @throws FiscalPrinterException
	 */
	public Long getCountCashOut() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà àííóëèðîâàííûõ äîêóìåíòîâ
	 * @return
	 * @throws FiscalPrinterException
	 */
	public Long getCountAnnul() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà äîáàâî÷íûõ ñðåäñòâ
	 * @return
	 * @throws FiscalPrinterException
	 */
	public Long getSPND() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà íàëè÷íûõ ñðåäñòâ â êàññå
	 * @return
	 * @throws FiscalPrinterException
	 */
	public Long getCashAmount() throws FiscalPrinterException;
	
	/**
	 * Same pair of overloads as FiscalPrinter.getIncrescentTotal; the range form names its second
	 * argument ebdShift.
	 */
	public IncrescentTotal getIncrescentTotal() throws FiscalPrinterException;
	
	public IncrescentTotal getIncrescentTotal(ShiftEntity startShift, ShiftEntity ebdShift) throws FiscalPrinterException;
	
	/**
	 * Çàïðàøèâàåò ó ôèñêàëüíîãî ðåãèñòðàòîðà íàèìåíîâàíèå óñòðîéñòâà
	 * @return
	 */	
	public String getDeviceName();

	/**
	 * Çàãðóæàåò ñêðèïò íåãàòèâíîé ñêèäêè
	 */
	public void preProcessNegativeScript(Exception e) throws FiscalPrinterException;

	/**
	 * Âûãðóæàåò ñêðèïò íåãàòèâíîé ñêèäêè
	 */
	public void postProcessNegativeScript(Exception e) throws FiscalPrinterException;
	
	/**
	 * From here on most signatures match FiscalPrinter; printControlTape and printServiceDocument
	 * differ in their arguments, and the print building blocks further down exist only here.
	 */
	public void setDate(Date date) throws FiscalPrinterException;
	
	public Date getDate() throws FiscalPrinterException;
		
	public Boolean isFiscalMode() throws FiscalPrinterException;
		
	public Boolean isShiftOpen() throws FiscalPrinterException;
		
	public Long getShiftNumber() throws FiscalPrinterException;
		
	public String getRegNum() throws FiscalPrinterException;
		
	public String getFactoryNum() throws FiscalPrinterException;
		
	public String getEklzNum() throws FiscalPrinterException;
		
	public Long getLastDocNum() throws FiscalPrinterException;
	
	/**
	 * Ðàáîòàåò àíàëîãè÷íî getLastDocNum(), íî õðàíèò çíà÷åíèå ïî ïîñëåäíåìó äîáàâëåíèþ â åæåäíåâíèê ÔÐ 
	 * @return
	 * @throws FiscalPrinterException
	 */
	public Long getLastDocNumAfterCheckFiscalization() throws FiscalPrinterException;
		
	public Long getLastKpk() throws FiscalPrinterException;
		
	public ShiftCounters getShiftCounters() throws FiscalPrinterException;
		
	public ShiftCounters getShiftCounters(long num) throws FiscalPrinterException;
	
	/**
	 * Declares no FiscalPrinterException, like the control tape checks, isBarCodeSupported,
	 * getMaxCharRow(Font, FiscalDocument), getDeviceName and the beep methods.
	 */
	public Date getLastFiscalOperationDate();
	
	public String getVerBios() throws FiscalPrinterException;
	
	public FatalStatus getFatalStatus() throws FiscalPrinterException;
		
	public PrinterState getPrinterState() throws FiscalPrinterException;
		
	/**
	 * Returns a boxed Long, matching the GetLongValue callback the async openShift uses.
	 */
	public Long openShift(Cashier cashier) throws FiscalPrinterException;
		
	public String annulDocument() throws FiscalPrinterException;
		
	public String printCheck(Check check, Long receiveCashCommand, String kioskId) throws FiscalPrinterException;
	
	public String printCheckCopy(Check check, String kioskId) throws FiscalPrinterException;	
	
	public String printMoneyDocument(Money money, Long receiveCashCommand, String kioskId) throws FiscalPrinterException;	
	
	public String printBarcodeList(List<BarCode> documents, final String kioskId) throws FiscalPrinterException;
    
	/**
	 * Takes a SimpleServiceDocument, whereas FiscalPrinter.printServiceDocument takes a
	 * ServiceDocument.
	 */
	public String printServiceDocument(SimpleServiceDocument document, final String kioskId) throws FiscalPrinterException;
	
	public String printXReport(Report report, String kioskId) throws FiscalPrinterException;

	/**
	 * The Long argument is named numDocument here and receiveCashCommand in
	 * FiscalPrinter.printZReport.
	 */
	public String printZReport(Report report, Long numDocument, String kioskID) throws FiscalPrinterException;
	
	/**
	 * Takes three text lines ahead of the document number; FiscalPrinter.printControlTape takes
	 * only the number.
	 */
	public void printControlTape(String firstLine, String secondLine, String thirdLine, Long documentNumber) throws FiscalPrinterException;
	
	public boolean isControlTapeEmpty();
	
	public boolean isControlTapeFull();
	
	/**
	 * Returns FontLine rows, the type print and printHeader take as their buffer.
	 */
	public List<FontLine> getDocumentInfoForPrintFromControlTape(long kpk) throws FiscalPrinterException;
		
	public void openMoneyDrawer() throws FiscalPrinterException;
	
	public Boolean isMoneyDrawerOpen() throws FiscalPrinterException;
	
	public void printReportFiscalMemoryByDate(Date fromDate, Date toDate, String kioskID, boolean shortReport) throws FiscalPrinterException;
	
	public void printReportFiscalMemoryByShiftID(long shiftIDfrom, long shiftIDto, String kioskID, boolean shortReport) throws FiscalPrinterException;
	
	public void printReportEklzByDate(Date fromDate, Date toDate, boolean shortReport) throws FiscalPrinterException;
	
	public void printReportEklzByShiftID(long shiftIDfrom, long shiftIDto, boolean shortReport) throws FiscalPrinterException;
	
	public void printReportEklzByActivaited() throws FiscalPrinterException;	
	
	public void printControlLent(long docNum) throws FiscalPrinterException;
	
	public void printDocumentByKpk(long kpk) throws FiscalPrinterException; 
	
	public Boolean isTaxInspectorMode() throws FiscalPrinterException;
	
	/**
	 * This boolean overload also appears in FiscalPrinter; FiscalPrinterAsync has no form of it.
	 */
	public Long getShiftNumber(boolean next) throws FiscalPrinterException;
	
	/**
	 * Returns StatusFP, the same type as FiscalPrinter.getStatus; FiscalPrinterAsync has no
	 * getStatus.
	 */
	public StatusFP getStatus() throws FiscalPrinterException;
	
	public boolean isBarCodeSupported();
	
	public void printLogo() throws FiscalPrinterException;
	
	/**
	 * printHeader, printPosition, printPayment and printFooter all take a List<FontLine> buffer
	 * plus the document; printPosition and printPayment need a Check rather than any
	 * FiscalDocument.
	 */
	public void printHeader(List<FontLine> buffer, FiscalDocument d) throws FiscalPrinterException;

	public void printPosition(List<FontLine> buffer, Check ch) throws FiscalPrinterException;

	public void printPayment(List<FontLine> buffer, Check ch) throws FiscalPrinterException;

	/**
	 * Takes no buffer, unlike the header, position, payment and footer methods around it.
	 */
	public void printFiscal(FiscalDocument d) throws FiscalPrinterException;

	public void printFooter(List<FontLine> buffer, FiscalDocument d) throws FiscalPrinterException;

	/**
	 * Character count per row for a given font and document. Unlike getMaxCharRow(), this overload
	 * declares no FiscalPrinterException.
	 */
	public int getMaxCharRow(Font font, FiscalDocument document);

	/**
	 * Takes the same List<FontLine> buffer type used by the printHeader group and
	 * getDocumentInfoForPrintFromControlTape.
	 */
	public void print(List<FontLine> buffer, FiscalDocument d) throws FiscalPrinterException;

    /**
     * The second argument is a FiscalDocument despite its name documentType.
     */
    public void printDocument(List<DocumentSection> document, FiscalDocument documentType) throws FiscalPrinterException;
    
    public void beepError();
    
    public void beepCriticalError();
    
    public void beepConfirm();
    
    /**
	 * Возвращает дату последней фискализации   
	 * @return Дата проведения последних реквизитов 
	 * @throws FiscalPrinterException
	 */    
    public Date getLastFiscalizationDate() throws FiscalPrinterException;
    
	/**
	 * Ïîëó÷åíèå íàèìåíîâàíèÿ óñòðîéñòâà
	 * @return
	 * @throws FiscalPrinterException
	 */
    public String getHardwareName() throws FiscalPrinterException;
}
