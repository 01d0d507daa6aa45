package ru.vallera.pos.techprocess;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.lottery.LotteryConst;
import ru.cynelin.lottery.LotteryService;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.formatters.Pattern;
import ru.vallera.cards.common.CardTypes;
import ru.vallera.pos.CashException;
import ru.vallera.pos.InventoryOperationType;
import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.BankAsync;
import ru.vallera.pos.bank.datastruct.BankReportDocument;
import ru.vallera.pos.bank.datastruct.ServiceBankOperation;
import ru.vallera.pos.cashdrawer.CashDrawerModule;
import ru.vallera.pos.catalog.BankNoteEntity;
import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.catalog.CurrencyEntity;
import ru.vallera.pos.catalog.ProductBaseInfo;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckServiceAsync;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.DepartReport;
import ru.vallera.pos.check.ChecksHandlerListener;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.IntroductionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.check.ReportShiftEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.check.WithdrawalEntity;
import ru.vallera.pos.check.exception.IncorrectSearchStringException;
import ru.vallera.pos.check.exception.RefundIncorrectPurchaseException;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.LastDocumentData;
import ru.vallera.pos.fiscalprinter.Report;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CheckType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CorrectionType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DepartmentReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FullCheckCopy;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Payment;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SlipsContainer;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TransactionData;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.loyal.Loyal;
import ru.vallera.pos.loyal.LoyalAsync;
import ru.vallera.pos.loyal.LoyalAsyncImpl;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.pos.payments.PaymentType;
import ru.vallera.pos.payments.PostPaymentEntity;
import ru.vallera.pos.payments.PrePaymentEntity;
import ru.vallera.pos.registry.RegistryInfo;
import ru.vallera.pos.scale.ScaleAsync;
import ru.vallera.pos.services.ServicesServiceAsync;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.transport.TransportMessageType;
import ru.vallera.pos.user.Right;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.pos.user.UserServiceAsync;
import ru.vallera.pos.user.exception.AccessTimeUserException;
import ru.vallera.setretailx.cash.CashVO;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.wsclient.cards.present.PresentCardInformationVO;

/**
 * Техпроцесс кассы: смены, внесения и изъятия, X- и Z-отчеты через фискальный регистратор,
 * операции с текущим чеком через CheckService и рассылка событий через TechProcessEvents.
 * Операции выполняются синхронно; при ошибке слушатель решает, повторять ли операцию.
 * Методы старого API, которых не вызывает ни один сценарий, бросают UnsupportedOperationException.
 */
public class TechProcessImpl implements TechProcessInterface {

	private static final Logger LOG = LoggerFactory.getLogger(TechProcessImpl.class);

	/** Номер секции, по которой регистрируются чеки. */
	static final long SECTION_NUMBER = 1L;

	/** С этой даты ставка НДС 20% заменяется на 22%. */
	static final LocalDate TAX_22_DATE = LocalDate.of(2026, 1, 1);

	/** Через сколько ожидания блокировки сообщать, что ждать придется долго, мс. */
	static final long LOCK_LONG_WAIT = 500;

	private final FiscalPrinter fiscalPrinter;
	private final CheckServiceImpl checkService;
	private final TechProcessEvents events;

	/** Блокировка операций с чеком: ее берет и кассир, и внешняя система; снимает любой поток. */
	private final Semaphore operationLock = new Semaphore(1);

	public TechProcessImpl(FiscalPrinter fiscalPrinter, CheckServiceImpl checkService, TechProcessEvents events) {
		this.fiscalPrinter = fiscalPrinter;
		this.checkService = checkService;
		this.events = events;
	}

	private static UnsupportedOperationException unsupported(String method) {
		return new UnsupportedOperationException("TechProcessInterface." + method + " is not implemented by TechProcessImpl");
	}

	private FiscalPrinterPlugin plugin() {
		FiscalPrinterPlugin plugin = fiscalPrinter.getProvider();
		if (plugin == null || !fiscalPrinter.isConnected()) {
			throw new FiscalPrinterException("Нет связи с фискальным регистратором");
		}
		return plugin;
	}

	private Cashier cashier() {
		UserEntity user = events.getCurrentUser();
		return user != null ? new Cashier(user) : Cashier.getDefault();
	}

	private ShiftEntity openedShift() {
		ShiftEntity shift = checkService.getShift();
		if (shift == null) {
			throw new CashException("Смена не открыта");
		}
		return shift;
	}

	@Override
	public CheckService getCheckService() {
		return checkService;
	}

	@Override
	public TechProcessEvents getTechProcessEvents() {
		return events;
	}

	@Override
	public PurchaseEntity getCheck() {
		return checkService.getCheck();
	}

	@Override
	public PurchaseEntity getCheckWithNumber() {
		return checkService.getCheckWithNumber();
	}

	@Override
	public boolean isShiftOpen() {
		return checkService.isShiftOpened();
	}

	@Override
	public ShiftEntity getShift() {
		return checkService.getShift();
	}

	@Override
	public UserEntity getCurrentUser() {
		return events.getCurrentUser();
	}

	@Override
	public StatePurchase getPurchaseState() {
		return checkService.getCurrentPurchaseEntry().getState();
	}

	// ------------------------------------------ состояние техпроцесса

	/** Модуль расчета скидок (встроенная лояльность), если он есть. */
	private static Optional<Loyal> loyal() {
		return VikiBundleManager.getBeanOptional(Loyal.class);
	}

	@Override
	public void goToWaitGoods() {
		PurchaseEntity purchase = checkService.getCheck();
		if (purchase != null) {
			loyal().ifPresent(loyal -> loyal.cancelDiscount(purchase));
		}
		checkService.setState(StatePurchase.WAIT_GOODS);
	}

