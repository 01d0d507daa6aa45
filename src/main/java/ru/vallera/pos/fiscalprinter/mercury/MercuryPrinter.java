/*
 * Adapts the Mercury fiscal printer to the cash register's FiscalPrinterPlugin contract by
 * forwarding each operation to a MercuryConnector opened on a detected serial port.
 * startIfConfigured or start must run first, since they create the connector and the MercuryInfo
 * that most other methods read without a null check. Document printing arrives through
 * printDocument, which routes each document type to a template method. That method walks the named
 * sections in order, prints plain sections as text and turns fiscal sections into connector
 * commands. Marking-code checks combine the fiscal drive's own verdict with a polled online
 * result.
 */
package ru.vallera.pos.fiscalprinter.mercury;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.CashException;
import ru.vallera.pos.InventoryOperationType;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.fiscalprinter.DocumentSection;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.FiscalRegistrationData;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.FontLine;
import ru.vallera.pos.fiscalprinter.LastDocumentData;
import ru.vallera.pos.fiscalprinter.LicenseOptionInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.PluginUtils;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.Report;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCodeType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.EgaisDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FullCheckCopy;
import ru.vallera.pos.fiscalprinter.datastruct.documents.LiteShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextPosition;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.exception.MarkCodeValidationException;
import ru.vallera.pos.fiscalprinter.marked.CheckReason;
import ru.vallera.pos.fiscalprinter.marked.CheckResult;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.LastDoc;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.OnlineCheckResult;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.ShiftInfo;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.UnsignedDocs;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.GetStatusResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.RegistrationResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.ResultMarkingCodeResponse;
import ru.vallera.pos.fiscalprinter.mercury.commands.sessions.ValidateMarkingCodeResponse;
import ru.vallera.pos.fiscalprinter.mercury.connector.MercuryConnector;
import ru.vallera.pos.fiscalprinter.mercury.connector.MercuryDetector;
import ru.vallera.pos.fiscalprinter.mercury.connector.ServiceState;
import ru.vallera.pos.fiscalprinter.mercury.exceptions.MercuryPrinterException;
import ru.vallera.pos.serial.SerialPortBridge;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.BytesUtils;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.services.comproxy.ComProxyService;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.time.Timer;

/**
 * Holds the port, the open connector and the device info built from it. Every query except the
 * license methods and the cash-number pair reaches the connector or info, so both must be set by
 * start beforehand.
 */
public class MercuryPrinter implements FiscalPrinterPlugin {
	private final static Logger LOG = LoggerFactory.getLogger(MercuryPrinter.class);
	/**
	 * Read once when the plugin is constructed. Later changes to the settings object are seen only
	 * if SettingsManager hands out a shared instance.
	 */
	private final BankSettings bankSettings = SettingsManager.getSettings(BankSettings.class);
	protected String port;
	private MercuryInfo info;
	private MercuryConnector connector;
	/**
	 * Kept only in this object and never sent to the device; getCashNumber returns whatever
	 * setCashNumber stored last, or 0 before any call.
	 */
	private long cashNumber;

	/**
	 * Never returns normally. A null exception becomes a generic FISCAL_ERROR, a
	 * FiscalPrinterException is rethrown unchanged, and anything else is wrapped. Because callers
	 * that don't declare it still compile, FiscalPrinterException is unchecked.
	 */
	private void logExceptionAndThrowIt(String methodName, Exception e) throws FiscalPrinterException {
		LOG.error(methodName + " failure", e);
		throw e == null ? new FiscalPrinterException("Ошибка", CashErrorType.FISCAL_ERROR) :
				e instanceof FiscalPrinterException ? (FiscalPrinterException) e : new FiscalPrinterException(e);
	}

