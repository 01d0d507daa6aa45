package ru.vallera.pos.check;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.persistence.EntityManagerFactory;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.edo.EdoUtils;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.reports.ReportRangeLong;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.cards.CardTypeEntity;
import ru.vallera.pos.AccessDeniedException;
import ru.vallera.pos.CashException;
import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.catalog.CurrencyEntity;
import ru.vallera.pos.check.exception.CardAlreadyAddedException;
import ru.vallera.pos.check.exception.ChangeCountNotAvailableForProductTypeException;
import ru.vallera.pos.check.exception.CheckNotValidException;
import ru.vallera.pos.check.exception.CheckSumLimitException;
import ru.vallera.pos.check.exception.ChecksOnlyFromCurrentShiftException;
import ru.vallera.pos.check.exception.IncorrectSearchStringException;
import ru.vallera.pos.check.exception.InvalidPositionCountException;
import ru.vallera.pos.check.exception.MaxGoodsCountException;
import ru.vallera.pos.check.exception.MaxPaymentTypeAmountException;
import ru.vallera.pos.check.exception.MaxPaymentTypeQuantityException;
import ru.vallera.pos.check.exception.PaymentAlreadyAddedException;
import ru.vallera.pos.check.exception.PaymentMoreThenCheckSumException;
import ru.vallera.pos.check.exception.PositionAddingException;
import ru.vallera.pos.check.exception.RefundFullyCompletedException;
import ru.vallera.pos.check.exception.RefundIncorrectPurchaseException;
import ru.vallera.pos.check.exception.RefundPaymentException;
import ru.vallera.pos.check.exception.ShiftValidationException;
import ru.vallera.pos.check.reports.CashInOutReportRow;
import ru.vallera.pos.check.reports.PayTypeReportRow;
import ru.vallera.pos.check.reports.ProductReportRow;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DepartmentReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.excel.BaseExcelExport;

/**
 * Текущий чек, смены и документы кассы.
 * Суммы считают сами сущности (PurchaseEntity, PositionEntity, PaymentEntity). Текущий чек, закрытые,
 * отложенные и аннулированные чеки, внесения, изъятия, отчеты, сеансы и смены хранятся в базе кассы
 * (таблицы ch_*, {@link CheckStore}; параметры подключения - hibernateProperties) и при старте читаются
 * из нее: открытая смена и текущий чек находятся снова. Без параметров подключения (сервис не
 * запущен) документы держатся только в памяти. По этим чекам строятся отчеты о продажах и о
 * заказах и журнал алкоголя в Excel, отчеты по отделам и по товарам за смену и проданный алкоголь для списания остатков ЕГАИС; накладные и
 * акты ЕГАИС выгружаются в Excel из переданных документов. Методы, которые программа не вызывает
 * (старый API с typeCheck, сессии и счетчики кассы, поиск и отчеты по базе документов),
 * бросают UnsupportedOperationException.
 */
public class CheckServiceImpl implements CheckService {

	private static final Logger LOG = LoggerFactory.getLogger(CheckServiceImpl.class);

	/** Наибольшая длительность смены. */
	static final Duration SHIFT_MAX_DURATION = Duration.ofHours(24);

	private volatile PurchaseEntity current;
	private volatile StatePurchase state = StatePurchase.WAIT_GOODS;
	private volatile ShiftEntity shift;
	private volatile SessionEntity session;

	private final List<ShiftEntity> shifts = new CopyOnWriteArrayList<>();
	private final List<DocumentEntity> documents = new CopyOnWriteArrayList<>();
	private final List<ChecksHandlerListener> checkListeners = new CopyOnWriteArrayList<>();
	private final List<LegalEntity> legalEntities = new CopyOnWriteArrayList<>();

	/** Номер последнего документа в смене. */
	private long lastDocNumber;

	/** Ключи позиций и документов: в базе их выдает hibernate_sequence, здесь - счетчики. */
	private final AtomicLong positionIds = new AtomicLong();
	private final AtomicLong documentIds = new AtomicLong();

	/** Подключение к базе кассы (hibernate.connection.*, dialect), как у базы карт. */
	private Properties hibernateProperties;
	/** База документов; null - сервис не запущен, документы только в памяти. */
	private volatile CheckStore store;

	public void setHibernateProperties(Properties hibernateProperties) {
		this.hibernateProperties = hibernateProperties;
	}

	/** Схема отметок отправки документов и функций их переотправки. */
	static final String SCHEMA_RESOURCE = "db/check.sql";

	/**
	 * Открывает базу документов (таблицы создаются, если их нет) и читает из нее смены, документы,
	 * юрлица и отметки отправки; открытая смена и чек, который не был закрыт, снова становятся текущими.
	 */
	@Override
	public void start() {
		CheckStore opened = new CheckStore(hibernateProperties);
		opened.runScript(SCHEMA_RESOURCE);
		shifts.addAll(opened.list("SELECT s FROM ShiftEntity s ORDER BY s.id", ShiftEntity.class));
		shift = shifts.stream().filter(sh -> sh.getState() == ShiftEntity.STATE_OPEN).reduce((first, second) -> second).orElse(null);
		for (DocumentEntity document : opened.list("SELECT d FROM DocumentEntity d ORDER BY d.id", DocumentEntity.class)) {
			if (document instanceof PurchaseEntity && ((PurchaseEntity) document).getCheckStatus() == null) {
				current = (PurchaseEntity) document;
			} else {
				documents.add(document);
			}
			if (shift != null && document.getShift() == shift && document.getNumber() != null) {
				lastDocNumber = Math.max(lastDocNumber, document.getNumber());
			}
		}
		legalEntities.addAll(opened.list("SELECT e FROM LegalEntity e ORDER BY e.id", LegalEntity.class));
		hubQueue = new DocumentSendQueue(positionIds::incrementAndGet, marks(opened, HUB));
		erpQueue = new DocumentSendQueue(positionIds::incrementAndGet, marks(opened, ERP));
		hubQueue.load(documents, opened.sentMarks(HUB));
		erpQueue.load(documents, opened.sentMarks(ERP));
		store = opened;
		LOG.info("Check service started: {} shifts, {} documents, shift {} open, current check {}", shifts.size(), documents.size(),
				shift == null ? "not" : shift.getNumShift(), current == null ? "none" : current.getId());
	}

	@Override
	public void stop() {
		CheckStore opened = store;
		store = null;
		if (opened != null) {
			opened.close();
		}
		LOG.info("Check service stopped");
	}

	private static DocumentSendQueue.Marks marks(CheckStore store, String server) {
		return (document, sent, tryCount, status) -> store.writeMark(server, document, sent, tryCount, status);
	}

	/** Записывает сущность и то, что от нее зависит, в базу; без базы ничего не делает. */
	private void store(Object entity) {
		CheckStore opened = store;
		if (opened != null && entity != null) {
			opened.save(entity);
		}
	}

	private void unstore(Object entity) {
		CheckStore opened = store;
		if (opened != null && entity != null) {
			opened.remove(entity);
		}
	}

	private static UnsupportedOperationException unsupported(String method) {
		return new UnsupportedOperationException("CheckService." + method + " is not implemented by the check service");
	}

	// ------------------------------------------ текущий чек

	/** Состояние техпроцесса для текущего чека (ввод товаров, скидки, оплата). */
	public void setState(StatePurchase state) {
		this.state = state;
	}

	private PurchaseEntity makeCurrent(PurchaseEntity purchase) {
		if (purchase.getShift() == null) {
			purchase.setShift(shift);
		}
		if (purchase.getDateCreate() == null) {
			purchase.setDateCreate(new Date());
		}
		// система налогообложения по умолчанию, с которой начинает подытог: до него ее читают коррекция и другие
		if (purchase.getTaxMode() == null) {
			purchase.setTaxMode(SettingsManager.getSettings(CashSettings.class).getDefaultTaxMode());
		}
		current = purchase;
		state = StatePurchase.WAIT_GOODS;
		store(purchase);
		checkListeners.forEach(l -> l.currentCheckChanged(purchase));
		return purchase;
	}

