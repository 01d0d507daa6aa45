package ru.vallera.pos.techprocess;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.cards.CardTypeEntity;
import ru.vallera.cards.ProcessingCouponCancelListener;
import ru.vallera.cash.CashLoadedListener;
import ru.vallera.cash.CashStateListener;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.barcodescanner.BarcodeScannerOperationsListener;
import ru.vallera.pos.cards.events.CardsOperationsListener;
import ru.vallera.pos.cashdrawer.CashDrawer;
import ru.vallera.pos.cashdrawer.CashDrawerListener;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.ManualPositionAdvertisingActionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.events.CashOperationsListener;
import ru.vallera.pos.check.events.GoodsStateListener;
import ru.vallera.pos.check.events.PaymentOperationsListener;
import ru.vallera.pos.check.events.PositionOperationsListener;
import ru.vallera.pos.check.events.PurchaseOperationsListener;
import ru.vallera.pos.check.events.PurchaseStateListener;
import ru.vallera.pos.check.events.ReadyToStartNewCheckListener;
import ru.vallera.pos.check.events.ServiceDocumentsEventsListener;
import ru.vallera.pos.check.events.ShowCustomerMessageListener;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.loyal.AddCardAfterSubtotalListener;
import ru.vallera.pos.loyal.DiscountOperationsListener;
import ru.vallera.pos.loyal.LoyalProcessingListener;
import ru.vallera.pos.property.Properties;
import ru.vallera.pos.scales.Scales;
import ru.vallera.pos.scales.ScalesEvent;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.pos.user.events.UserLoginListener;
import ru.vallera.viki.dependencies.VikiBundleManager;

/**
 * Центр событий кассы: хранит слушателей по группам и раздает им события.
 * Сам является слушателем товаров, позиций, входа пользователей, денежных и платежных операций:
 * такие события он передает слушателям своей группы. Слушатели групп без методов
 * (состояние чека, сообщения покупателю, сканер, лояльность, скидки, состояние кассы, купоны)
 * только регистрируются; их события пишутся в лог.
 * Текущий чек берется у CheckService, свойства кассы - у FiscalPrinter, текущий пользователь
 * запоминается по событиям входа и выхода.
 */
public class TechProcessEventsImpl implements TechProcessEvents {

	private static final Logger LOG = LoggerFactory.getLogger(TechProcessEventsImpl.class);

	private final List<UserLoginListener> userLoginListeners = new CopyOnWriteArrayList<>();
	private final List<PurchaseStateListener> purchaseListeners = new CopyOnWriteArrayList<>();
	private final List<GoodsStateListener> goodsStateListeners = new CopyOnWriteArrayList<>();
	private final List<PurchaseOperationsListener> purchaseOperationsListeners = new CopyOnWriteArrayList<>();
	private final List<LoyalProcessingListener> loyalProcessingListeners = new CopyOnWriteArrayList<>();
	private final List<CashDrawerListener> cashDrawerListeners = new CopyOnWriteArrayList<>();
	private final List<PositionOperationsListener> positionOperationsListeners = new CopyOnWriteArrayList<>();
	private final List<PaymentOperationsListener> paymentOperationsListeners = new CopyOnWriteArrayList<>();
	private final List<ReadyToStartNewCheckListener> readyToStartNewCheckListeners = new CopyOnWriteArrayList<>();
	private final List<ShowCustomerMessageListener> showCustomerMessageListeners = new CopyOnWriteArrayList<>();
	private final List<BarcodeScannerOperationsListener> barcodeScannerOperationsListeners = new CopyOnWriteArrayList<>();
	private final List<CardsOperationsListener> cardsOperationsListeners = new CopyOnWriteArrayList<>();
	private final List<DiscountOperationsListener> discountOperationListeners = new CopyOnWriteArrayList<>();
	private final List<CashOperationsListener> cashOperationListeners = new CopyOnWriteArrayList<>();
	private final List<CashLoadedListener> cashLoadedListeners = new CopyOnWriteArrayList<>();
	private final List<Runnable> newCashListeners = new CopyOnWriteArrayList<>();
	private final List<CashStateListener> cashStateListeners = new CopyOnWriteArrayList<>();
	private final List<ProcessingCouponCancelListener> processingCouponCancelListeners = new CopyOnWriteArrayList<>();
	private final List<AddCardAfterSubtotalListener> addCardAfterSubtotalListeners = new CopyOnWriteArrayList<>();
	private final List<ServiceDocumentsEventsListener> serviceDocumentsEventsListeners = new CopyOnWriteArrayList<>();

	private volatile UserEntity currentUser;

	/** Раздает событие всем слушателям; ошибка одного слушателя не мешает остальным. */
	private static <L> void fire(List<L> listeners, Consumer<L> event) {
		for (L listener : listeners) {
			try {
				event.accept(listener);
			} catch (RuntimeException e) {
				LOG.error("Listener {} failed", listener, e);
			}
		}
	}