	@Override
	public boolean startIfConfigured(long detectTimeout) throws FiscalPrinterException {
		// Detection is attempted only on Windows. On any other OS the plugin reports itself as not
		// configured without touching ports.
		if (!SystemUtils.IS_OS_WINDOWS) {
			return false;
		}
		ServiceState serviceState = MercuryDetector.getServiceState();

		if (serviceState == ServiceState.ABSENT) {
			return false;
		}

		// The configured provider port for this plugin is passed as the starting point, and
		// detection is bounded by the caller's timeout. A null result means no device answered, so
		// startup is skipped rather than failing.
		String port = MercuryDetector.detectPort(StartModuleConfig.getProviderPort(Constants.FISCAL_PRINTER, "mercury"), detectTimeout);
		if (port == null) {
			return false;
		}
		setPort(port);
		// Marking the port as used runs asynchronously, so start() does not wait for it and may
		// open the connector before the marking finishes.
		CoreExecutor.runAsync(() -> SerialPortBridge.markPortAsUsed(port, Constants.FISCAL_PRINTER, "mercury"), getClass());

		start();
		return true;
	}

    @Override
	public void start() throws FiscalPrinterException {
		LOG.trace("entering start()");
		// The connector is assigned before open() is attempted. If open or the MercuryInfo
		// constructor fails, the field already holds the unopened connector and info keeps its
		// previous value, often null.
		connector = new MercuryConnector(port);
		try {
			connector.open();
			info = new MercuryInfo(connector);
		} catch (Exception e) {
			logExceptionAndThrowIt("start()", e);
		}
		/* вне режима разработки отключаем ComProxy */
		if (!DebugUtils.isDevelopMode()) {
			// Disabling runs through a callback that fires once the ComProxyService bean becomes
			// available, so it may happen after start returns.
			VikiBundleManager.getBeanWhenAvailable(ComProxyService.class, ComProxyService::disable);
		}

	}

	@Override
	public FiscalPrinterInfo getInfo() {
		return info;
	}

	@Override
	public void setPort(String port) {
		this.port = port;
	}

	@Override
	public LicenseState getLicenseState(int licenseCode) {
		// Before a successful start there is no device info, so a fresh LicenseState for the code
		// is returned instead of a null.
		return info != null ? info.getLicenseState(licenseCode) : new LicenseState(licenseCode);
	}

	@Override
	public boolean isLicenseOptionActivated(LicenseOptionInfo optionInfo) {
		return info != null && info.isLicenseOptionActivated(optionInfo);
	}

	@Override
	public void keyActivation(String key) throws FiscalPrinterException {
		if (info == null) {
			throw new FiscalPrinterException("Нет связи с принтером");
		}
		info.keyActivation(key);
	}

	@Override
	public long getUnsentOfdDocumentsCount() throws FiscalPrinterException {
		return connector.getStatus(true).getFnInfo().getUnsignedDocs().getQty();
	}

	@Override
	public LocalDateTime getFirstUnsentDocumentDateTime() throws FiscalPrinterException {
		UnsignedDocs unsigned = connector.getStatus(true).getFnInfo().getUnsignedDocs();
		// Returns null when the drive reports no unsent documents, so callers must not expect a
		// date whenever the count query works.
		return unsigned.getQty() == 0 ? null : unsigned.getFirstDateTime();
	}

	@Override
	public void setShopOrganization(String shopOrganization) throws FiscalPrinterException {
		// Принтер не поддерживает такую функцию.
	}

	@Override
	public void setShopAddress(String shopAddress) throws FiscalPrinterException {
		// Принтер не поддерживает такую функцию.
	}

	@Override
	public void setCashNumber(long cashNumber) throws FiscalPrinterException {
		this.cashNumber = cashNumber;
	}

	@Override
	public long getCashNumber() throws FiscalPrinterException {
		return cashNumber;
	}

	@Override
	public int getMaxCharRow() {
		return info.getMaxCharRow();
	}

	@Override
	public long getCountCashIn() throws FiscalPrinterException {
		// This counter and the three that follow are not read from the device and always report 0.
		return 0;
	}

	@Override
	public long getCountCashOut() throws FiscalPrinterException {
		return 0;
	}

	@Override
	public long getCountAnnul() throws FiscalPrinterException {
		return 0;
	}

	@Override
	public long getSPND() throws FiscalPrinterException {
		return 0;
	}

	@Override
	public long getCashAmount() throws FiscalPrinterException {
		return connector.getStatus(true).getShiftInfo().getCash();
	}

	@Override
	public void postProcessNegativeScript() throws FiscalPrinterException {
	}

	@Override
	public void setDate(LocalDateTime date) throws FiscalPrinterException {
		// Не поддерживается метод setDate.
	}