	/** Скидки на текущий чек: на возврат - скидки чека продажи. */
	private void doDiscount() {
		PurchaseEntity purchase = checkService.getCheck();
		if (purchase != null) {
			loyal().ifPresent(loyal -> {
				if (purchase.isReturn()) {
					loyal.doDiscountForReturn(purchase);
				} else {
					loyal.doDiscount(purchase);
				}
			});
		}
	}

	@Override
	public void goToDiscounts() {
		doDiscount();
		checkService.setState(StatePurchase.DISCOUNT);
	}

	@Override
	public void goToDiscountsForDefer() {
		doDiscount();
		checkService.setState(StatePurchase.DISCOUNT);
	}

	@Override
	public void goToPayments() {
		checkService.setState(StatePurchase.PAYMENTS);
	}

	@Override
	public void lockOperation(Runnable onLongWait, Runnable onLocked) {
		try {
			if (!operationLock.tryAcquire(LOCK_LONG_WAIT, TimeUnit.MILLISECONDS)) {
				onLongWait.run();
				operationLock.acquire();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new CashException("Ожидание блокировки операций прервано", e);
		}
		onLocked.run();
	}

	@Override
	public synchronized void unlockOperation() {
		if (operationLock.availablePermits() == 0) {
			operationLock.release();
		}
	}

	@Override
	public boolean isOperationLocked() {
		return operationLock.availablePermits() == 0;
	}

	// ------------------------------------------ позиции и оплаты

	@Override
	public boolean addPosition(PositionEntity position, InsertType insertType) throws Exception {
		checkService.addPosition(position, 0, true, insertType);
		PurchaseEntity purchase = checkService.getCheck();
		if (purchase.isReturn()) {
			events.eventAddReturnPosition(purchase, position);
		} else {
			events.eventAddPosition(purchase, position);
		}
		return true;
	}

	@Override
	public void changePosition(PositionEntity position) {
		checkService.changePosition(position);
		events.eventChangePositionQuantity(checkService.getCheck(), position);
	}

	@Override
	public void deletePosition(PositionEntity position) throws CashException {
		PurchaseEntity purchase = checkService.getCheck();
		Long number = position.getNumber();
		checkService.deletePosition(position, number == null ? 0 : number.intValue());
		events.eventDeletePosition(purchase, position);
	}

	@Override
	public void addPayment(PaymentEntity payment) throws Exception {
		checkService.addPayment(payment, 0);
	}

	@Override
	public void removePayment(PaymentEntity payment) {
		checkService.removePayment(payment);
	}

	@Override
	public CustomerDisplayPaymentType[] getAvailablePaymentTypes() {
		List<CustomerDisplayPaymentType> types = new ArrayList<>();
		types.add(CustomerDisplayPaymentType.CASH);
		if (VikiBundleManager.getBean(Bank.class) != null) {
			types.add(CustomerDisplayPaymentType.CASHLESS);
		}
		if (VikiBundleManager.getBean(PaymentSystem.class) != null) {
			types.add(CustomerDisplayPaymentType.QR_CODE);
		}
		return types.toArray(new CustomerDisplayPaymentType[0]);
	}

	// ------------------------------------------ чек

	/** Фискальный индекс вида оплаты: 0 - наличные, 13 - предоплата, 14 - постоплата, 1 - безналичные. */
	static int fiscalIndex(PaymentEntity payment) {
		if (payment instanceof CashPaymentEntity) {
			return 0;
		}
		if (payment instanceof PrePaymentEntity) {
			return 13;
		}
		if (payment instanceof PostPaymentEntity) {
			return 14;
		}
		return 1;
	}

	/** Фискальный документ чека по покупке. */
	Check buildCheck(PurchaseEntity purchase) {
		return buildCheck(purchase, (p, cashier) -> new Check(p, cashier, SECTION_NUMBER));
	}

	/** Документ чека по покупке (чек или его полная копия) с оплатами. */
	private <T extends Check> T buildCheck(PurchaseEntity purchase, BiFunction<PurchaseEntity, Cashier, T> document) {
		if (purchase.getShift() == null) {
			purchase.setShift(openedShift());
		}
		if (purchase.getNumber() == null && purchase == checkService.getCheck()) {
			checkService.getCheckWithNumber();
		}
		T check = document.apply(purchase, cashier());
		// признак расчета: чек по покупке знает только приход и возврат прихода; расход и коррекция (прихода или расхода) берут его из вида покупки
		if (purchase.isOutflow() || purchase.getPurchaseType() == PurchaseType.CORRECTION_OUTFLOW) {
			check.setType(purchase.isRefund() ? CheckType.OUTFLOW_REFUND : CheckType.OUTFLOW);
		} else if (purchase.isCorrection()) {
			check.setType(purchase.isRefund() ? CheckType.INFLOW_REFUND : CheckType.INFLOW);
		}
		check.setSettlementType(purchase.getSettlementType());
		check.setTaxMode(purchase.getTaxMode());
		// доп. реквизит чека и покупатель-юрлицо из диалогов продажи
		check.setAdditionalRequisiteName(purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME));
		check.setAdditionalRequisiteValue(purchase.getExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE));
		check.setLegalEntityName(purchase.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_NAME));
		check.setLegalEntityInn(purchase.getExtData(PurchaseExtDataKey.LEGAL_ENTITY_INN));
		for (PaymentEntity payment : purchase.getPayments()) {
			Payment line = new Payment(payment.getPaymentType(), payment.isContainsChange());
			line.setIndexPayment(fiscalIndex(payment));
			line.setSum(payment.getSumPay() == null ? 0L : payment.getSumPay());
			check.getPayments().add(line);
		}
		// квитанции оператора к проданным лотерейным билетам печатаются с чеком, если так указано в настройках лотерей
		List<TransactionData> lotterySlips = LotteryConst.getLotteryPositions(purchase, position -> position.getSlip() != null).stream()
				.map(position -> new TransactionData(List.of(position.getSlip()))).toList();
		if (!lotterySlips.isEmpty() && VikiBundleManager.getBeanOptional(LotteryService.class).map(LotteryService::isPrintSlip).orElse(false)) {
			SlipsContainer container = new SlipsContainer();
			container.setSlips(lotterySlips);
			check.setCheckSlipsContainer("lottery", container);
		}
		// чек коррекции: вид, дата и номер основания и доп. реквизит из диалога коррекции
		if (purchase.isCorrection()) {
			check.setCorrection(true);
			check.setCorrectionType(CorrectionType.valueOf(purchase.getExtData(PurchaseExtDataKey.CORRECTION_TYPE)));
			check.setCorrectionDate(LocalDate.parse(purchase.getExtData(PurchaseExtDataKey.CORRECTION_DATE), Pattern.DDMMYYYY_dots.formatter()));
			check.setCorrectionNumber(purchase.getExtData(PurchaseExtDataKey.CORRECTION_NUMBER));
			check.setCorrectionAddRequisite(purchase.getExtData(PurchaseExtDataKey.CORRECTION_ADD_REQUISITE));
		}
		return check;
	}

	@Override
	public void fiscalizeCheck(PurchaseEntity purchase) {
		if (!purchase.isTotalPaid()) {
			throw new CashException("Чек оплачен не полностью");
		}
		if (purchase.getNumber() == null && purchase == checkService.getCheck()) {
			checkService.getCheckWithNumber();
		}
		// время чека уходит и в ЕГАИС
		purchase.setDateCommit(new Date());
		sendToEgais(purchase, false);
		Check check = buildCheck(purchase);
		String docNum = fiscalPrinter.printCheck(check, null, null);
		purchase.setFiscalDocNum(docNum);
		purchase.setFiscalDocumentSign(check.getFiscalDocumentSign());
		purchase.setCheckStatus(CheckStatus.Registered);
		// служебные документы покупки (слип ЕГАИС) печатаются за чеком
		purchase.getServiceDocs().forEach(fiscalPrinter::printServiceDocument);
		loyal().ifPresent(loyal -> loyal.confirmDiscount(purchase));
		events.eventPurchaseEnd(purchase);
	}

	/**
	 * Чек с алкоголем уходит в ЕГАИС, где включена регистрация продаж (аннулированный - отменой, если продажа
	 * была отправлена); подпись и ссылка ЕГАИС остаются в чеке для печати.
	 */
	private static void sendToEgais(PurchaseEntity purchase, boolean cancel) {
		VikiBundleManager.getBeanOptional(EgaisBridge.class).ifPresent(egais -> egais.sendPurchase(purchase, cancel));
	}

	@Override
	public void saveCheck(PurchaseEntity purchase) {
		checkService.saveCheck(purchase, 0);
	}

	@Override
	public void cancelCheck() {
		PurchaseEntity purchase = checkService.getCheck();
		if (purchase == null) {
			return;
		}
		events.eventPurchaseStartAnnul(purchase);
		loyal().ifPresent(loyal -> loyal.cancelDiscount(purchase));
		sendToEgais(purchase, true);
		checkService.cancelCheck(purchase);
		events.eventPurchaseAnnul(purchase);
	}

	@Override
	public void deferCheck(PurchaseEntity purchase) {
		events.eventPurchaseStartDefer(purchase);
		checkService.deferCheck(purchase, 0);
		events.eventPurchaseDefer(purchase);
	}

	@Override
	public void printCheckCopy(PurchaseEntity purchase) {
		Check check = buildCheck(purchase);
		// копию печатает ККТ: документ из ФН с номером, который получила покупка
		if (StringUtils.isNumeric(purchase.getFiscalDocNum())) {
			check.setFiscalDocumentNumber(Long.parseLong(purchase.getFiscalDocNum()));
		}
		fiscalPrinter.printCheckCopy(check, null);
	}

	/** Вторая (нефискальная) копия закрытого чека, например со слипами внутри. */
	@Override
	public void printSecondCheck(PurchaseEntity purchase) {
		Check check = buildCheck(purchase);
		check.setSecondCopy(true);
		fiscalPrinter.printCheck(check, null, null);
	}

	/**
	 * Нефискальный документ отложенного чека. Признак оплаты (paid) в фискальном документе
	 * не передается: у Check нет для него поля.
	 */
	@Override
	public void printDeferCheck(PurchaseEntity purchase, boolean paid, boolean printCopy) {
		Check check = buildCheck(purchase);
		check.setDefer(true);
		check.setCopy(printCopy);
		check.setNotPrintCheck(!purchase.isPrintDocument());
		fiscalPrinter.printCheck(check, null, null);
	}

	@Override
	public void printCorrection(Correction correction) {
		plugin().printCorrection(correction);
	}

	@Override
	public void printFullCheckCopy(PurchaseEntity purchase) throws FiscalPrinterException {
		fiscalPrinter.printFullCheckCopy(buildCheck(purchase, (p, cashier) -> new FullCheckCopy(p, cashier, SECTION_NUMBER)), null);
	}

	/** Отчет о текущем состоянии расчетов формирует ФН: его печатает плагин ФР. */
	@Override
	public void printCurrentFNReport() {
		plugin().printCurrentFNReport(cashier());
	}

	/** Отчет по отделам печатается служебным документом: продажи, возвраты и выручка каждого отдела и итог. */
	@Override
	public void printDepartReport(DepartReport departReport) {
		List<String> lines = new ArrayList<>();
		lines.add("ОТЧЕТ ПО ОТДЕЛАМ");
		lines.add("Смена " + departReport.getShiftNum());
		long total = 0;
		for (DepartmentReport depart : departReport.getRecords()) {
			lines.add("Отдел " + depart.getDepartNumber());
			lines.add("Продажи: " + depart.getCountSale() + ", " + BigDecimalConverter.convertMoneyToText(depart.getSumSale()));
			lines.add("Возвраты: " + depart.getCountReturn() + ", " + BigDecimalConverter.convertMoneyToText(depart.getSumReturn()));
			lines.add("Выручка: " + BigDecimalConverter.convertMoneyToText(depart.getTotal()));
			total += depart.getTotal();
		}
		lines.add("ИТОГО: " + BigDecimalConverter.convertMoneyToText(total));
		fiscalPrinter.printServiceDocument(new SimpleServiceDocument(lines, departReport));
	}

	/**
	 * Документ вскрытия тары печатается нефискальным документом и закрывается. Тара, которая стояла на
	 * кранах позиций со списанием остатка, передается onOpened (для документа вывода из оборота) до
	 * закрытия: если onOpened не выполнен, документ остается текущим и его можно напечатать снова.
	 */
	@Override
	public void printTareOpenDocument(PurchaseEntity purchase, Consumer<List<TareData>> onOpened) {
		List<TareData> writtenOff = new ArrayList<>();
		VikiBundleManager.getBeanOptional(CatalogService.class).ifPresent(catalog -> purchase.getPositions().stream()
				.filter(p -> p.getTap() != null && p.isWriteOffRest()).map(p -> catalog.getOpenedTare(p.getTap()))
				.filter(Objects::nonNull).forEach(writtenOff::add));
		Check check = buildCheck(purchase);
		check.setTareOpen(true);
		check.setNotPrintCheck(!purchase.isPrintDocument());
		String docNum = fiscalPrinter.printCheck(check, null, null);
		if (!writtenOff.isEmpty()) {
			onOpened.accept(writtenOff);
		}
		purchase.setFiscalDocNum(docNum);
		purchase.setFiscalDocumentSign(check.getFiscalDocumentSign());
		purchase.setCheckStatus(CheckStatus.Registered);
		purchase.setDateCommit(new Date());
		checkService.saveCheck(purchase, 0);
		VikiBundleManager.getBeanOptional(StartCatalogService.class).ifPresent(catalog -> catalog.saveOpenedTares(purchase));
	}

	/** Переводит позиции текущего чека со ставки НДС 20% на 22% (с 2026 года). */
	@Override
	public void switchTax22() {
		PurchaseEntity purchase = checkService.getCheck();
		if (purchase == null || LocalDate.now().isBefore(TAX_22_DATE)) {
			return;
		}
		for (PositionEntity position : purchase.getPositions()) {
			if (position.getTax() == Tax.NDS_20) {
				position.setTax(Tax.NDS_22);
			} else if (position.getTax() == Tax.NDS_20_CALCULATED) {
				position.setTax(Tax.NDS_22_CALCULATED);
			}
		}
	}

	// ------------------------------------------ смена

	@Override
	public void openShift(DefaultScenarioListener listener, boolean printDocument) {
		repeat(listener, "Unable to open shift", () -> {
			FiscalPrinterPlugin plugin = plugin();
			plugin.openShift(cashier(), printDocument);
			Date now = new Date();
			ShiftEntity shift = new ShiftEntity();
			shift.setNumShift(plugin.getShiftNumber());
			shift.setCashNum(plugin.getCashNumber());
			shift.setFiscalNum(fiscalPrinter.getRegNum());
			shift.setEklzNum(fiscalPrinter.getEklzNum());
			if (fiscalPrinter.getProperties() != null) {
				shift.setShopIndex(fiscalPrinter.getProperties().getShopIndex());
			}
			shift.setShiftCreate(now);
			shift.setShiftOpen(now);
			// наличность в кассе на открытие смены (экран смены показывает ее как сумму на начало)
			Long cash = fiscalPrinter.getCurrentCash();
			shift.setSumCashBegin(cash != null ? cash : 0L);
			checkService.openShift(shift, null);
		});
	}

	/** Выполняет операцию и сообщает слушателю, что она выполнена; при ошибке слушатель решает, повторить ли ее. */
	private static void repeat(DefaultScenarioListener listener, String error, Runnable operation) {
		while (true) {
			try {
				operation.run();
				listener.finish();
				return;
			} catch (RuntimeException e) {
				LOG.error(error, e);
				if (!listener.errorTryRepeat(e)) {
					return;
				}
			}
		}
	}

	@Override
	public void closeShift(CloseShiftListener listener, boolean auto, boolean printDocument) {
		Set<String> created = new LinkedHashSet<>();
		ShiftCounters counters = null;
		boolean reportKept = false;
		while (true) {
			try {
				ShiftEntity shift = openedShift();
				for (Map.Entry<String, WithdrawalEntity> withdrawal : listener.requireCashOut().entrySet()) {
					if (!created.contains(withdrawal.getKey())) {
						listener.setStatus(DocumentType.CASH_OUT);
						doCashOut(withdrawal.getValue());
						created.add(withdrawal.getKey());
					}
				}
				listener.setStatus(DocumentType.Z_REPORT);
				if (!created.contains("z_report")) {
					counters = fiscalPrinter.getShiftCounters();
					if (printDocument) {
						fiscalPrinter.printZReport(report(shift).setZReport(true), null, null);
					} else {
						plugin().printZReport(report(shift).setZReport(true), false);
					}
					created.add("z_report"); // имя, по которому слушатель закрытия смены узнает напечатанный Z-отчет
				}
				if (!reportKept) {
					keepReport(shift, counters, true);
					reportKept = true;
				}
				bankDailyLog(listener, created);
				checkService.closeShift(shift);
				listener.finish(created);
				return;
			} catch (CashException e) {
				LOG.error("Unable to close shift", e);
				if (listener.errorTryRepeat(created, true, e) != CloseShiftErrorRepeatState.REPEAT) {
					return;
				}
			}
		}
	}

	/**
	 * Сверка итогов банковского терминала после Z-отчета, слипы печатаются. При ошибке слушатель решает: повторить
	 * сверку или закрыть смену без нее (Z-отчет уже напечатан).
	 */
	private void bankDailyLog(CloseShiftListener listener, Set<String> created) {
		Bank bank = VikiBundleManager.getBean(Bank.class);
		if (bank == null || !bank.isEnabled() || !bank.isDailyLog()) {
			return;
		}
		while (true) {
			try {
				for (List<String> slip : bank.dailyLog(listener)) {
					if (!slip.isEmpty()) {
						fiscalPrinter.printBankReportDocument(new BankReportDocument(slip));
					}
				}
				created.add("BankDailyLog"); // имя, по которому слушатель закрытия смены узнает сделанную сверку итогов
				return;
			} catch (CashException e) {
				LOG.error("Unable to make bank daily log", e);
				if (listener.errorTryRepeat(created, true, e) != CloseShiftErrorRepeatState.REPEAT) {
					return;
				}
			}
		}
	}

	private Report report(ShiftEntity shift) {
		Report report = new Report();
		report.setCashier(cashier());
		report.setShiftNum(shift.getNumShift());
		report.setFiscalNum(shift.getFiscalNum());
		report.setEklzNum(shift.getEklzNum());
		report.setShiftCreate(shift.getShiftCreate());
		return report;
	}

	@Override
	public void XReport(DefaultScenarioListener listener) {
		repeat(listener, "Unable to print X report", () -> {
			ShiftEntity shift = openedShift();
			Report report = report(shift);
			report.setXReport(true);
			ShiftCounters counters = fiscalPrinter.getShiftCounters();
			fiscalPrinter.printXReport(report, null);
			keepReport(shift, counters, false);
		});
	}

	/**
	 * Отчет смены остается документом кассы, который уходит в Кабинет и в ERP: счетчики смены, которые ККТ сообщила
	 * перед отчетом, наличные на начало смены, у Z-отчета - его номер ФД и фискальный признак (X-отчет ФН не регистрирует).
	 */
	private void keepReport(ShiftEntity shift, ShiftCounters counters, boolean zReport) {
		ReportShiftEntity report = new ReportShiftEntity();
		report.setReportZ(zReport);
		report.setSumCashBegin(shift.getSumCashBegin());
		report.setSumCashEnd(counters.getSumCashEnd());
		report.setCountCashIn(counters.getCountCashIn());
		report.setCountCashOut(counters.getCountCashOut());
		report.setCountCashPurchase(counters.getCountCashPurchase());
		report.setCountCashlessPurchase(counters.getCountCashlessPurchase());
		report.setSumCashPurchase(counters.getSumCashPurchase());
		report.setSumCashlessPurchase(counters.getSumCashlessPurchase());
		report.setSumPurchase(counters.getSumSale());
		report.setCountCashReturn(counters.getCountCashReturn());
		report.setCountCashlessReturn(counters.getCountCashlessReturn());
		report.setSumCashReturn(counters.getSumCashReturn());
		report.setSumCashlessReturn(counters.getSumCashlessReturn());
		report.setSumReturn(counters.getSumReturn());
		String docNum = null;
		if (zReport) {
			LastDocumentData fd = plugin().getLastDocumentData();
			report.setFiscalDocumentNumber(fd.getFiscalDocumentNumber());
			report.setFiscalDocumentSign(fd.getFiscalDocumentSign());
			docNum = String.valueOf(fd.getFiscalDocumentNumber());
		}
		commitDocument(report, docNum);
		checkService.saveReportShift(report);
	}

	// ------------------------------------------ внесение и изъятие

	private Money money(InventoryOperationType type, long value) {
		ShiftEntity shift = openedShift();
		Money money = new Money();
		money.setOperationType(type);
		money.setSumCoins(value);
		money.setCashier(cashier());
		money.setShiftNum(shift.getNumShift());
		money.setFiscalNum(shift.getFiscalNum());
		money.setEklzNum(shift.getEklzNum());
		if (shift.getCashNum() != null) {
			money.setPosId(shift.getCashNum());
		}
		return money;
	}

	@Override
	public void cashIn(CashInScenarioListener listener) {
		IntroductionEntity introduction = listener.requireIntroduction();
		repeat(listener, "Unable to make cash introduction", () -> {
			long value = introduction.getValue() == null ? 0L : introduction.getValue();
			events.eventCashInStart();
			String docNum = fiscalPrinter.printMoneyDocument(money(InventoryOperationType.CASH_IN, value), null, null);
			commitDocument(introduction, docNum);
			checkService.addIntroduction(introduction);
			events.eventCashInFinished(value);
		});
	}

	@Override
	public void cashOut(CashOutScenarioListener listener) {
		WithdrawalEntity withdrawal = listener.requireWithdrawals();
		repeat(listener, "Unable to make cash withdrawal", () -> doCashOut(withdrawal));
	}

	private void doCashOut(WithdrawalEntity withdrawal) {
		long value = withdrawal.getValue() == null ? 0L : withdrawal.getValue();
		events.eventCashOutStart();
		String docNum = fiscalPrinter.printMoneyDocument(money(InventoryOperationType.CASH_OUT, value), null, null);
		commitDocument(withdrawal, docNum);
		checkService.addWithdrawal(withdrawal);
		events.eventCashOutFinished(value);
	}

	private void commitDocument(DocumentEntity document, String docNum) {
		Date now = new Date();
		if (document.getDateCreate() == null) {
			document.setDateCreate(now);
		}
		document.setDateCommit(now);
		document.setFiscalDocNum(docNum);
		document.setShift(checkService.getShift());
	}

	// ------------------------------------------ не вызываются сценариями

	@Override
	public boolean isNeedCashOut() {
		throw unsupported("isNeedCashOut");
	}

	@Override
	public boolean checkUserRight(Right right) {
		throw unsupported("checkUserRight");
	}

	@Override
	public Long getCurrentCash() {
		throw unsupported("getCurrentCash");
	}

	@Override
	public PurchaseEntity getCheckOrNextCheckStub(boolean nextCheckStub) {
		throw unsupported("getCheckOrNextCheckStub");
	}

	@Override
	public boolean isDrawerMustClose() {
		throw unsupported("isDrawerMustClose");
	}

	@Override
	public Integer getCurrentCheckNum() {
		throw unsupported("getCurrentCheckNum");
	}

	@Override
	public PurchaseEntity getCheck(int num) {
		throw unsupported("getCheck");
	}

	@Override
	public CashDrawerModule getDrawerModule() {
		throw unsupported("getDrawerModule");
	}

	@Override
	public @Deprecated void error() {
		throw unsupported("error");
	}

	@Override
	public void error(String errOpCode) {
		throw unsupported("error");
	}

	@Override
	public String getFiscalPrinterInitialState() {
		throw unsupported("getFiscalPrinterInitialState");
	}

	@Override
	public String getShiftSyncState() {
		throw unsupported("getShiftSyncState");
	}

	@Override
	public Long getPaymentSum() {
		throw unsupported("getPaymentSum");
	}

	@Override
	public Long getSurchargeValue() {
		throw unsupported("getSurchargeValue");
	}

	@Override
	public Map<String,ProductConfig> getProductConfigs() {
		throw unsupported("getProductConfigs");
	}

	@Override
	public Map<String,PaymentType> getPaymentTypes() {
		throw unsupported("getPaymentTypes");
	}

	@Override
	public List<PaymentType> getSortedPaymentTypes() {
		throw unsupported("getSortedPaymentTypes");
	}

	@Override
	public boolean isPaymentAllowed(String paymentType) {
		throw unsupported("isPaymentAllowed");
	}

	@Override
	public List<PaymentType> getSortedPaymentTypesForPaymentContainer() {
		throw unsupported("getSortedPaymentTypesForPaymentContainer");
	}

	@Override
	public ProductConfig getProductConfig(String name) {
		throw unsupported("getProductConfig");
	}

	@Override
	public boolean isShiftMustClose() {
		throw unsupported("isShiftMustClose");
	}

	@Override
	public UserServiceAsync getUserModule() {
		throw unsupported("getUserModule");
	}

	@Override
	public List<PositionEntity> getLastPositions(long posCount) {
		throw unsupported("getLastPositions");
	}

	@Override
	public boolean isUserLoginBarcode(String barcode) {
		throw unsupported("isUserLoginBarcode");
	}

	@Override
	public BankNoteEntity getMaxBankNote() {
		throw unsupported("getMaxBankNote");
	}

	@Override
	public ShiftCounters getFiscalShiftCounters() throws FiscalPrinterException {
		throw unsupported("getFiscalShiftCounters");
	}

	@Override
	public Long getTransNumber() {
		throw unsupported("getTransNumber");
	}

	@Override
	public Bank getBankModule() {
		throw unsupported("getBankModule");
	}

	@Override
	public CurrencyEntity getCurrency() {
		throw unsupported("getCurrency");
	}

	@Override
	public BankAsync getBank() {
		throw unsupported("getBank");
	}

	@Override
	public BankNoteEntity[] getAllBanknotes() {
		throw unsupported("getAllBanknotes");
	}

	@Override
	public ProductEntity searchProduct(String code) throws Exception {
		throw unsupported("searchProduct");
	}

	@Override
	public void setCashState(StateCash state, VoidCallback callback) {
		throw unsupported("setCashState");
	}

	@Override
	public UserEntity userLogin(UserEntity user) throws AccessTimeUserException {
		throw unsupported("userLogin");
	}

	@Override
	public void userLogin(UserEntity user, TechProcessServiceAsync.UserLogin callback) {
		throw unsupported("userLogin");
	}

	@Override
	public Right[] getLastCheckedUserRights() {
		throw unsupported("getLastCheckedUserRights");
	}

	@Override
	public CurrencyEntity[] getAllCurrencies() {
		throw unsupported("getAllCurrencies");
	}

	@Override
	public void eventTransportMessageReceived(TransportMessageType messageEntity) {
		throw unsupported("eventTransportMessageReceived");
	}

	@Override
	public Long getCheckSum(PositionEntity position) {
		throw unsupported("getCheckSum");
	}

	@Override
	public void refund(PurchaseEntity refundCheck, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("refund");
	}

	@Override
	public boolean checkScaleModuleState() {
		throw unsupported("checkScaleModuleState");
	}

	@Override
	public void confirmWeightChange() {
		throw unsupported("confirmWeightChange");
	}

	@Override
	public ServicesServiceAsync getServicesModule() {
		throw unsupported("getServicesModule");
	}

	@Override
	public int getMaxCharRow() {
		throw unsupported("getMaxCharRow");
	}

	@Override
	public Long getPaymentRefundAvailable(PaymentEntity payment) {
		throw unsupported("getPaymentRefundAvailable");
	}

	@Override
	public void addPaymentTransaction(PaymentTransactionEntity paymentTransaction) throws Exception {
		throw unsupported("addPaymentTransaction");
	}

	@Override
	public void printSlips(List<List<String>> slips, VoidCallback callback) {
		throw unsupported("printSlips");
	}

	@Override
	public void userLogout(VoidCallback callback) {
		throw unsupported("userLogout");
	}

	@Override
	public void cancelCheck(PurchaseEntity check, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("cancelCheck");
	}

	@Override
	public void validationErrorResolve(boolean isErrorInCheck, ShiftEntity shift, boolean isNotPrintedOneMoreCheck, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("validationErrorResolve");
	}

	@Override
	public boolean isPrinterFC4006Connected() {
		throw unsupported("isPrinterFC4006Connected");
	}

	@Override
	public ScaleAsync getScale() {
		throw unsupported("getScale");
	}

	@Override
	public void searchCheckForRefund(String cardNumber, TechProcessServiceAsync.GetCheckSearch callback) {
		throw unsupported("searchCheckForRefund");
	}

	@Override
	public PurchaseEntity getCheckForRefund(PurchaseEntity check) throws Exception {
		throw unsupported("getCheckForRefund");
	}

	@Override
	public void refund(PurchaseEntity check) throws Exception {
		throw unsupported("refund");
	}

	@Override
	public void refundAll(PurchaseEntity check) throws Exception {
		throw unsupported("refundAll");
	}

	@Override
	public List<PaymentEntity> getCollapsedPayments(PurchaseEntity check) {
		throw unsupported("getCollapsedPayments");
	}

	@Override
	public Integer getKeyLockPosition() {
		throw unsupported("getKeyLockPosition");
	}

	@Override
	public void confirm() {
		throw unsupported("confirm");
	}

	@Override
	public void deferCheck(PurchaseEntity check, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("deferCheck");
	}

	@Override
	public boolean useSubtotal() {
		throw unsupported("useSubtotal");
	}

	@Override
	public boolean searchCard(String cardNumber) throws Exception {
		throw unsupported("searchCard");
	}

	@Override
	public void fiscalizeCheck(PurchaseEntity refundCheck, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("fiscalizeCheck");
	}

	@Override
	public LoyalAsync getLoyaltyModule() {
		return loyal().<LoyalAsync>map(LoyalAsyncImpl::new).orElseThrow(() -> unsupported("getLoyaltyModule"));
	}

	@Override
	public void printFullCheckCopy(PurchaseEntity purchase, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("printFullCheckCopy");
	}

	@Override
	public void printCheckCopy(PurchaseEntity purchase, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("printCheckCopy");
	}

	@Override
	public void setDeferredCheck(PurchaseEntity check) throws Exception {
		throw unsupported("setDeferredCheck");
	}

	@Override
	public List<PositionEntity> getPositionsReturnAvailable() {
		throw unsupported("getPositionsReturnAvailable");
	}

	@Override
	public BankNoteEntity[] getAllBanknotes(CurrencyEntity curr) {
		throw unsupported("getAllBanknotes");
	}

	@Override
	public Double getCourse(CurrencyEntity curr) {
		throw unsupported("getCourse");
	}

	@Override
	public Double getCourse(String currCode) {
		throw unsupported("getCourse");
	}

	@Override
	public boolean isTaxInspectorMode() throws Exception {
		throw unsupported("isTaxInspectorMode");
	}

	@Override
	public RegistryInfo getRegistryInfo() {
		throw unsupported("getRegistryInfo");
	}

	@Override
	public boolean isServerOnline() {
		throw unsupported("isServerOnline");
	}

	@Override
	public void declareCashDrawer(WithdrawalEntity w, DefaultScenaryListener defScenListener) {
		throw unsupported("declareCashDrawer");
	}

	@Override
	public void cashOut(CashOutScenaryListener cashOutScenListener) {
		throw unsupported("cashOut");
	}

	@Override
	public PurchaseEntity getLastFiscalCheck() {
		throw unsupported("getLastFiscalCheck");
	}

	@Override
	public DocumentEntity getLastDocument() {
		throw unsupported("getLastDocument");
	}

	@Override
	public void sendNewCashRequest() throws Exception {
		throw unsupported("sendNewCashRequest");
	}

	@Override
	public void closeShift(CloseShiftListener closeShiftListener) {
		throw unsupported("closeShift");
	}

	@Override
	public Long getSurchargeValue(CurrencyEntity currency) {
		throw unsupported("getSurchargeValue");
	}

	@Override
	public Long getCashPaymentSum() {
		throw unsupported("getCashPaymentSum");
	}

	@Override
	public void searchShiftsByDate(Date currDate, CheckServiceAsync.GetShiftArray getShiftArray) {
		throw unsupported("searchShiftsByDate");
	}

	@Override
	public void searchDocument(String num, TechProcessServiceAsync.GetDocument getDocument) {
		throw unsupported("searchDocument");
	}

	@Override
	public void printZReportCopy(ShiftEntity shiftEntity, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("printZReportCopy");
	}

	@Override
	public void printCashInCopy(IntroductionEntity introductionEntity, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("printCashInCopy");
	}

	@Override
	public void printCashOutCopy(WithdrawalEntity withdrawalEntity, TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("printCashOutCopy");
	}

	@Override
	public void searchSalePurchasesByShift(ShiftEntity shiftEntity, CheckServiceAsync.GetChecks getChecks) {
		throw unsupported("searchSalePurchasesByShift");
	}

	@Override
	public PurchaseEntity getPurchaseFullData(PurchaseEntity purchaseEntity) {
		throw unsupported("getPurchaseFullData");
	}

	@Override
	public PurchaseEntity[] searchSalePurchasesByShiftWithoutDeps(ShiftEntity shiftEntity) {
		throw unsupported("searchSalePurchasesByShiftWithoutDeps");
	}

	@Override
	public void searchIntroductionsByShift(ShiftEntity shiftEntity, CheckServiceAsync.GetIntroductions getIntroductions) {
		throw unsupported("searchIntroductionsByShift");
	}

	@Override
	public void searchWithdrawalsByShift(ShiftEntity shiftEntity, CheckServiceAsync.GetWithdrawals getWithdrawals) {
		throw unsupported("searchWithdrawalsByShift");
	}

	@Override
	public List<Object[]> searchSaleGroups() {
		throw unsupported("searchSaleGroups");
	}

	@Override
	public ProductBaseInfo[] getProductsInSaleGroup(String groupData) {
		throw unsupported("getProductsInSaleGroup");
	}

	@Override
	public void cashIn(CashInScenaryListener cashInScenaryListener) {
		throw unsupported("cashIn");
	}

	@Override
	public void XReport(DefaultScenaryListener defListener) {
		throw unsupported("XReport");
	}

	@Override
	public void openShift(OpenShiftListener openShiftListener) {
		throw unsupported("openShift");
	}

	@Override
	public void printBankDailyLog(BankDailyReportListener listener, String bankData) {
		throw unsupported("printBankDailyLog");
	}

	@Override
	public void searchCheck(String qrCodeStr, TechProcessServiceAsync.GetCheckSearch getCheckSearch) {
		throw unsupported("searchCheck");
	}

	@Override
	public void searchCoupon(String cardNum, TechProcessServiceAsync.SearchCouponCallback callback) {
		throw unsupported("searchCoupon");
	}

	@Override
	public CardTypes getCouponType(String value) {
		throw unsupported("getCouponType");
	}

	@Override
	public boolean isCardExists(String values) {
		throw unsupported("isCardExists");
	}

	@Override
	public void searchCard(String cardNum, TechProcessServiceAsync.GetCardFound callback) {
		throw unsupported("searchCard");
	}

	@Override
	public void productNotFound(String code) {
		throw unsupported("productNotFound");
	}

	@Override
	public List<ProductBaseInfo> getGoodsByPrice(Long price, int offset, int limit) {
		throw unsupported("getGoodsByPrice");
	}

	@Override
	public List<ProductBaseInfo> getGoodsByItemLike(String nameGoods, int offset, int limit) {
		throw unsupported("getGoodsByItemLike");
	}

	@Override
	public List<ProductBaseInfo> getGoodsByNameLike(String nameGoods, int offset, int limit) {
		throw unsupported("getGoodsByNameLike");
	}

	@Override
	public void fiscalPrinterStop(TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("fiscalPrinterStop");
	}

	@Override
	public void fiscalPrinterStart(TechProcessServiceAsync.FiscalPrintCallback callback) {
		throw unsupported("fiscalPrinterStart");
	}

	@Override
	public void sendCashToRepair(TechProcessServiceAsync.SendCashToRepair sendCashToRepair) {
		throw unsupported("sendCashToRepair");
	}

	@Override
	public String getDocumentTypePendingPurge() {
		throw unsupported("getDocumentTypePendingPurge");
	}

	@Override
	public PaymentType getPaymentType(String paymentType) {
		throw unsupported("getPaymentType");
	}

	@Override
	public void printControlTape(Long controlTapeNum) throws FiscalPrinterException {
		throw unsupported("printControlTape");
	}

	@Override
	public boolean isControlTapeEmpty() {
		throw unsupported("isControlTapeEmpty");
	}

	@Override
	public void printFiscalReport(Object reportFrom, Object reportTo, String reportType, boolean isLongFiscalReport, boolean isCopy, DefaultScenaryListener defScenListener) {
		throw unsupported("printFiscalReport");
	}

	@Override
	public void printProductReport(long productId, DefaultScenaryListener defScenListener) {
		throw unsupported("printProductReport");
	}

	@Override
	public void printCashierReport(long cashierId, DefaultScenaryListener defScenListener) {
		throw unsupported("printCashierReport");
	}

	@Override
	public void processServiceBankOperation(ServiceBankOperation operationData, DefaultScenaryListener defScenListener) {
		throw unsupported("processServiceBankOperation");
	}

	@Override
	public void printPurchaseDiscounts(PurchaseEntity purchase, DiscountsReport discountsReport) throws CashException {
		throw unsupported("printPurchaseDiscounts");
	}

	@Override
	public DiscountsReport getPurchaseDiscounts(PurchaseEntity check) {
		return loyal().map(loyal -> loyal.getDiscountsReport(check)).orElseThrow(() -> unsupported("getPurchaseDiscounts"));
	}

	@Override
	public boolean canUseAdminCommand() {
		throw unsupported("canUseAdminCommand");
	}

	@Override
	public void printPresentCard(PresentCardInformationVO cardVO) throws FiscalPrinterException {
		throw unsupported("printPresentCard");
	}

	@Override
	public void printPresentCardReplace(PresentCardInformationVO oldCard, PresentCardInformationVO newCard) throws FiscalPrinterException {
		throw unsupported("printPresentCardReplace");
	}

	@Override
	public void addCheckListener(ChecksHandlerListener authorizationImpl) {
		throw unsupported("addCheckListener");
	}

	@Override
	public boolean needConfirmAge() {
		throw unsupported("needConfirmAge");
	}

	@Override
	public boolean alwaysConfirmAge() {
		throw unsupported("alwaysConfirmAge");
	}

	@Override
	public void criticalError(String message) {
		throw unsupported("criticalError");
	}

	@Override
	public void startCriticalErrorBeeping() {
		throw unsupported("startCriticalErrorBeeping");
	}

	@Override
	public void stopCriticalErrorBeeping() {
		throw unsupported("stopCriticalErrorBeeping");
	}

	@Override
	public PurchaseEntity getSet5ReturnCheck(String number) throws IncorrectSearchStringException, RefundIncorrectPurchaseException {
		throw unsupported("getSet5ReturnCheck");
	}

	@Override
	public CashVO getCashParams() throws FiscalPrinterException {
		throw unsupported("getCashParams");
	}
}