	@Override
	public PurchaseEntity getCurrentCheck() {
		CheckService checkService = VikiBundleManager.getBean(CheckService.class);
		return checkService != null ? checkService.getCheck() : null;
	}

	@Override
	public Properties getCashProperties() {
		FiscalPrinter fiscalPrinter = VikiBundleManager.getBean(FiscalPrinter.class);
		return fiscalPrinter != null ? fiscalPrinter.getProperties() : null;
	}

	@Override
	public UserEntity getCurrentUser() {
		return currentUser;
	}

	// ------------------------------------------ UserLogin
	@Override
	public List<UserLoginListener> getUserLoginListeners() {
		return userLoginListeners;
	}

	@Override
	public void addUserLoginListener(UserLoginListener listener) {
		userLoginListeners.add(listener);
	}

	@Override
	public void eventUserLogin(UserEntity user) {
		currentUser = user;
		fire(userLoginListeners, l -> l.eventUserLogin(user));
	}

	@Override
	public void eventUserLogout(UserEntity user) {
		fire(userLoginListeners, l -> l.eventUserLogout(user));
		currentUser = null;
	}

	@Override
	public void eventUserNotFound() {
		fire(userLoginListeners, UserLoginListener::eventUserNotFound);
	}

	@Override
	public void eventAccessDenied() {
		fire(userLoginListeners, UserLoginListener::eventAccessDenied);
	}

	// ------------------------------------------ Purchase
	@Override
	public void eventPurchaseStart(PurchaseEntity check) {
		LOG.info("Purchase start: {}", check);
	}

	@Override
	public void eventPurchaseEnd(PurchaseEntity check) {
		LOG.info("Purchase end: {}", check);
	}

	@Override
	public void eventPurchaseDefer(PurchaseEntity check) {
		LOG.info("Purchase deferred: {}", check);
	}

	@Override
	public void eventPurchaseRestoreDefer(PurchaseEntity check) {
		LOG.info("Deferred purchase restored: {}", check);
	}

	@Override
	public List<PurchaseStateListener> getPurchaseListeners() {
		return purchaseListeners;
	}

	@Override
	public void addPurchaseStateListener(PurchaseStateListener listener) {
		purchaseListeners.add(listener);
	}

	// ------------------------------------------ GoodsState
	@Override
	public List<GoodsStateListener> getGoodsStateListeners() {
		return goodsStateListeners;
	}

	@Override
	public void addGoodsStateListener(GoodsStateListener purchase) {
		goodsStateListeners.add(purchase);
	}

	@Override
	public void eventChangeQuantity(PositionEntity position, Long oldQuantity) {
		fire(goodsStateListeners, l -> l.eventChangeQuantity(position, oldQuantity));
	}

	@Override
	public void eventAddGoods(PurchaseEntity purchase, PositionEntity newPosition) {
		fire(goodsStateListeners, l -> l.eventAddGoods(purchase, newPosition));
	}

	@Override
	public void eventCancelGoods(PurchaseEntity purchase, PositionEntity lastCanceledPosition) {
		fire(goodsStateListeners, l -> l.eventCancelGoods(purchase, lastCanceledPosition));
	}

	@Override
	public void eventGoodInfo(ProductEntity good) {
		fire(goodsStateListeners, l -> l.eventGoodInfo(good));
	}

	@Override
	public void eventReturnGoodChangeQuantity(PositionEntity position, Long oldQuantity) {
		fire(goodsStateListeners, l -> l.eventReturnGoodChangeQuantity(position, oldQuantity));
	}

	// ------------------------------------------ Purchase Operations
	@Override
	public List<PurchaseOperationsListener> getPurchaseOperationsListeners() {
		return purchaseOperationsListeners;
	}

	@Override
	public void addPurchaseOperationsListener(PurchaseOperationsListener listener) {
		purchaseOperationsListeners.add(listener);
	}

	@Override
	public void eventPurchaseStartAnnul(PurchaseEntity check) {
		fire(purchaseOperationsListeners, l -> l.eventPurchaseStartAnnul(check));
	}

	@Override
	public void eventPurchaseAnnul(PurchaseEntity check) {
		fire(purchaseOperationsListeners, l -> l.eventPurchaseAnnul(check));
	}

	@Override
	public void eventPurchaseStartDefer(PurchaseEntity check) {
		fire(purchaseOperationsListeners, l -> l.eventPurchaseStartDefer(check));
	}

	@Override
	public void eventPurchasePrint(PurchaseEntity check) {
		fire(purchaseOperationsListeners, l -> l.eventPurchasePrint(check));
	}