	@Override
	public LocalDateTime getDate() throws FiscalPrinterException {
		return connector.getStatus().getDateTime();
	}

	@Override
	public boolean isShiftOpen() throws FiscalPrinterException {
		return connector.getStatus().getShiftInfo().isOpen();
	}

	@Override
	public boolean isShiftOver() throws FiscalPrinterException {
		return connector.getStatus().getShiftInfo().isIs24Expired();
	}

	@Override
	public long getShiftNumber() throws FiscalPrinterException {
		ShiftInfo shiftInfo = connector.getStatus(true).getShiftInfo();
		// When the shift is closed the next shift number is reported. With a last closed shift of
		// 41 this returns 42, and with shift 42 open it also returns 42.
		return shiftInfo.getNum() + (shiftInfo.isOpen() ? 0 : 1);
	}

	@Override
	public long getLastDocNum() throws FiscalPrinterException {
		LastDoc lastDoc = connector.getStatus(true).getFnInfo().getLastDoc();
		// A drive with no last document yields 0. getLastDocNumAfterCheckFiscalization and
		// getLastFiscalDocumentNumber both delegate here, so all three report the same number.
		return lastDoc != null ? lastDoc.getNum() : 0;
	}

	@Override
	public long getLastDocNumAfterCheckFiscalization() throws FiscalPrinterException {
		return getLastDocNum();
	}

	@Override
	public long getLastFiscalDocumentNumber() throws FiscalPrinterException {
		return getLastDocNum();
	}

	@Override
	public LastDocumentData getLastDocumentData() {
		return new LastDocumentData().setFiscalDocumentNumber(getLastFiscalDocumentNumber())
				.setFiscalDocumentSign(StringUtils.left(StringUtils.leftPad(StringUtils.EMPTY, 10, '0'), 16));
	}

	@Override
	public ShiftCounters getShiftCounters() throws FiscalPrinterException {
		ShiftCounters counters = new ShiftCounters();
		counters.setShiftNum(getShiftNumber());
		// Only the shift number and the end cash sum are filled. getShiftCounters(long) ignores
		// its argument and returns these current-shift values.
		counters.setSumCashEnd(getCashAmount());
		return counters;
	}

	@Override
	public LiteShiftCounters getLiteShiftCounters() throws FiscalPrinterException {
		ShiftCounters shiftCounters = getShiftCounters();
		LiteShiftCounters result = new LiteShiftCounters();
		result.setSumCashEnd(shiftCounters.getSumCashEnd());
		// Each of these getters issues its own status request, so the three fields come from
		// separate device reads.
		result.setUnsentOfdDocumentsCount(getUnsentOfdDocumentsCount());
		result.setShiftOpen(isShiftOpen());
		return result;
	}

	@Override
	public ShiftCounters getShiftCounters(long shiftNumber) throws FiscalPrinterException {
		return getShiftCounters();
	}

	@Override
	public LocalDateTime getLastFiscalOperationDate() {
		LastDoc lastDoc = connector.getStatus().getFnInfo().getLastDoc();
		// Returns null when the drive has no last document.
		return lastDoc != null ? lastDoc.getDateTime() : null;
	}

	@Override
	public void openShift(Cashier cashier, boolean printDocument) throws FiscalPrinterException {
		connector.openShift(cashier, printDocument);
	}

	@Override
	public void printCorrection(Correction correction) throws FiscalPrinterException {
		connector.printCorrectionReceipt(correction);
	}

	@Override
	public void printCheck(Check check) throws FiscalPrinterException {
		// печатаем по шаблону.
	}

	@Override
	public void printMoneyDocument(Money money, Long lastKpk) throws FiscalPrinterException {
		// Only CASH_IN and CASH_OUT are sent to the device. Any other operation type is ignored
		// silently.
		if (InventoryOperationType.CASH_IN.equals(money.getOperationType())) {
			connector.cashIn(money);
		} else if (InventoryOperationType.CASH_OUT.equals(money.getOperationType())) {
			connector.cashOut(money);
		}
	}