	private void clearCurrent() {
		current = null;
		state = StatePurchase.WAIT_GOODS;
		checkListeners.forEach(l -> l.currentCheckChanged(null));
	}

	private void keep(DocumentEntity document) {
		if (document.getShift() == null) {
			document.setShift(shift);
		}
		if (document.getSession() == null) {
			document.setSession(getSessionCash());
		}
		if (store != null) {
			store(document);
		} else if (document.getId() == null) {
			document.setId(documentIds.incrementAndGet());
		}
		if (!documents.contains(document)) {
			documents.add(document);
		}
	}

	private synchronized long nextDocNumber() {
		return ++lastDocNumber;
	}

	/** Документ смены (внесение, изъятие, отчет) получает номер в смене, если его еще нет, и сохраняется. */
	private void keepNumbered(DocumentEntity document) {
		if (document.getNumber() == null) {
			document.setNumber(nextDocNumber());
		}
		keep(document);
	}

	/** Сумма чека без скидок по позициям. */
	private static long positionsStartSum(List<PositionEntity> positions) {
		long sum = 0;
		for (PositionEntity p : positions) {
			Long s = p.calculateStartPositionSum();
			sum += s == null ? 0L : s;
		}
		return sum;
	}

	private static void recalc(PurchaseEntity purchase) {
		purchase.setCheckSumStart(positionsStartSum(purchase.getPositions()));
	}

	@Override
	public PurchaseEntity getCheck() {
		return current;
	}

	@Override
	public PurchaseEntry getCurrentPurchaseEntry() {
		return new PurchaseEntry(current, state);
	}

	@Override
	public boolean checkIsPresent() {
		return current != null;
	}

	@Override
	public boolean checkIsAbsent() {
		return current == null;
	}

	@Override
	public PurchaseEntity getCheckWithNumber() {
		PurchaseEntity purchase = current;
		if (purchase != null && purchase.getNumber() == null) {
			purchase.setNumber(nextDocNumber());
		}
		return purchase;
	}

	@Override
	public Long getCurrentCheckTransNumber() {
		PurchaseEntity purchase = getCheckWithNumber();
		return purchase != null ? purchase.getNumber() : null;
	}

	@Override
	public PurchaseEntity getExistCheckOrCreate(Supplier<PurchaseEntity> purchaseSupplier) {
		PurchaseEntity purchase = current;
		return purchase != null ? purchase : makeCurrent(purchaseSupplier.get());
	}

	@Override
	public PurchaseEntity addCheckForSale(PurchaseEntity purchase) {
		return makeCurrent(purchase);
	}

	@Override
	public PurchaseEntity addCheckForDefer(PurchaseEntity purchase) {
		purchase.setByDeferredNotChanged(true);
		return makeCurrent(purchase);
	}

	@Override
	public PurchaseEntity addCheckTareOpening() {
		PurchaseEntity purchase = PurchaseEntity.inflow();
		purchase.setTareOpening(true);
		return makeCurrent(purchase);
	}

	@Override
	public PurchaseEntity addCheckReturn(PurchaseEntity salePurchase) {
		PurchaseEntity refund = new PurchaseEntity();
		refund.setPurchaseType(salePurchase.getPurchaseType());
		refund.setReturn();
		refund.setSalePurchase(salePurchase);
		// Позиции возврата по чеку берутся из продажи: те, что не вернули зарегистрированные возвраты
		List<Long> refunded = salePurchase.getRefundPurchases().stream().filter(PurchaseEntity::isRegistered)
				.flatMap(r -> r.getPositions().stream()).map(PositionEntity::getNumberInOriginal).collect(Collectors.toList());
		for (PositionEntity sold : salePurchase.getPositions()) {
			if (!Boolean.TRUE.equals(sold.getDeleted()) && !refunded.contains(sold.getNumber())) {
				PositionEntity position = sold.cloneSplitted();
				position.setPurchase(refund);
				position.setId(store != null ? null : positionIds.incrementAndGet());
				position.setNumberInOriginal(sold.getNumber());
				position.setNumber((long) refund.getPositions().size() + 1);
				refund.getPositions().add(position);
			}
		}
		recalc(refund);
		salePurchase.getRefundPurchases().add(refund);
		return makeCurrent(refund);
	}

	@Override
	public PurchaseEntity addCheckReturn(boolean external, String fnNumber, String fdNumber) {
		PurchaseEntity refund = PurchaseEntity.inflow();
		refund.setReturn();
		refund.setExternal(external);
		if (fnNumber != null) {
			refund.addExtData(PurchaseExtDataKey.ORIGINAL_FN, fnNumber);
		}
		if (fdNumber != null) {
			refund.addExtData(PurchaseExtDataKey.ORIGINAL_FD, fdNumber);
		}
		return makeCurrent(refund);
	}

	/**
	 * Удаляет текущий чек без позиций; без force чек с оплатами остается. Оплаты удаляются с чеком (каскадом), транзакции
	 * оплат, на которые каскад не идет, - перед ним.
	 */
	@Override
	public void deletePurchaseIfEmpty(boolean force) {
		PurchaseEntity purchase = current;
		if (purchase != null && purchase.getPositions().isEmpty() && (force || purchase.getPayments().isEmpty())) {
			clearCurrent();
			if (purchase.getCheckStatus() == null) {
				purchase.getTransactions().forEach(this::unstore);
				unstore(purchase);
			}
		}
	}

	@Override
	public void addPosition(PositionEntity position, int insertType, boolean addToWorkCheck, InsertType insertTypeViaOS) throws PositionAddingException {
		PurchaseEntity purchase = current != null ? current : PurchaseEntity.inflow();
		isPossibleToAddPosition(position, purchase);
		if (current == null) {
			makeCurrent(purchase);
		}
		position.setInsertType(insertTypeViaOS);
		position.setPurchase(purchase);
		if (position.getId() == null && store == null) {
			position.setId(positionIds.incrementAndGet());
		}
		position.setNumber((long) purchase.getPositions().size() + 1);
		position.setDateTime(new Date());
		purchase.getPositions().add(position);
		recalc(purchase);
		store(purchase);
		state = StatePurchase.WAIT_GOODS;
	}

	@Override
	public void isPossibleToAddPosition(PositionEntity position, PurchaseEntity purchase) throws PositionAddingException {
		if (purchase.getCommited() || purchase.isDeleted()) {
			throw new PositionAddingException("Чек уже закрыт");
		}
		if (calcCheckSum(purchase, position) > Math.round(MAX_CHECK_SUM * 100)) {
			throw new PositionAddingException("Сумма чека превышает " + (long) MAX_CHECK_SUM);
		}
	}

	@Override
	public Long calcCheckSum(PurchaseEntity purchase, PositionEntity position) {
		long sum = positionsStartSum(purchase.getPositions());
		if (position != null && !purchase.getPositions().contains(position)) {
			Long s = position.calculateStartPositionSum();
			sum += s == null ? 0L : s;
		}
		return sum;
	}

	@Override
	public boolean deletePosition(PositionEntity position, int positionNum) {
		PurchaseEntity purchase = current;
		if (purchase == null) {
			return true;
		}
		purchase.getPositions().remove(position);
		unstore(position);
		long number = 1;
		for (PositionEntity p : purchase.getPositions()) {
			p.setNumber(number++);
		}
		recalc(purchase);
		store(purchase);
		return purchase.getPositions().isEmpty();
	}

	@Override
	public void changePosition(PositionEntity position) {
		PurchaseEntity purchase = position.getPurchase() != null ? position.getPurchase() : current;
		if (purchase != null) {
			recalc(purchase);
			store(purchase);
		}
	}