	// ------------------------------------------ Loyal
	@Override
	public List<LoyalProcessingListener> getLoyalProcessingListeners() {
		return loyalProcessingListeners;
	}

	@Override
	public void addLoyalProcessingListener(LoyalProcessingListener listener) {
		loyalProcessingListeners.add(listener);
	}

	@Override
	public void eventPurchaseDiscount(PurchaseEntity check, Long discount) {
		LOG.info("Purchase discount {}: {}", discount, check);
	}

	// ------------------------------------------ CashDrawer
	@Override
	public List<CashDrawerListener> getCashDrawerListeners() {
		return cashDrawerListeners;
	}

	@Override
	public void addCashDrawerListener(CashDrawerListener listener) {
		cashDrawerListeners.add(listener);
	}

	@Override
	public void eventOpenDrawer(CashDrawer.CashDrawerOpenMode mode) {
		fire(cashDrawerListeners, l -> l.eventOpenDrawer(mode));
	}

	@Override
	public void eventCloseDrawer() {
		fire(cashDrawerListeners, CashDrawerListener::eventCloseDrawer);
	}

	// ------------------------------------------ Position
	@Override
	public List<PositionOperationsListener> getPositionOperationsListeners() {
		return positionOperationsListeners;
	}

	@Override
	public void addPositionOperationsListener(PositionOperationsListener listener) {
		positionOperationsListeners.add(listener);
	}

	@Override
	public void eventAddPosition(PurchaseEntity purchase, PositionEntity position) {
		fire(positionOperationsListeners, l -> l.eventAddPosition(purchase, position));
	}

	@Override
	public void eventAddReturnPosition(PurchaseEntity purchase, PositionEntity position) {
		fire(positionOperationsListeners, l -> l.eventAddReturnPosition(purchase, position));
	}

	@Override
	public void eventDeletePosition(PurchaseEntity purchase, PositionEntity deletedPosition) {
		fire(positionOperationsListeners, l -> l.eventDeletePosition(purchase, deletedPosition));
	}

	@Override
	public void eventChangePositionQuantity(PurchaseEntity purchase, PositionEntity changePosition) {
		fire(positionOperationsListeners, l -> l.eventChangePositionQuantity(purchase, changePosition));
	}

	@Override
	public void eventChangePositionPrice(PurchaseEntity purchase, PositionEntity changePosition) {
		fire(positionOperationsListeners, l -> l.eventChangePositionPrice(purchase, changePosition));
	}

	// ------------------------------------------ Payment
	@Override
	public List<PaymentOperationsListener> getPaymentOperationsListeners() {
		return paymentOperationsListeners;
	}

	@Override
	public void addPaymentOperationsListener(PaymentOperationsListener listener) {
		paymentOperationsListeners.add(listener);
	}

	@Override
	public void eventBankCardPaymentSuccess(AuthorizationData authorizationData) {
		fire(paymentOperationsListeners, l -> l.eventBankCardPaymentSuccess(authorizationData));
	}

	@Override
	public void eventBankCardPaymentFailed(AuthorizationData authorizationData) {
		fire(paymentOperationsListeners, l -> l.eventBankCardPaymentFailed(authorizationData));
	}

	// ------------------------------------------ ReadyToStartNewCheck
	@Override
	public List<ReadyToStartNewCheckListener> getReadyToStartNewCheckListeners() {
		return readyToStartNewCheckListeners;
	}

	@Override
	public void addReadyToStartNewCheckListener(ReadyToStartNewCheckListener listener) {
		readyToStartNewCheckListeners.add(listener);
	}

	@Override
	public void eventReadyToStartNewCheck() {
		fire(readyToStartNewCheckListeners, ReadyToStartNewCheckListener::eventReadyToStartNewCheck);
	}

	// ------------------------------------------ ShowCustomerMessage
	@Override
	public List<ShowCustomerMessageListener> getShowCustomerMessageListeners() {
		return showCustomerMessageListeners;
	}

	@Override
	public void addShowCustomerMessageListener(ShowCustomerMessageListener listener) {
		showCustomerMessageListeners.add(listener);
	}

	@Override
	public void eventShowCustomerMessage(String title) {
		LOG.info("Customer message: {}", title);
	}

	// ------------------------------------------ BarcodeScannerOperations
	@Override
	public List<BarcodeScannerOperationsListener> getBarcodeScannerOperationsListeners() {
		return barcodeScannerOperationsListeners;
	}

	@Override
	public void addBarcodeScannerOperationsListener(BarcodeScannerOperationsListener listener) {
		barcodeScannerOperationsListeners.add(listener);
	}

	@Override
	public void eventNotFoundBarcode(String barcode) {
		LOG.info("Product not found by barcode {}", barcode);
	}