	@Override
	public void printServiceDocument(SimpleServiceDocument serviceDocument) throws FiscalPrinterException {
		if ((Object) serviceDocument.getDocument() instanceof EgaisDocument) {
			EgaisDocument egaisDocument = (EgaisDocument) (Object) serviceDocument.getDocument();
			// EGAIS documents go through the device's dedicated slip command. Any other service
			// document is printed as plain rows, then ended with cancelPrint as in the template
			// paths.
			connector.printEgaisSlip(egaisDocument);
		} else {
			connector.printStrings(serviceDocument.getRows(), this::getMaxCharRow);
			connector.cancelPrint();
		}
	}

	@Override
	public void printXReport(Report report) throws FiscalPrinterException {
		connector.printXReport();
	}

	@Override
	public void printZReport(Report report, boolean printDocument) throws FiscalPrinterException {
		// The Z report is produced by closing the shift, with the report's cashier passed in.
		connector.closeShift(report.getCashier(), printDocument);
	}

	@Override
	public void openMoneyDrawer() throws FiscalPrinterException {
		connector.openMoneyDrawer();
	}

	@Override
	public boolean isMoneyDrawerOpen() throws FiscalPrinterException {
		return false;
	}

	@Override
	public long getShiftNumber(boolean isShiftOpened) throws FiscalPrinterException {
		GetStatusResponse status = connector.getStatus();
		long result = status.getShiftInfo().getNum();
		//Если смена открыта, переданный признак isShiftOpened = true, то полученный номер смены сейчас и актуальный.
		if (status.getShiftInfo().isOpen() != isShiftOpened) {
			// Decrements when the device's open flag disagrees with the caller's. For example, if
			// the device reports shift 42 open and the caller passes false, this returns 41. If
			// the flags match, 42 is returned.
			result--;
		}
		return result;

	}

	@Override
	public StatusFP getStatus() throws FiscalPrinterException {
		GetStatusResponse status = connector.getStatus();
		StatusFP result = new StatusFP();
		// Both checks write the same field, so when the shift has expired and paper is out,
		// END_PAPER is the status that remains.
		if (status.getShiftInfo().isIs24Expired()) {
			result.setStatus(StatusFP.Status.SHIFT_IS_OVER);
		}
		if (!status.getPaperPresence()) {
			result.setStatus(StatusFP.Status.END_PAPER);
		}
		return result;
	}

	// Методы для печати документов по шаблонам.
	@Override
	public int getMaxCharRow(Font font) {
		return info.getMaxCharRow(font);
	}

	@Override
	public void print(List<FontLine> stringList, FiscalDocument document) throws FiscalPrinterException {
		// Each FontLine is reduced to its text, so font attributes are dropped. Line width is
		// supplied to the connector lazily through getMaxCharRow.
		connector.printStrings(stringList.stream().map(FontLine::convertToText).collect(Collectors.toList()), this::getMaxCharRow);
	}

	@Override
	public void printDocument(List<DocumentSection> sectionList, FiscalDocument document) throws FiscalPrinterException {
		if (document instanceof Check) {
			Check check = (Check) document;
			// Annulled checks are handled first. A check is fiscalized only if it is not a tare
			// opening, copy, second copy, deferred check or FullCheckCopy; every other check
			// variant goes through the non-fiscal copy path.
			if (check.isAnnul()) {
				printAnnulCheckByTemplate(sectionList, check);
			} else if (!check.isTareOpen() && !check.isCopy() && !check.isSecondCopy() && !check.isDefer() && !((Object) check instanceof FullCheckCopy)) {
				printCheckByTemplate(sectionList, check);
			} else {
				printCopyCheckByTemplate(sectionList, check);
			}
		} else if (document instanceof Report) {
			printReportByTemplate(sectionList, (Report) document);
		} else if (document instanceof Money) {
			printMoneyByTemplate(sectionList, (Money) document);
		} else if ((Object) document instanceof DiscountsReport) {
			printServiceByTemplate(sectionList, document);
		} else {
			printServiceByTemplate(sectionList, document);
		}
	}

	private void printServiceByTemplate(List<DocumentSection> sectionList, FiscalDocument document) throws FiscalPrinterException {
		LOG.debug("entering printServiceByTemplate(List, FiscalDocument). The arguments are: document [{}]", document);
		printDocumentSections(sectionList, document);
		LOG.debug("leaving printServiceByTemplate(List, FiscalDocument)");
	}