	@Override
	public void changePosition(PositionEntity position, int number, boolean isInfo) throws InvalidPositionCountException,
			ChangeCountNotAvailableForProductTypeException, AccessDeniedException, MaxGoodsCountException, CheckSumLimitException {
		PurchaseEntity purchase = position.getPurchase() != null ? position.getPurchase() : current;
		if (position.getQnty() == null || position.getQnty() <= 0) {
			throw new InvalidPositionCountException();
		}
		if (purchase != null && calcCheckSum(purchase, position) > Math.round(MAX_CHECK_SUM * 100)) {
			throw new CheckSumLimitException();
		}
		changePosition(position);
	}

	@Override
	public void addPayment(PaymentEntity payment) {
		PurchaseEntity purchase = current;
		if (purchase == null) {
			throw new CashException("Нет текущего чека для оплаты");
		}
		if (payment instanceof CashPaymentEntity && ((CashPaymentEntity) payment).getChange() == null) {
			long sum = payment.getSumPay() == null ? 0L : payment.getSumPay();
			((CashPaymentEntity) payment).setChange(Math.max(0L, sum - purchase.calculateNotPaidPayableSum()));
		}
		payment.setPurchase(purchase);
		if (payment.getDateCreate() == null) {
			payment.setDateCreate(new Date());
		}
		if (payment.getDateCommit() == null) {
			payment.setDateCommit(new Date());
		}
		payment.setNumber((long) purchase.getPayments().size() + 1);
		purchase.getPayments().add(payment);
		store(purchase);
		state = StatePurchase.PAYMENTS;
	}

	/**
	 * Оплата не должна повторяться и превышать неоплаченный остаток; больше остатка можно дать
	 * только наличными (со сдачей).
	 */
	@Override
	public void addPayment(PaymentEntity payment, int typeCheck) throws MaxPaymentTypeQuantityException, MaxPaymentTypeAmountException,
			PaymentMoreThenCheckSumException, PaymentAlreadyAddedException {
		PurchaseEntity purchase = current;
		if (purchase == null) {
			throw new CashException("Нет текущего чека для оплаты");
		}
		if (purchase.getPayments().contains(payment)) {
			throw new PaymentAlreadyAddedException();
		}
		long sum = payment.getSumPay() == null ? 0L : payment.getSumPay();
		if (!(payment instanceof CashPaymentEntity) && sum > purchase.calculateNotPaidPayableSum()) {
			throw new PaymentMoreThenCheckSumException();
		}
		addPayment(payment);
	}

	@Override
	public void clearPayments() {
		PurchaseEntity purchase = current;
		if (purchase != null) {
			purchase.getPayments().forEach(this::unstore);
			purchase.getPayments().clear();
		}
	}

	@Override
	public void removePayment(PaymentEntity payment) {
		PurchaseEntity purchase = current;
		if (purchase != null && purchase.getPayments().remove(payment)) {
			unstore(payment);
		}
	}

	@Override
	public void addPaymentTransaction(PaymentTransactionEntity transaction) {
		PurchaseEntity purchase = current;
		if (purchase == null) {
			throw new CashException("Нет текущего чека для транзакции оплаты");
		}
		addTransaction(purchase, transaction);
		store(purchase);
	}

	/** Транзакция оплаты относится к чеку и к текущей смене: номер смены, кассы и магазина берутся из нее. */
	private void addTransaction(PurchaseEntity purchase, PaymentTransactionEntity transaction) {
		transaction.setPurchase(purchase);
		transaction.setNumShift(shift.getNumShift());
		transaction.setCashNum(shift.getCashNum());
		transaction.setShopIndex(shift.getShopIndex());
		if (!purchase.getTransactions().contains(transaction)) {
			purchase.getTransactions().add(transaction);
		}
	}

	@Override
	public void addPaymentTransaction(PaymentTransactionEntity payment, int typeCheck) throws Exception {
		addPaymentTransaction(payment);
	}

	@Override
	public void applyPrePayment(Long sum) {
		PurchaseEntity purchase = current;
		if (purchase != null) {
			purchase.setPrepaymentSum(sum);
		}
	}

	@Override
	public void updateSettlementType(SettlementType settlementType, Long settlementSum) {
		PurchaseEntity purchase = current;
		if (purchase != null) {
			purchase.setSettlementType(settlementType);
			purchase.setSettlementSum(settlementSum);
		}
	}

	@Override
	public void addCustomer(PurchaseCustomerEntity customer, Supplier<PurchaseEntity> purchaseSupplier) {
		getExistCheckOrCreate(purchaseSupplier).setCustomer(customer);
	}

	@Override
	public void deleteCustomer() {
		PurchaseEntity purchase = current;
		if (purchase != null) {
			purchase.setCustomer(null);
		}
	}

	@Override
	public void clearPurchaseManualActions(PurchaseEntity purchase) {
		if (purchase.getManualAdvertisingActions() != null) {
			purchase.getManualAdvertisingActions().clear();
		}
		purchase.getPositions().stream().filter(p -> p.getManualAdvertisingActions() != null)
				.forEach(p -> p.getManualAdvertisingActions().clear());
	}

	/** Сохраняет документ (в памяти); закрытый текущий чек перестает быть текущим. */
	@Override
	public void saveDocument(PurchaseEntity purchase) {
		keep(purchase);
		if (purchase == current && (purchase.getCommited() || purchase.isDeferred() || purchase.isDeleted())) {
			clearCurrent();
		}
	}

	@Override
	public void saveCheck(PurchaseEntity purchase, int typeCheck) {
		saveDocument(purchase);
	}

	@Override
	public void updatePurchaseEntity(PurchaseEntity purchase) {
		keep(purchase);
	}

	/** Текущий чек остается текущим (например, подпись ЕГАИС до печати): он только записывается. */
	@Override
	public void updatePurchaseExtData(PurchaseEntity purchase) {
		if (purchase == current) {
			store(purchase);
		} else {
			keep(purchase);
		}
	}

	@Override
	public void updatePayment(PaymentEntity payment) {
		if (payment.getPurchase() != null) {
			payment.getTransactions().forEach(transaction -> addTransaction(payment.getPurchase(), transaction));
			keep(payment.getPurchase());
		}
	}

	@Override
	public void updatePositionEntity(PositionEntity position) {
		if (position.getPurchase() != null) {
			recalc(position.getPurchase());
			store(position.getPurchase());
		}
	}

	@Override
	public void cancelCheck(PurchaseEntity purchase) {
		purchase.setCheckStatus(CheckStatus.Cancelled);
		purchase.setDateCommit(new Date());
		saveDocument(purchase);
	}

	@Override
	public void deferCheck(PurchaseEntity purchase, int typeCheck) {
		if (purchase.getNumber() == null) {
			purchase.setNumber(nextDocNumber());
		}
		purchase.setCheckStatus(CheckStatus.Deferred);
		saveDocument(purchase);
	}

	@Override
	public void addCheckListener(ChecksHandlerListener listener) {
		checkListeners.add(listener);
	}

	// ------------------------------------------ поиск чеков (в памяти)

	private List<PurchaseEntity> purchases() {
		return documents.stream().filter(PurchaseEntity.class::isInstance).map(PurchaseEntity.class::cast).collect(Collectors.toList());
	}

	@Override
	public PurchaseEntity searchPurchase(String uniqueId) {
		return purchases().stream().filter(p -> Objects.equals(p.getUniqueId(), uniqueId)).findFirst().orElse(null);
	}

	@Override
	public PurchaseEntity searchLastCheque() {
		List<PurchaseEntity> registered = purchases().stream().filter(PurchaseEntity::isRegistered).collect(Collectors.toList());
		return registered.isEmpty() ? null : registered.get(registered.size() - 1);
	}

	@Override
	public List<PurchaseEntity> getOpenPurchases(int limit) {
		return purchases().stream().filter(p -> p.isDeferred() && !p.deferPaid()).limit(limit).collect(Collectors.toList());
	}

	@Override
	public PurchaseEntity[] searchSalePurchasesByShift(ShiftEntity shift) {
		return purchases().stream().filter(p -> p.getShift() == shift && p.isSale()).toArray(PurchaseEntity[]::new);
	}

	@Override
	public PurchaseEntity getPurchaseFullData(PurchaseEntity purchase) {
		return purchase;
	}