	@Override
	public void eventScanOutCheck(ProductEntity products) {
		LOG.info("Scanned barcode of a check-out product: {}", products);
	}

	// ------------------------------------------ CardsOperations
	@Override
	public List<CardsOperationsListener> getCardsOperationsListeners() {
		return cardsOperationsListeners;
	}

	@Override
	public void addCardsOperationsListener(CardsOperationsListener listener) {
		cardsOperationsListeners.add(listener);
	}

	@Override
	public void eventInternalCardApplied(PurchaseEntity check, Long percent, String cardID, CardTypeEntity cardType) {
		fire(cardsOperationsListeners, l -> l.eventInternalCardApplied(check, percent, cardID, cardType));
	}

	@Override
	public void eventBlockedCardApplied(PurchaseEntity check, String cardID) {
		fire(cardsOperationsListeners, l -> l.eventBlockedCardApplied(check, cardID));
	}

	// ------------------------------------------ Advertising Action
	@Override
	public List<DiscountOperationsListener> getDiscountOperationListeners() {
		return discountOperationListeners;
	}

	@Override
	public void addDiscountOperationListener(DiscountOperationsListener listener) {
		discountOperationListeners.add(listener);
	}

	@Override
	public void eventManualPositionDiscount(ManualPositionAdvertisingActionEntity actionEntity) {
		LOG.info("Manual position discount: {}", actionEntity);
	}

	// ------------------------------------------ Cash Operations
	@Override
	public List<CashOperationsListener> getCashOperationListeners() {
		return cashOperationListeners;
	}

	@Override
	public void addCashOperationListener(CashOperationsListener listener) {
		cashOperationListeners.add(listener);
	}

	@Override
	public void eventCashOutStart() {
		fire(cashOperationListeners, CashOperationsListener::eventCashOutStart);
	}

	@Override
	public void eventCashOutFinished(Long outSum) {
		fire(cashOperationListeners, l -> l.eventCashOutFinished(outSum));
	}

	@Override
	public void eventCashInStart() {
		fire(cashOperationListeners, CashOperationsListener::eventCashInStart);
	}

	@Override
	public void eventCashInFinished(Long inSum) {
		fire(cashOperationListeners, l -> l.eventCashInFinished(inSum));
	}

	@Override
	public void addCashLoadedListener(CashLoadedListener listener) {
		cashLoadedListeners.add(listener);
	}

	@Override
	public void eventCashLoaded() {
		fire(cashLoadedListeners, CashLoadedListener::eventCashLoaded);
	}

	@Override
	public void eventNewCash() {
		fire(newCashListeners, Runnable::run);
	}

	@Override
	public void addNewCashListener(Runnable listener) {
		newCashListeners.add(listener);
	}

	// ------------------------------------------ Cash State
	@Override
	public List<CashStateListener> getCashStateListeners() {
		return cashStateListeners;
	}

	@Override
	public void addCashStateListener(CashStateListener listener) {
		cashStateListeners.add(listener);
	}

	@Override
	public void eventCashSwitchOn() {
		LOG.info("Cash switched on");
	}

	@Override
	public void eventCashSwitchOff() {
		LOG.info("Cash switched off");
	}

	// ------------------------------------------ Coupons
	@Override
	public List<ProcessingCouponCancelListener> getProcesingCouponListeners() {
		return processingCouponCancelListeners;
	}

	@Override
	public void addProcessingCouponCancelListener(ProcessingCouponCancelListener listener) {
		processingCouponCancelListeners.add(listener);
	}

	@Override
	public void eventProcessingCouponCancel(String couponCard) {
		LOG.info("Processing coupon cancelled: {}", couponCard);
	}

	@Override
	public void addAddCardAfterSubtotalListener(AddCardAfterSubtotalListener listener) {
		addCardAfterSubtotalListeners.add(listener);
	}

	@Override
	public void sendEventAddCardAfterSubtotal() {
		fire(addCardAfterSubtotalListeners, AddCardAfterSubtotalListener::eventAddCardAfterSubtotal);
	}

	@Override
	public void addServiceDocumentsEventListenrs(ServiceDocumentsEventsListener listener) {
		serviceDocumentsEventsListeners.add(listener);
	}

	// ------------------------------------------ Scales and others
	@Override
	public void addScaleListener(ScalesEvent listener) {
		VikiBundleManager.getBeanWhenAvailable(Scales.class, s -> s.addListener(listener));
	}

	@Override
	public void eventAttemptSaleDeniedGoods(ProductEntity product) {
		LOG.warn("Attempt to sell denied product: {}", product);
	}

	@Override
	public void eventPaymentsComplete(PurchaseEntity purchase, long change) {
		LOG.info("Payments complete, change {}: {}", change, purchase);
	}

	@Override
	public void eventServiceMode() {
		LOG.info("Cash switched to service mode");
	}
}