	private void printDocumentSections(List<DocumentSection> sectionList, FiscalDocument document) {
		// Секции печатаются по порядку; если чек не печатается, выводится только слип.
		try {
			for (DocumentSection section : sectionList) {
				String sectionName = section.getName();
				// For a check flagged as not printed, every section except "slip" is skipped. That
				// check also gets no QR number after the loop.
				if (document instanceof Check && ((Check) document).notPrintCheck()) {
					if (sectionName.equals("slip")) {
						print(section.getContent(), document);
					}
					continue;
				}
				switch (sectionName) {
					case "discount":
						if (document instanceof Check) {
							Check check = (Check) document;
							print(check.getDiscountContent(getMaxCharRow()), check);
							break;
						}
					case "fiscal":
						// Clears the marking codes held for the document; control then falls into
						// the break shared with footer, cut and logo, which print nothing here.
						clearMarkCodes();
					case "footer":
					case "cut":
					case "logo":
						break;
					default:
						print(section.getContent(), document);
				}
			}
			// Runs once after all sections, and only then is the QR document number added. An
			// exception from any section skips both.
			connector.cancelPrint();
			if (document instanceof Check) {
				Check check = (Check) document;
				if (!check.notPrintCheck()) {
					printDocumentNumberBarcode(check);
				}
			}
		} catch (MercuryPrinterException e) {
			// The label passed here names another method, so log entries from this path carry that
			// name.
			logExceptionAndThrowIt("printReportByTemplate(List, Report)", e);
		}
	}

	/**
	 * Печатаем номер чека в виде QR кода
	 *
	 * @param check чек для получения значений полей для формирования баркода и текста под ним
	 */
	private void printDocumentNumberBarcode(Check check) {
		DocumentNumber number = PluginUtils.getDocumentNumberBarcode(check);
		BarCode documentBarcode = new BarCode(number.getBarcode());
		try {
			// The QR code is printed with no human-readable text beside it and height 40. A device
			// error here is only logged, so a missing barcode never fails the document.
			documentBarcode.setTextPosition(TextPosition.NONE_TEXT);
			documentBarcode.setType(BarCodeType.QR);
			documentBarcode.setHeight(40L);
			documentBarcode.setBarcodeLabel(number.getReadableBarcodeLabel());
			connector.printBarcode(documentBarcode);
		} catch (MercuryPrinterException e) {
			LOG.warn("Can't print barcode \"{}\". Exception is \"{}\"", documentBarcode.getValue(), e.getMessage());
		}
	}

	private void printMoneyByTemplate(List<DocumentSection> sectionList, Money money) throws FiscalPrinterException {
		LOG.debug("entering printMoneyByTemplate(List, Money). The arguments are: money [{}]", money);
		for (DocumentSection section : sectionList) {
			String sectionName = section.getName();
			switch (sectionName) {
				case "footer":
				case "cut":
				case "logo":
				case "qrcode":
					break;
				case "fiscal":
					// Unlike printMoneyDocument, every operation type other than CASH_IN is sent
					// as cash-out here.
					if (InventoryOperationType.CASH_IN.equals(money.getOperationType())) {
						connector.cashIn(money);
					} else {
						connector.cashOut(money);
					}
					break;
				default:
					print(section.getContent(), money);
			}
		}
		// There is no catch in this method, so a connector failure propagates as thrown instead of
		// going through logExceptionAndThrowIt.
		connector.cancelPrint();
		LOG.debug("leaving printMoneyByTemplate(List, Money)");
	}

	private void printReportByTemplate(List<DocumentSection> sectionList, Report report) {
		LOG.info("entering printReportByTemplate(List, Report). The arguments are: report [{}]", report);
		try {
			for (DocumentSection section : sectionList) {
				String sectionName = section.getName();
				switch (sectionName) {
					case "footer":
					case "cut":
					case "logo":
					case "qrcode":
						break;
					case "fiscal":
						// Only an original Z report closes the shift, and with printDocument
						// false, because the surrounding sections are printed as text. X reports
						// and Z copies print only their text sections.
						if (report.isZReport() && !report.isCopy()) {
							connector.closeShift(report.getCashier(), false);
						}
						break;
					default:
						print(section.getContent(), report);
				}
			}
			connector.cancelPrint();
		} catch (MercuryPrinterException e) {
			logExceptionAndThrowIt("printReportByTemplate(List, Report)", e);
		}
		LOG.info("leaving printReportByTemplate(List, Report)");
	}