	@Override
	public IntroductionEntity[] searchIntroductionsByShift(ShiftEntity shift) {
		return documents.stream().filter(d -> d instanceof IntroductionEntity && d.getShift() == shift).toArray(IntroductionEntity[]::new);
	}

	@Override
	public WithdrawalEntity[] searchWithdrawalsByShift(ShiftEntity shift) {
		return documents.stream().filter(d -> d instanceof WithdrawalEntity && d.getShift() == shift).toArray(WithdrawalEntity[]::new);
	}

	@Override
	public boolean existIntroductionCurrentShift() {
		return shift != null && searchIntroductionsByShift(shift).length > 0;
	}

	/** Отложенные и еще не оплаченные чеки, отобранные условием. */
	private List<PurchaseEntity> deferred(java.util.function.Predicate<PurchaseEntity> condition, int limit) {
		return getOpenPurchases(Integer.MAX_VALUE).stream().filter(condition).limit(limit).collect(Collectors.toList());
	}

	private static boolean contains(String value, String part) {
		return value != null && part != null && value.toLowerCase().contains(part.toLowerCase());
	}

	@Override
	public List<PurchaseEntity> getPurchasesByNumber(String number, int limit) {
		return deferred(p -> p.getNumber() != null && String.valueOf(p.getNumber()).equals(number), limit);
	}

	@Override
	public List<PurchaseEntity> getPurchasesByBarcodeLike(String barcode, int limit) {
		return deferred(p -> contains(p.getReadableBarcode(), barcode), limit);
	}

	@Override
	public List<PurchaseEntity> getPurchasesByCommentLike(String comment, int limit) {
		return deferred(p -> contains(p.getExtData(PurchaseExtDataKey.DEFER_COMMENT), comment), limit);
	}

	@Override
	public List<PurchaseEntity> getPurchasesByShiftNumber(String shiftNumber, int limit) {
		return deferred(p -> p.getShift() != null && String.valueOf(p.getShift().getNumShift()).equals(shiftNumber), limit);
	}

	@Override
	public List<PurchaseEntity> getDeferredPurchasesByDocumentNumber(DocumentNumber documentNumber, int limit) {
		return deferred(p -> p.getShift() != null && Objects.equals(p.getShift().getNumShift(), documentNumber.getShiftNumber())
				&& Objects.equals(p.getNumber(), documentNumber.getPurchaseNumber()), limit);
	}

	@Override
	public List<PurchaseEntity> getPurchasesByDateCreate(LocalDate from, LocalDate to) {
		return purchases().stream().filter(p -> p.getDateCreate() != null).filter(p -> {
			LocalDate date = p.getLocalDateTimeCreate().toLocalDate();
			return !date.isBefore(from) && !date.isAfter(to);
		}).collect(Collectors.toList());
	}

	@Override
	public DocumentEntity getDocumentByFD(Long fdNumber, String fnNumber) {
		return documents.stream().filter(d -> d.getFiscalDocNum() != null && d.getFiscalDocNum().equals(String.valueOf(fdNumber)))
				.filter(d -> d.getShift() != null && Objects.equals(d.getShift().getEklzNum(), fnNumber)).findFirst().orElse(null);
	}

	/**
	 * Акцизную марку нельзя пробить дважды в одном чеке; продать можно марку, которая не продана
	 * (или возвращена), вернуть - только проданную и еще не возвращенную.
	 */
	@Override
	public boolean isAllowExcise(String excise, boolean refund) {
		PurchaseEntity purchase = current;
		if (purchase != null && purchase.getPositions().stream().anyMatch(p -> excise.equals(p.getExciseBarcode()))) {
			return false;
		}
		return allowedByRegistered(p -> excise.equals(p.getExciseBarcode()), refund);
	}

	/** Продать можно код, который в зарегистрированных чеках не продан (или возвращен), вернуть - проданный и не возвращенный. */
	private boolean allowedByRegistered(Predicate<PositionEntity> same, boolean refund) {
		long sold = countRegistered(same, false);
		long returned = countRegistered(same, true);
		return refund ? sold > returned : sold <= returned;
	}

	private long countRegistered(Predicate<PositionEntity> same, boolean refund) {
		return purchases().stream().filter(p -> p.isRegistered() && p.isRefund() == refund)
				.flatMap(p -> p.getPositions().stream()).filter(same).count();
	}

	@Override
	public List<LegalEntity> searchLegalEntity(String text, int limit) {
		return legalEntities.stream().filter(e -> contains(e.getInn(), text) || contains(e.getName(), text)).limit(limit)
				.collect(Collectors.toList());
	}

	// ------------------------------------------ служебные документы

	@Override
	public void addIntroduction(IntroductionEntity introduction) {
		saveIntroduction(introduction);
	}

	@Override
	public void addWithdrawal(WithdrawalEntity withdrawal) {
		saveWithdrawal(withdrawal);
	}

	@Override
	public void saveIntroduction(IntroductionEntity introduction) {
		keepNumbered(introduction);
	}

	@Override
	public void saveWithdrawal(WithdrawalEntity withdrawal) {
		keepNumbered(withdrawal);
	}

	@Override
	public void saveReportShift(ReportShiftEntity reportShift) {
		keepNumbered(reportShift);
	}

	@Override
	public Long getDocNum() {
		return lastDocNumber;
	}

	@Override
	public long getExpectedDocNum() {
		return lastDocNumber + 1;
	}

	// ------------------------------------------ смены

	@Override
	public void openShift(ShiftEntity sh, ShiftStatusData shiftStatusData) {
		sh.setState(ShiftEntity.STATE_OPEN);
		if (sh.getShiftOpen() == null) {
			sh.setShiftOpen(new Date());
		}
		if (!shifts.contains(sh)) {
			shifts.add(sh);
		}
		shift = sh;
		lastDocNumber = 0;
		store(sh);
	}

	@Override
	public void closeShift(ShiftEntity sh) {
		sh.setShiftClose(new Date());
		sh.setState(ShiftEntity.STATE_CLOSED);
		if (shift == sh) {
			shift = null;
		}
		store(sh);
	}

	@Override
	public ShiftEntity getShift() {
		return shift;
	}

	@Override
	public void setShiftToWork(ShiftEntity sh) {
		shift = sh;
	}

	@Override
	public boolean isShiftOpened() {
		return shift != null;
	}

	@Override
	public boolean isShiftClosed() {
		return shift == null;
	}

	@Override
	public boolean isShiftOver() {
		return isShiftOpened() && getShiftOverDuration().isNegative();
	}

	/** Сколько осталось до истечения смены; отрицательно, если смена уже истекла. */
	@Override
	public Duration getShiftOverDuration() {
		ShiftEntity sh = shift;
		if (sh == null || sh.getShiftOpen() == null) {
			return SHIFT_MAX_DURATION;
		}
		Date over = new Date(sh.getShiftOpen().getTime() + SHIFT_MAX_DURATION.toMillis());
		return Duration.ofMillis(over.getTime() - System.currentTimeMillis());
	}

	@Override
	public ShiftEntity getLastClosedShift() {
		ShiftEntity last = null;
		for (ShiftEntity sh : shifts) {
			if (sh.getState() != ShiftEntity.STATE_OPEN) {
				last = sh;
			}
		}
		return last;
	}

	@Override
	public ShiftEntity getShift(String fnNumber, Long shiftNumber) {
		return shifts.stream().filter(sh -> Objects.equals(sh.getEklzNum(), fnNumber) && Objects.equals(sh.getNumShift(), shiftNumber))
				.findFirst().orElse(null);
	}

	@Override
	public List<String> getUsedFnNumbers() {
		return shifts.stream().map(ShiftEntity::getEklzNum).filter(Objects::nonNull).distinct().collect(Collectors.toList());
	}

	@Override
	public Long getFirstShiftNum(String fnNumber) {
		return shifts.stream().filter(sh -> Objects.equals(sh.getEklzNum(), fnNumber)).map(ShiftEntity::getNumShift)
				.filter(Objects::nonNull).min(Long::compare).orElse(null);
	}