	private void printCheckByTemplate(List<DocumentSection> sectionList, Check check) {
		LOG.debug("entering printCheckByTemplate(List, Check). The arguments are: check [{}]", check);
		try {
			// Runs before any device command, so a check that fails the registration check never
			// opens a receipt on the printer.
			check.checkRegistrationAvailable(getInfo());
			List<FontLine> bankSlip = new ArrayList<>();

			// Sections must arrive in document order. The header opens the receipt, positions and
			// payment are added, and the fiscal section closes it. Any section name not listed
			// below is skipped, not printed.
			for (DocumentSection section : sectionList) {
				String sectionName = section.getName();
				switch (sectionName) {
					case "header":
						connector.openCheck(check);
						break;
					case "position":
					case "positionSectionWithGoodSets":
						// With a fiscal drive, positions are registered through the connector and
						// the template text is not printed. Without one, the position text is
						// printed, and the payment section then fiscalizes the total sum as one
						// amount.
						if (info.useFN()) {
							connector.addPositions(check, info);
						} else {
							print(section.getContent(), check);
						}
						break;
					case "payment":
						if (!info.useFN()) {
							connector.fiscalizeSum(check.getCheckSumEnd());
						}
						break;
					case "fiscal":
						connector.closeDocument(check);
						// The bank slip printed here is only what earlier "slip" sections
						// collected. A slip section placed after "fiscal" is not printed at this
						// point.
						if (bankSettings.getSlipCount() > 0 && !bankSlip.isEmpty() && !check.isExternal()) {
							print(bankSlip, check);
						}
						break;
					case "discount":
						print(check.getDiscountContent(getMaxCharRow()), check);
						break;
					case "slip":
						if (section.getContent().size() > 0 && bankSettings.isPrintSlipInsideCheck()) {
							// Inserts a dashed separator as wide as a NORMAL font line at the
							// start of the section's own content list, so the caller's section
							// object is modified too.
							section.getContent().add(0, new FontLine(StringUtils.repeat("-", getMaxCharRow(Font.NORMAL))));
							bankSlip.addAll(section.getContent());
						}
						break;
				}
			}
			connector.cancelPrint();
			// When notPrintCheckIgnore is set, the collected slip is printed again after the
			// receipt and followed by its own cancelPrint. The conditions match those in the
			// fiscal case.
			if (check.notPrintCheckIgnore() && bankSettings.getSlipCount() > 0 && !bankSlip.isEmpty() && !check.isExternal()) {
				print(bankSlip, check);
				connector.cancelPrint();
			}
		} catch (MercuryPrinterException e) {
			logExceptionAndThrowIt("printReportByTemplate(List, Report)", e);
		} catch (FiscalPrinterException fpe) {
			throw fpe;
		} catch (Exception e) {
			// Exceptions that are neither connector nor fiscal-printer errors are wrapped in a
			// RuntimeException, and the original is kept as the cause.
			throw new RuntimeException(e);
		}
		LOG.debug("leaving printCheckByTemplate(List, Check)");
	}

	// Печать копий и прочих нефискальных вариантов чека.
	private void printCopyCheckByTemplate(List<DocumentSection> sectionList, Check check) {
		LOG.debug("entering printCopyCheckByTemplate(List, Check). The arguments are: check [{}]", check);
		printDocumentSections(sectionList, check);
		LOG.debug("leaving printCopyCheckByTemplate(List, Check)");
	}

	private void printAnnulCheckByTemplate(List<DocumentSection> sectionList, Check check) {
		LOG.debug("entering printAnnulCheckByTemplate(List, Check). The arguments are: check [{}]", check);
		// при аннулировании чека печатаем только нефискальные секции обычной печатью.
		for (DocumentSection section : sectionList) {
			String sectionName = section.getName();
			// The header, position, payment and fiscal sections are skipped, so no receipt is
			// opened or closed and every other section is printed as plain text.
			switch (sectionName) {
				case "header":
				case "position":
				case "payment":
				case "fiscal":
					break;
				default:
					print(section.getContent(), check);
			}
		}
		connector.cancelPrint();
		LOG.debug("leaving printAnnulCheckByTemplate(List, Check)");
	}

	@Override
	public FiscalRegistrationData fnRegistration(RegistrationData data) throws FiscalPrinterException {
		RegistrationResponse result = connector.fnRegistration(data);
		try {
			// The registration time is the host clock at the moment of the response, not a time
			// read from the device.
			return new FiscalRegistrationData().setFiscalDocumentNumber(result.getFiscalDocNum()).setFiscalDocumentSign(String.valueOf(result.getFiscalSign())).setRegistrationDateTime(Now.localDateTime());
		} finally {
			// Runs after the return value is built and also when building it throws, so cached
			// device info reflects the new registration either way.
			info.updateInfo();
		}
	}

	@Override
	public FiscalRegistrationData closeFN(Cashier cashier, boolean silentMode, Consumer<String> showStatus) throws FiscalPrinterException {
		// The archive close is already done once this returns; the later waiting only tracks
		// delivery to the OFD, and its failures don't undo the close.
		RegistrationResponse response = connector.closeFN(cashier);
		FiscalRegistrationData result = new FiscalRegistrationData().setFiscalDocumentNumber(response.getFiscalDocNum())
				.setFiscalDocumentSign(String.valueOf(response.getFiscalSign())).setRegistrationDateTime(Now.localDateTime());
		try {
			if (!silentMode) {
				showStatus.accept("Ожидание отправки\nотчета о закрытии ФН в ОФД");
				
				AtomicInteger tryCounter = new AtomicInteger(0);
				Timer timer = Timer.of(Duration.ofMinutes(5));
				// The condition keeps waiting while unsent documents remain. If the count cannot
				// be read, each failure increments the try counter, and waiting continues unless
				// the last document has OFD confirmation. If that check also fails, waiting
				// continues.
				ThreadUtils.doWhile(() -> {
					try {
						return getUnsentOfdDocumentsCount() > 0;
					} catch (FiscalPrinterException e) {
						try {
							LOG.warn("Error on waiting for send close fn document. Try count {}", tryCounter.incrementAndGet(), e);
							return !lastDocumentHasOfdConfirmation();
						} catch (FiscalPrinterException e1) {
							LOG.warn("Error on getting confirmation for close fn document", e1);
							return true; //попробуем когда-нибудь еще
						}
					}
				}, Duration.ofSeconds(1), () -> {
					LOG.info("Ждем пока отправится отчет о закрытии ФН в ОФД");
					if (timer.isExpired()) {
						throw new FiscalPrinterException("Документ\u00a0о\u00a0закрытии\u00a0ФН\nне\u00a0отправился\u00a0в\u00a0ОФД\u00a0за\u00a05\u00a0минут", CashErrorType.NOT_CRITICAL_ERROR);
					}
					if (tryCounter.get() > 4) {
						throw new FiscalPrinterException("Документ\u00a0о\u00a0закрытии\u00a0ФН\nне\u00a0отправился\u00a0в\u00a0ОФД", CashErrorType.NOT_CRITICAL_ERROR);
					}
					showStatus.accept("Ожидание отправки\nотчета о закрытии ФН в ОФД\n" + DurationFormatUtils.formatDuration(timer.getRemain().toMillis(), "HH:mm:ss"));
				});
			}
		} finally {
			// Refreshes cached info even when the wait ends in an exception. In that case the
			// final success message below is not shown.
			info.updateInfo();
		}
		showStatus.accept("Закрытие архива ФН выполнено");
		return result;
	}

	@Override
	public boolean isShowTotals() {
		return false;
	}