	@Override
	public Long getLastShiftNum(String fnNumber) {
		return shifts.stream().filter(sh -> Objects.equals(sh.getEklzNum(), fnNumber)).map(ShiftEntity::getNumShift)
				.filter(Objects::nonNull).max(Long::compare).orElse(null);
	}

	@Override
	public void deleteAllShifts() {
		shifts.clear();
		shift = null;
	}

	// ------------------------------------------ отчет о продажах

	@Override
	public Path makeSaleReportToExcel(Path dir, Function<Collection<String>, String> selectFnNumber, ReportRangeLong shifts) {
		return makeSaleReport(dir, selectFnNumber, "Смены: " + shifts, "shifts_" + shifts.getBegin() + "-" + shifts.getEnd(), p -> {
			Long number = p.getShift().getNumShift();
			return number != null && number >= shifts.getBegin() && number <= shifts.getEnd();
		});
	}

	@Override
	public Path makeSaleReportToExcel(Path dir, Function<Collection<String>, String> selectFnNumber, ReportRangeDate dates) {
		return makeSaleReport(dir, selectFnNumber, dates.toFilterDescription(), dates.getBeginDate() + "_" + dates.getEndDate(),
				p -> dates.contains(p.getLocalDateTimeCommit().toLocalDate()));
	}

	/**
	 * Отчет о закрытых чеках продажи и возврата, отобранных условием, одного ФН; если ФН несколько,
	 * его выбирает selectFnNumber.
	 *
	 * @return файл отчета в dir; null - таких чеков нет или ФН не выбран
	 */
	private Path makeSaleReport(Path dir, Function<Collection<String>, String> selectFnNumber, String title, String fileSuffix,
			Predicate<PurchaseEntity> inRange) {
		List<PurchaseEntity> closed = CheckReports.closed(purchases()).stream().filter(p -> p.getShift() != null && p.getDateCommit() != null)
				.filter(inRange).collect(Collectors.toList());
		List<String> fnNumbers = closed.stream().map(CheckServiceImpl::fnNumber).distinct().sorted().collect(Collectors.toList());
		String fnNumber = fnNumbers.size() > 1 ? selectFnNumber.apply(fnNumbers) : fnNumbers.stream().findFirst().orElse(null);
		if (fnNumber == null) {
			LOG.info("Sale report ({}): {}", title, fnNumbers.isEmpty() ? "no closed checks" : "no FN selected");
			return null;
		}
		List<PurchaseEntity> checks = closed.stream().filter(p -> fnNumber.equals(fnNumber(p)))
				.sorted(Comparator.comparing(DocumentEntity::getDateCommit)).collect(Collectors.toList());
		return storeReport(new SaleReportExcel(title, fnNumber, checks), dir, "sales_" + (fnNumber.isEmpty() ? "" : fnNumber + "_") + fileSuffix + ".xlsx");
	}

	/** Номер ФН смены чека; "" - без номера. */
	private static String fnNumber(PurchaseEntity purchase) {
		return StringUtils.defaultString(purchase.getShift().getEklzNum());
	}

	// ------------------------------------------ юрлица

	@Override
	public LegalEntity getLegalEntityByInn(String inn) {
		return legalEntities.stream().filter(e -> Objects.equals(e.getInn(), inn)).findFirst().orElse(null);
	}

	@Override
	public void saveLegalEntity(LegalEntity legalEntity) {
		// Ключ нужен поиску по нему (getLegalEntityById): в базе его выдает hibernate_sequence
		if (store != null) {
			store(legalEntity);
		} else if (legalEntity.getId() == null) {
			legalEntity.setId(positionIds.incrementAndGet());
		}
		if (!legalEntities.contains(legalEntity)) {
			legalEntities.add(legalEntity);
		}
	}

	// ------------------------------------------ не реализовано: нужна база документов, отчеты или старый API

	@Override
	public void addCheckReturn(PurchaseEntity purchase, int typeCheck) {
		throw unsupported("addCheckReturn");
	}

	@Override
	public void addCheckReturnAll(PurchaseEntity purchase, int typeCheck) {
		throw unsupported("addCheckReturnAll");
	}

	@Override
	public void setDeferredCheck(PurchaseEntity purchase, int typeCheck) {
		throw unsupported("setDeferredCheck");
	}

	@Override
	public void fiscalizeCheck(String foliosNumber, int typeCheck) {
		throw unsupported("fiscalizeCheck");
	}

	@Override
	public void fiscalizeRecoveredCheck(PurchaseEntity purchase) {
		throw unsupported("fiscalizeRecoveredCheck");
	}

	@Override
	public void sentCheckToServer(PurchaseEntity purchase) {
		throw unsupported("sentCheckToServer");
	}

	@Override
	public void cancelCheck(PurchaseEntity purchase, int typeCheck) {
		throw unsupported("cancelCheck");
	}

	@Override
	public int getCurrentCheckNum() {
		throw unsupported("getCurrentCheckNum");
	}

	@Override
	public int setCurrentCheckNum(int typeCheck) {
		throw unsupported("setCurrentCheckNum");
	}

	@Override
	public PurchaseEntity getCheck(int typeCheck) {
		throw unsupported("getCheck");
	}

	@Override
	public List<PositionEntity> getLastPositions(int number, long checkId) {
		throw unsupported("getLastPositions");
	}