	@Override
	public String validateMarkCode(String markCode, int tag_2003, long quantity, int partialContent, ValidateInOISMMode validateInOISMMode, int measureTag) {
		// Fur codes are not checked in the drive or online, and a fixed message is returned.
		if (ParsedExciseBarcode.of(markCode).isFurs()) {
			return "КМ данного типа не подлежит проверке в ФН\nПроверка статуса в ОИСМ не выполнена";
		}

		ValidateMarkingCodeResponse fnValidationResponse =
				connector.validateMarkingCode(markCode, tag_2003, quantity, partialContent, measureTag);

		int checkResultInt = fnValidationResponse.getFnCheck().getCheckResult();
		CheckReason checkReason = CheckReason.of(checkResultInt);
		// The drive's own reason message is the default result, returned when the drive reports
		// offline mode or the online tags are incomplete.
		String validateResult = checkReason.getMessage();

		LOG.info("Результат проверки КМ в ФН (тэг {}): {} {}", "2106", checkResultInt, checkReason.getMessage());
		LOG.info("Причина того, что КМ не проверен в ФН: {} «{}»", checkResultInt, validateResult);

		// Online results are requested only when the drive is not offline. validateInOISM may
		// throw on timeout or a nonzero online result before any tag is inspected.
		if (!fnValidationResponse.isOfflineMOde()) {
			OnlineCheckResult onlineCheckResult = validateInOISM();

			int result = onlineCheckResult.getMcCheckResultRaw();
			Integer tag_2005 = onlineCheckResult.getMcCheckResultRaw();
			Integer tag_2109 = onlineCheckResult.getPlannedStatusCheckResult();
			Integer tag_2105 = onlineCheckResult.getProcessingResult();

			// The result text is replaced only when all three tags (2005, 2109 and 2105) are
			// present.
			if (ObjectUtils.allNotNull(tag_2005, tag_2109, tag_2105)) {
				LOG.info("Результаты обработки запроса (тэг 2005): {} {}", tag_2005, CheckResult.getRequestResultMessage(
						tag_2005, tag_2109, true));
				LOG.info("Код обработки запроса (тэг 2105): {} «{}»", tag_2105, CheckResult.getRequestCodeMessage(tag_2105));
				LOG.info("Сведения о статусе товара (тэг 2109): {} «{}»", tag_2109, CheckResult.getStatusMessage(tag_2109));
				validateResult = CheckResult.getRequestResultMessage(tag_2005, tag_2109, false);
			}

			// Decides by bits of the raw check result as tested by BytesUtils.hasBit. With bit 2
			// clear, the code is rejected outright. With bit 2 set and bit 3 clear, a non-blocking
			// warning is thrown. A positive 2105 code raises a CashException. Otherwise the text
			// is returned.
			if (!BytesUtils.hasBit(result, 2)) {
				throw new MarkCodeValidationException(CheckResult.getCheckResultMessage(result, checkReason, true), true);
			} else if (tag_2005 != null && tag_2109 != null && BytesUtils.hasBit(result, 2) && !BytesUtils.hasBit(result, 3)) {
				throw new MarkCodeValidationException(CheckResult.getRequestResultWarnMessage(tag_2005, tag_2109), false);
			} else if (tag_2105 != null && tag_2105 > 0) {
				throw new CashException(CheckResult.getRequestCodeMessage(tag_2105));
			}
		}
		return validateResult;
	}

	private OnlineCheckResult validateInOISM() {
		// Polls every 500 ms for up to 11 seconds. On expiry, validation is aborted on the device
		// before the exception, so the printer is not left waiting on this mark.
		Timer expireTimer = Timer.of(Duration.ofSeconds(11));
		ResultMarkingCodeResponse onlineCheckResult = connector.getOnlineCheckResult();
		while (!onlineCheckResult.isCompleted()) {
			if (expireTimer.isExpired()) {
				connector.abortValidatingMarkCode();
				throw new CashException("Превышено время ожидания проверки КМ");
			}
			ThreadUtils.sleep(Duration.ofMillis(500L));
			onlineCheckResult = connector.getOnlineCheckResult();
		}
		// Only a zero online result is accepted. Any other value fails with the device's
		// description as a blocking error.
		if (onlineCheckResult.getOnlineCheck().getResult() != 0) {
			throw new MarkCodeValidationException(onlineCheckResult.getOnlineCheck().getDescription(), true);
		}
		return onlineCheckResult.getOnlineCheck();
	}

	@Override
	public int acceptMarkCode() {
		// Returns the raw check result that the connector reports for the accepted code.
		return connector.acceptMarkCode().getMcCheckResultRaw();
	}

	@Override
	public void clearMarkCodes() {
		// Also invoked when a template's "fiscal" section is reached in printDocumentSections.
		connector.clearMarkCodes();
	}

}