	@Override
	public PurchaseEntity searchCheck(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException {
		throw unsupported("searchCheck");
	}

	@Override
	public PurchaseEntity searchCheckForReturn(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException, RefundIncorrectPurchaseException {
		throw unsupported("searchCheckForReturn");
	}

	@Override
	public PurchaseEntity getCheckForReturn(PurchaseEntity purchase) throws RefundPaymentException, RefundFullyCompletedException, RefundIncorrectPurchaseException {
		throw unsupported("getCheckForReturn");
	}

	@Override
	public List<PositionEntity> getPositionsReturnAvailable(int typeCheck) {
		throw unsupported("getPositionsReturnAvailable");
	}

	@Override
	public ShiftEntity openShiftNew(String user, String pass, Long deviceNumber, Long deviceType, Long checksLimit, Long checkLimitSum, ShiftStatusData shiftStatusData) throws CashException {
		throw unsupported("openShiftNew");
	}

	@Override
	public void closeAllShifts() {
		throw unsupported("closeAllShifts");
	}

	@Override
	public ReportShiftEntity createReport(ReportShiftEntity report) {
		throw unsupported("createReport");
	}

	@Override
	public DepartmentReport createDepartmentReport() {
		throw unsupported("createDepartmentReport");
	}

	@Override
	public void fiscalizeStart(int number) throws CheckNotValidException {
		throw unsupported("fiscalizeStart");
	}

	@Override
	public void cancelCheckStart(int number) {
		throw unsupported("cancelCheckStart");
	}

	@Override
	public PurchaseEntity getLastFiscalPurchase(String foliosNumber, boolean newSession) {
		throw unsupported("getLastFiscalPurchase");
	}

	@Override
	public DocumentEntity getLastDocument() {
		throw unsupported("getLastDocument");
	}

	@Override
	public void restoreNonFiscalChecks() {
		throw unsupported("restoreNonFiscalChecks");
	}

	@Override
	public Long getPaymentReturnAvailable(PaymentEntity payment, int typeCheck) {
		throw unsupported("getPaymentReturnAvailable");
	}

	@Override
	public SessionEntity createSessionCash(UserEntity user) {
		session = new SessionEntity(user, new Date());
		store(session);
		return session;
	}

	/** Сеанс вошедшего кассира (TechProcessEvents.getCurrentUser); со сменой кассира начинается новый. */
	@Override
	public SessionEntity getSessionCash() {
		ru.vallera.pos.user.UserEntity user = VikiBundleManager.getBeanOptional(TechProcessEvents.class)
				.map(TechProcessEvents::getCurrentUser).orElse(null);
		if (user != null && (session == null || !Objects.equals(session.getUser().getTabNum(), user.getTabNum()))) {
			UserEntity cashier = new UserEntity(user.getTabNum(), null, user.getName(), null);
			cashier.setInn(user.getInn());
			createSessionCash(cashier);
		}
		return session;
	}

	@Override
	public SessionEntity closeSessionCash() {
		SessionEntity closed = session;
		if (closed != null) {
			closed.setDateEnd(new Date());
			store(closed);
		}
		session = null;
		return closed;
	}

	@Override
	public void setCounterCashPurchase(Long aValue) {
		throw unsupported("setCounterCashPurchase");
	}

	@Override
	public void setCounterCashlessPurchase(Long aValue) {
		throw unsupported("setCounterCashlessPurchase");
	}

	@Override
	public void setCounterCashReturn(Long aValue) {
		throw unsupported("setCounterCashReturn");
	}

	@Override
	public void setCounterCashlessReturn(Long aValue) {
		throw unsupported("setCounterCashlessReturn");
	}

	@Override
	public Long getSurchargeValue(int sType) {
		throw unsupported("getSurchargeValue");
	}

	@Override
	public Long getSurchargeValue(CurrencyEntity currency, int sType) {
		throw unsupported("getSurchargeValue");
	}

	@Override
	public Long getPaymentSum(int sType) {
		throw unsupported("getPaymentSum");
	}

	@Override
	public Long getCashPaymentSum(int typeCheck) {
		throw unsupported("getCashPaymentSum");
	}

	@Override
	public void setTypePriceNumber(Integer typePriceNumber, int typeCheck) {
		throw unsupported("setTypePriceNumber");
	}

	@Override
	public Integer getTypePriceNumber(int typeCheck) {
		throw unsupported("getTypePriceNumber");
	}

	@Override
	public ShiftEntity getLastShift(String user) {
		throw unsupported("getLastShift");
	}

	@Override
	public void setCheckToWork(PurchaseEntity purchase, boolean isInfo) {
		throw unsupported("setCheckToWork");
	}

	@Override
	public PurchaseEntity getOriginalPurchase(int typeCheck) {
		throw unsupported("getOriginalPurchase");
	}

	@Override
	public void validateShift(ShiftCounters shiftCounters) throws ShiftValidationException {
		throw unsupported("validateShift");
	}

	@Override
	public void addCard(String cardNumber, CardTypeEntity cardType, int typeCheck) throws CardAlreadyAddedException {
		throw unsupported("addCard");
	}

	@Override
	public void deleteUniqueCoupons(List<String> listCouponToDelete, PurchaseEntity purchase) {
		throw unsupported("deleteUniqueCoupons");
	}

	@Override
	public Long getTransNumber(PaymentEntity payment) {
		throw unsupported("getTransNumber");
	}

	@Override
	public Long getTransNumber(DocumentEntity document) {
		throw unsupported("getTransNumber");
	}

	@Override
	public void addEntity(Object _entity) {
		throw unsupported("addEntity");
	}

	@Override
	public boolean existXReportCurrentShift() {
		throw unsupported("existXReportCurrentShift");
	}

	@Override
	public Object searchEntity(String searchString) throws Exception {
		throw unsupported("searchEntity");
	}

	@Override
	public ShiftEntity[] searchShiftsByDate(Date date) {
		throw unsupported("searchShiftsByDate");
	}

	@Override
	public PurchaseEntity[] searchSalePurchasesByShiftWithoutDeps(ShiftEntity shift) {
		throw unsupported("searchSalePurchasesByShiftWithoutDeps");
	}

	@Override
	public ReportShiftEntity searchZReportByShift(ShiftEntity shift, boolean isForReReading) {
		throw unsupported("searchZReportByShift");
	}

	@Override
	public void fillZReportCounters(ReportShiftEntity zReport) {
		throw unsupported("fillZReportCounters");
	}

	@Override
	public PurchaseEntity searchSalePurchaseByNumber(long number) {
		throw unsupported("searchSalePurchaseByNumber");
	}

	@Override
	public PurchaseEntity getPurchaseByID(long id) {
		throw unsupported("getPurchaseByID");
	}

	@Override
	public IntroductionEntity searchIntroduction(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException {
		throw unsupported("searchIntroduction");
	}

	@Override
	public WithdrawalEntity searchWithdrawal(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException {
		throw unsupported("searchWithdrawal");
	}

	@Override
	public ReportShiftEntity searchReportShift(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException {
		throw unsupported("searchReportShift");
	}

	@Override
	public PurchaseEntity getFiscalStartedCheck(ShiftEntity shift) {
		throw unsupported("getFiscalStartedCheck");
	}

	@Override
	public void cancelCheckFinish(PurchaseEntity purchase, int typeCheck) {
		throw unsupported("cancelCheckFinish");
	}

	@Override
	public void deferCheckFinish(PurchaseEntity purchase, int typeCheck) {
		throw unsupported("deferCheckFinish");
	}

	@Override
	public Long getLastFiscalDocNum(ShiftEntity shift) {
		throw unsupported("getLastFiscalDocNum");
	}

	@Override
	public ShiftStatusData getShiftStatusData(ShiftEntity shift) {
		throw unsupported("getShiftStatusData");
	}

	@Override
	public void updateDocumentEntity(DocumentEntity document) {
		throw unsupported("updateDocumentEntity");
	}

	@Override
	public void deleteDocumentFromDB(DocumentEntity document) {
		throw unsupported("deleteDocumentFromDB");
	}

	@Override
	public Long getCountCancelledPurchase(ShiftEntity shift) {
		throw unsupported("getCountCancelledPurchase");
	}

	@Override
	public Long getCountIntroduction(ShiftEntity shift) {
		throw unsupported("getCountIntroduction");
	}

	@Override
	public Long getCountWithdrawal(ShiftEntity shift) {
		throw unsupported("getCountWithdrawal");
	}

	@Override
	public void barcodeNotFound(String scannedBarcode, Long number, VoidCallback voidCallback) {
		throw unsupported("barcodeNotFound");
	}

	@Override
	public void userLogOut(SessionEntity sessionEntity, Long number, VoidCallback voidCallback) {
		throw unsupported("userLogOut");
	}

	@Override
	public void toRepair(Long typeID, Long number, String comment, VoidCallback voidCallback) {
		throw unsupported("toRepair");
	}

	@Override
	public void clearDiscounts(int typeCheck) {
		throw unsupported("clearDiscounts");
	}

	@Override
	public ShiftEntity getLastClosedShift(String user, String pass, Long checksLimit, Long checkLimitSum) {
		throw unsupported("getLastClosedShift");
	}

	@Override
	public ReportShiftEntity getLastClosedShiftReport(String user, String pass, Long checksLimit, Long checkLimitSum) throws CashException {
		throw unsupported("getLastClosedShiftReport");
	}

	@Override
	public EntityManagerFactory getEntityManagerFactory() {
		CheckStore opened = store;
		if (opened == null) {
			throw new CashException("База документов кассы не открыта");
		}
		return opened.getEntityManagerFactory();
	}

	/** Фискализация чека отменена (оплата картой отменена): оплаты снимаются, чек снова в вводе товаров. */
	@Override
	public void fiscalizeCanceled(PurchaseEntity purchase) {
		purchase.getPayments().forEach(this::unstore);
		purchase.getPayments().clear();
		if (purchase == current) {
			state = StatePurchase.WAIT_GOODS;
		}
	}

	@Override
	public void setSentToServerStatus(DocumentEntity doc, SentToServerStatus status, String detail) {
		throw unsupported("setSentToServerStatus");
	}

	@Override
	public List<ProductReportRow> getProductReportData (long id_shift) {
		throw unsupported("getProductReportData");
	}

	@Override
	public List<PayTypeReportRow> getPaymentDataForCashierReport (long id_shift) {
		throw unsupported("getPaymentDataForCashierReport");
	}

	@Override
	public List<CashInOutReportRow> getCashInOutDataForCashierReport(long id_shift) {
		throw unsupported("getCashInOutDataForCashierReport");
	}

	@Override
	public PurchaseEntity searchPurchaseByID(Long id) {
		throw unsupported("searchPurchaseByID");
	}

	@Override
	public List<List<String>> getBankSlipsByShiftNumber(long numberShift) {
		throw unsupported("getBankSlipsByShiftNumber");
	}

	@Override
	public List<PurchaseEntity> getBankPurchasesByShiftNumber(long numberShift) {
		throw unsupported("getBankPurchasesByShiftNumber");
	}

	@Override
	public List<PurchaseEntity> getReturnCheckWithoutLoyalTx() {
		throw unsupported("getReturnCheckWithoutLoyalTx");
	}

	@Override
	public void addCard(String cardNumber, Supplier<PurchaseEntity> blankPurchase) {
		PurchaseEntity purchase = getExistCheckOrCreate(blankPurchase);
		// Карта, уже добавленная в чек, второй раз не добавляется
		if (purchase.containsCardByNumber(cardNumber) == null) {
			PurchaseCardsEntity card = new PurchaseCardsEntity(cardNumber);
			card.setPurchase(purchase);
			purchase.addCard(card);
		}
	}

	@Override
	public void swapExciseMarks(PositionSpiritsEntity first, PositionSpiritsEntity second) {
		String firstMark = first.getExciseBarcode();
		first.setExciseBarcode(second.getExciseBarcode());
		second.setExciseBarcode(firstMark);
	}

	@Override
	public boolean isAllowMarked(ParsedExciseBarcode markCode, boolean refund) {
		// Коды сравниваются по коду идентификации
		return allowedByRegistered(p -> p.getExciseBarcode() != null && EdoUtils.equals(p.getExciseBarcode(), markCode.getBarcode()), refund);
	}

	/** Отложенный чек удален: он хранится со статусом "удален" и больше не ищется среди отложенных. */
	@Override
	public PurchaseEntity deleteDefer(PurchaseEntity purchase) {
		purchase.setCheckStatus(CheckStatus.Deleted);
		keep(purchase);
		return purchase;
	}

	@Override
	public List<PurchaseEntity> getPurchasesByDateLike(String date, int limit) {
		return deferred(p -> contains(DocumentSearch.createDate(p), StringUtils.trim(date)), limit);
	}

	@Override
	public List<PurchaseEntity> getPurchasesByTimeLike(String time, int limit) {
		return deferred(p -> contains(DocumentSearch.createTime(p), StringUtils.trim(time)), limit);
	}

	/** Отложенные чеки, в итоге которых (рубли с точкой перед копейками) есть эта сумма. */
	@Override
	public List<PurchaseEntity> getPurchasesBySum(String sum, int limit) {
		return deferred(p -> contains(BigDecimalConverter.convertMoneyToText(p.getTotalSum()), DocumentSearch.sumText(sum)), limit);
	}

	/** Сохраненные чеки (с любым статусом) с этим номером документа. */
	@Override
	public List<PurchaseEntity> searchPurchase(DocumentNumber documentNumber) {
		return purchases().stream().filter(p -> p.getCheckStatus() != null).filter(DocumentSearch.byNumber(documentNumber))
				.collect(Collectors.toList());
	}

	@Override
	public List<PurchaseEntity> searchPurchase(LocalDate dateFrom, LocalDate dateTo, LocalTime timeFrom, LocalTime timeTo, Long totalFrom, Long totalTo, String additionalWhere) {
		Predicate<PurchaseEntity> where = DocumentSearch.where(additionalWhere);
		return purchases().stream().filter(DocumentSearch.inRanges(dateFrom, dateTo, timeFrom, timeTo, totalFrom, totalTo)).filter(where)
				.collect(Collectors.toList());
	}

	@Override
	public List<PurchaseEntity> searchPurchasesWithWrongTax() {
		// Ставки, которые исправляет TaxCorrectionScenario (их порядковые номера 6, 7 и 10 он заменяет в
		// чеке коррекции); чек уже исправлен, если на его фискальный признак ссылается чек коррекции
		List<Tax> wrongTaxes = List.of(Tax.getByOrdinal(6), Tax.getByOrdinal(7), Tax.getByOrdinal(10));
		List<String> corrected = purchases().stream().filter(p -> p.isRegistered() && p.isCorrection())
				.map(p -> p.getExtData(PurchaseExtDataKey.CORRECTION_ADD_REQUISITE)).filter(Objects::nonNull).collect(Collectors.toList());
		return purchases().stream().filter(p -> p.isRegistered() && p.isSale() && !p.isCorrection() && !p.isOutflow())
				.filter(p -> p.getPositions().stream().anyMatch(pos -> !pos.getDeleted() && wrongTaxes.contains(pos.getTax())))
				.filter(p -> !corrected.contains(String.valueOf(p.getFiscalDocumentSign()))).collect(Collectors.toList());
	}

	@Override
	public DocumentEntity getDocumentByNumber(String fnNumber, Long shiftNumber, Long number, String type) {
		Class<? extends DocumentEntity> documentType = DocumentSearch.documentType(type);
		return documents.stream().filter(documentType::isInstance).filter(d -> Objects.equals(d.getNumber(), number))
				.filter(d -> d.getShift() != null && Objects.equals(d.getShift().getNumShift(), shiftNumber))
				.filter(d -> Objects.equals(DocumentSearch.fnNumber(d), fnNumber)).findFirst().orElse(null);
	}

	@Override
	public LegalEntity getLegalEntityById(long id) {
		return legalEntities.stream().filter(e -> e.getId() != null && e.getId() == id).findFirst().orElse(null);
	}

	@Override
	public void saveRegistration(RegistrationEntity registration) {
		if (registration.getDateCreate() == null) {
			registration.setDateCreate(new Date());
		}
		keep(registration);
	}

	/** Серверы, отправку на которые отмечают документы. */
	static final String HUB = "hub";
	static final String ERP = "erp";

	/** Отправка документов в Кабинет и в ERP; без базы ключи документам выдает тот же счетчик, что и позициям. */
	private volatile DocumentSendQueue hubQueue = new DocumentSendQueue(positionIds::incrementAndGet);
	private volatile DocumentSendQueue erpQueue = new DocumentSendQueue(positionIds::incrementAndGet);

	/** Документы, которые могут уйти на сервер: все сохраненные, кроме текущего чека. */
	private List<DocumentEntity> sendable() {
		PurchaseEntity purchase = current;
		return documents.stream().filter(d -> d != purchase).collect(Collectors.toList());
	}

	/** Очередь сервера: hub - Кабинет, erp - ERP. */
	private DocumentSendQueue queue(String server) {
		if (HUB.equals(server)) {
			return hubQueue;
		}
		if (ERP.equals(server)) {
			return erpQueue;
		}
		throw unsupported("updateSent(" + server + ")");
	}

	/** Сервер запроса сброса: ERP (fn_resend_documents_erp) или Кабинет (updateDocumentEntityHUB, fn_resend_documents_hub). */
	private static String server(String query) {
		return StringUtils.containsIgnoreCase(query, ERP) ? ERP : HUB;
	}

	@Override
	public List<? extends DocumentEntity> getUnsentDocuments(LocalDateTime from, int tryCount) {
		return getUnsentDocuments(HUB, from, tryCount);
	}

	@Override
	public List<? extends DocumentEntity> getUnsentDocuments(String server, LocalDateTime from, int tryCount) {
		return queue(server).unsent(sendable(), from, tryCount);
	}

	@Override
	public void updateSent(Class<? extends DocumentEntity> type, Long id, String server, boolean sent) {
		queue(server).markSent(documents, type, id, sent);
		if (HUB.equals(server)) {
			documents.stream().filter(d -> d.getClass() == type && id != null && id.equals(d.getId())).forEach(d -> {
				d.setSentToServerStatus(sent ? SentToServerStatus.SENT : SentToServerStatus.ERROR);
				store(d);
			});
		}
	}

	@Override
	public void resetWrongSentDocuments(String query, LocalDateTime from) {
		queue(server(query)).resetFailures(documents, from);
	}

	/** С базой выполняется запрос (fn_resend_documents_hub/_erp над ch_document_sent), и отметки читаются заново. */
	@Override
	public void resetWrongSentDocuments(String query, String fnNumber, Long fromShift, Long toShift) {
		String server = server(query);
		CheckStore opened = store;
		if (opened == null) {
			queue(server).resend(documents, fnNumber, fromShift, toShift);
			return;
		}
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("fn_number", fnNumber);
		parameters.put("shift_begin", fromShift);
		parameters.put("shift_end", toShift);
		opened.execute(query, parameters);
		queue(server).load(documents, opened.sentMarks(server));
	}

	@Override
	public DepartReport makeDepartReport(Long shiftNumber, String fiscalNum, String eklzNum) {
		DepartReport report = new DepartReport(shiftNumber, fiscalNum, eklzNum);
		CheckReports.fillDepartReport(report, purchases().stream().filter(p -> CheckReports.inShift(p, shiftNumber, eklzNum)).collect(Collectors.toList()));
		return report;
	}

	@Override
	public List<SaleAlcoholReportPosition> getSellingPositionsByShift(long shiftNumber) {
		return CheckReports.sellingPositions(purchases().stream()
				.filter(p -> p.getShift() != null && Objects.equals(p.getShift().getNumShift(), shiftNumber)).collect(Collectors.toList()));
	}

	@Override
	public List<SaleAlcoholReportPosition> getSellingPositionsByDateRange(LocalDate from, LocalDate to) {
		ReportRangeDate range = ReportRangeDate.of(from, to);
		return CheckReports.sellingPositions(purchases().stream()
				.filter(p -> p.getDateCommit() != null && range.contains(p.getLocalDateTimeCommit().toLocalDate())).collect(Collectors.toList()));
	}

	@Override
	public GoodsReport makeGoodsReport(Long shiftNumber, String fnNumber) {
		return new GoodsReport(shiftNumber, fnNumber, CheckReports.goodsRows(purchases().stream()
				.filter(p -> CheckReports.inShift(p, shiftNumber, fnNumber)).collect(Collectors.toList())));
	}

	@Override
	public List<GoodsReport> makeGoodsReportsByCashier(Long shiftNumber, String fnNumber) {
		Map<String, List<PurchaseEntity>> byCashier = purchases().stream().filter(p -> CheckReports.inShift(p, shiftNumber, fnNumber))
				.collect(Collectors.groupingBy(p -> StringUtils.defaultString(cashierOf(p).getTabNum()), LinkedHashMap::new, Collectors.toList()));
		List<GoodsReport> reports = new ArrayList<>();
		for (List<PurchaseEntity> checks : byCashier.values()) {
			GoodsReport report = new GoodsReport(shiftNumber, fnNumber, CheckReports.goodsRows(checks));
			report.setCashier(new Cashier(cashierOf(checks.get(0))));
			if (!report.getRows().isEmpty()) {
				reports.add(report);
			}
		}
		return reports;
	}

	/** Кассир чека - пользователь его сеанса */
	private static UserEntity cashierOf(PurchaseEntity purchase) {
		return purchase.getSession() != null && purchase.getSession().getUser() != null ? purchase.getSession().getUser() : UserEntity.DEFAULT_USER;
	}

	@Override
	public Path makeOrdersReportToExcel(Path dir, Function<Collection<String>, String> selectFnNumber, ReportRangeLong shifts) {
		return makeOrdersReport(dir, selectFnNumber, "Смены: " + shifts, "shifts_" + shifts.getBegin() + "-" + shifts.getEnd(),
				purchases().stream().filter(p -> p.isDeferred() && p.getShift() != null && p.getShift().getNumShift() != null
						&& p.getShift().getNumShift() >= shifts.getBegin() && p.getShift().getNumShift() <= shifts.getEnd()).collect(Collectors.toList()));
	}

	@Override
	public Path makeOrdersReportToExcel(Path dir, Function<Collection<String>, String> selectFnNumber, ReportRangeDate dates, List<PurchaseEntity> orders) {
		return makeOrdersReport(dir, selectFnNumber, dates.toFilterDescription(), dates.getBeginDate() + "_" + dates.getEndDate(),
				orders.stream().filter(OrdersReportExcel::isOrder).collect(Collectors.toList()));
	}

	/**
	 * Отчет о заказах одного ФН; если ФН несколько, его выбирает selectFnNumber.
	 *
	 * @return файл отчета в dir; null - заказов нет или ФН не выбран
	 */
	private static Path makeOrdersReport(Path dir, Function<Collection<String>, String> selectFnNumber, String title, String fileSuffix,
			List<PurchaseEntity> orders) {
		List<String> fnNumbers = orders.stream().map(OrdersReportExcel::fnNumber).distinct().sorted().collect(Collectors.toList());
		String fnNumber = fnNumbers.size() > 1 ? selectFnNumber.apply(fnNumbers) : fnNumbers.stream().findFirst().orElse(null);
		if (fnNumber == null) {
			LOG.info("Orders report ({}): {}", title, fnNumbers.isEmpty() ? "no orders" : "no FN selected");
			return null;
		}
		List<PurchaseEntity> selected = orders.stream().filter(p -> fnNumber.equals(OrdersReportExcel.fnNumber(p)))
				.sorted(Comparator.comparing(DocumentEntity::getDateCreate, Comparator.nullsFirst(Comparator.naturalOrder()))).collect(Collectors.toList());
		return storeReport(new OrdersReportExcel(title, fnNumber, selected), dir, "orders_" + (fnNumber.isEmpty() ? "" : fnNumber + "_") + fileSuffix + ".xlsx");
	}

	private static Path storeReport(BaseExcelExport report, Path dir, String fileName) {
		try {
			return report.store(dir, fileName);
		} catch (IOException e) {
			throw new UncheckedIOException("Отчет не записан: " + e.getMessage(), e);
		}
	}

	@Override
	public Path makeAlcoJournalToExcel(Path dir, ReportRangeDate range) {
		List<PurchaseEntity> closed = CheckReports.closed(purchases()).stream()
				.filter(p -> p.getDateCommit() != null && range.contains(p.getLocalDateTimeCommit().toLocalDate()))
				.sorted(Comparator.comparing(DocumentEntity::getDateCommit)).collect(Collectors.toList());
		return storeReport(new AlcoJournalExcel(range.toFilterDescription(), closed), dir,
				"alco_" + range.getBeginDate() + "_" + range.getEndDate() + ".xlsx");
	}

	@Override
	public Path makeRestActsToExcel(Path dir, Map<String, EgaisRestsAct> acts, ReportRangeDate range) {
		List<EgaisRestsAct> selected = EgaisDocumentsExcel.inRange(acts.values(), EgaisRestsAct::getDate, range);
		return selected.isEmpty() ? null : storeReport(EgaisDocumentsExcel.restActs(selected, range.toFilterDescription()), dir,
				"rest_acts_" + range.getBeginDate() + "_" + range.getEndDate() + ".xlsx");
	}

	@Override
	public Path makeWaybillsToExcel(Path dir, Map<String, EgaisWayBill> waybills, ReportRangeDate range) {
		List<EgaisWayBill> selected = EgaisDocumentsExcel.inRange(waybills.values(), EgaisWayBill::getDate, range);
		return selected.isEmpty() ? null : storeReport(EgaisDocumentsExcel.waybills(selected, range.toFilterDescription()), dir,
				"waybills_" + range.getBeginDate() + "_" + range.getEndDate() + ".xlsx");
	}

	@Override
	public Path makeWaybillForExternalSystem(Path dir, EgaisWayBill wayBill) {
		try {
			return new WaybillExcel1C(wayBill).store(dir);
		} catch (IOException e) {
			throw new UncheckedIOException("Накладная не записана: " + e.getMessage(), e);
		}
	}
}
