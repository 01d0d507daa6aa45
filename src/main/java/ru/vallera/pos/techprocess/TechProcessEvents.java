package ru.vallera.pos.techprocess;

import java.util.List;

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
import ru.vallera.pos.scales.ScalesEvent;
import ru.vallera.pos.check.ManualPositionAdvertisingActionEntity;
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
import ru.vallera.pos.loyal.AddCardAfterSubtotalListener;
import ru.vallera.pos.loyal.DiscountOperationsListener;
import ru.vallera.pos.loyal.LoyalProcessingListener;
import ru.vallera.pos.property.Properties;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.pos.user.events.UserLoginListener;

/**
 * Central event hub. It is itself a listener for goods state, positions, service documents, login,
 * cash and payment operations. It also declares registries for further listener groups, most with
 * a getter returning the list and an add method. eventCloseDrawer here has the same signature as
 * in TechProcessEvent.
 */
public interface TechProcessEvents extends GoodsStateListener, 			
										   PositionOperationsListener, 
										   ServiceDocumentsEventsListener, 
										   UserLoginListener,
										   CashOperationsListener,
										   PaymentOperationsListener {

	/**
	 * @return текущий чек.
	 */
	PurchaseEntity getCurrentCheck();
	
	/**
	 * @return свойства из конфиг. файла.
	 */
	Properties getCashProperties();
	/**
	 * @return текущий пользователь.
	 */
	UserEntity getCurrentUser();

	// ------------------------------------------ UserLogin --------------------------------------------------------------
	public List<UserLoginListener> getUserLoginListeners();
	/**
	 * Registers a login listener. The hub itself also implements UserLoginListener.
	 */
	public void addUserLoginListener(UserLoginListener listener);


	// ------------------------------------------ Purchase ----------------------------------------------------------------
	/**
	 * Вызывается при окончании ввода товарных позиции, в это время касса становится
	 * режим получения оплаты.
	 * @param check
	 */
	void eventPurchaseStart(PurchaseEntity check);
	/**
	 * Вызывается когда всё оплачено.
	 * @param check
	 */
	void eventPurchaseEnd(PurchaseEntity check);
	/**
	 * Откладывается текущий раскрытый чек.
	 * @param check
	 */
	void eventPurchaseDefer(PurchaseEntity check);
	/**
	 * Восстанавливается ранее отложенный чек для продолжения покупки.
	 * @param check
	 */
	void eventPurchaseRestoreDefer(PurchaseEntity check);
	/**
     * Получение обработчика текущее события.
     * @return
     */
	public List<PurchaseStateListener> getPurchaseListeners();
    /**
     * Добавляет обработчик на текущее событие.
     * @param listener обработчик события
     */
	public void addPurchaseStateListener(PurchaseStateListener listener);

	//--------------------------------------------- GoodsState --------------------------------------------------------
	public List<GoodsStateListener> getGoodsStateListeners();
	/**
	 * The parameter is named purchase but takes any GoodsStateListener. The hub itself is one too.
	 */
	public void addGoodsStateListener(GoodsStateListener purchase);
	
	//---------------------------------------------Purchase Operations-----------------------------------------------
	public List<PurchaseOperationsListener> getPurchaseOperationsListeners();
	/**
	 * Grouped with the annul, defer and print events declared below.
	 */
	public void addPurchaseOperationsListener(PurchaseOperationsListener listener);
	/**
	 * Начало аннулирования чека.
	 * @param check
	 */
	void eventPurchaseStartAnnul(PurchaseEntity check);
	/**
	 * Аннулирование чека.
	 * @param check
	 */
	void eventPurchaseAnnul(PurchaseEntity check);
	/**
	 * Начало отложки чека.
	 * @param check
	 */
	public void eventPurchaseStartDefer(PurchaseEntity check);
	
	/**
	 * Печать товарного чека.
	 * @param check
	 */
	public void eventPurchasePrint(PurchaseEntity check);
	
	// ------------------------------------------ Loyal ------------------------------------------------------------------------
	public List<LoyalProcessingListener> getLoyalProcessingListeners();
	/**
	 * Grouped with eventPurchaseDiscount below, whose discount is a boxed Long, so a null discount
	 * is possible.
	 */
	public void addLoyalProcessingListener(LoyalProcessingListener listener);
	
	/**
	 * Применение дисконтной процентной скидки к чеку.
	 * @param check
	 * @param discount
	 */
	public void eventPurchaseDiscount(PurchaseEntity check, Long discount);
	
	// ------------------------------------------ CashDrawer--------------------------------------------------------------------
	public List<CashDrawerListener> getCashDrawerListeners();
	/**
	 * Drawer opening takes a CashDrawerOpenMode, while closing takes no arguments.
	 */
	public void addCashDrawerListener(CashDrawerListener listener);
	
	/**
	 * Открытие денежного ящика.
	 */
	public void eventOpenDrawer(CashDrawer.CashDrawerOpenMode mode);
	/**
	 * Закрытие денежного ящика.
	 */
	public void eventCloseDrawer();
	
	// ------------------------------------------ Position ---------------------------------------------------------------------
	public List<PositionOperationsListener> getPositionOperationsListeners();
	/**
	 * The hub also implements PositionOperationsListener, so it both registers these listeners and
	 * is one.
	 */
	public void addPositionOperationsListener(PositionOperationsListener listener);
	
	// ------------------------------------------ Payment ----------------------------------------------------------------------
	public List<PaymentOperationsListener> getPaymentOperationsListeners();
	/**
	 * The hub also implements PaymentOperationsListener, so it both registers these listeners and
	 * is one.
	 */
	public void addPaymentOperationsListener(PaymentOperationsListener listener);
	
	// ------------------------------------------ ReadyToStartNewCheck ---------------------------------------------------------
	public List<ReadyToStartNewCheckListener> getReadyToStartNewCheckListeners();
	/**
	 * Paired with eventReadyToStartNewCheck below, which takes no arguments.
	 */
	public void addReadyToStartNewCheckListener(ReadyToStartNewCheckListener listener);
	/**
	 * Показывает, что кассир готов к началу ввода новой покупки.
	 */
	public void eventReadyToStartNewCheck();
	
	// ------------------------------------------ ShowCustomerMessage -----------------------------------------------------------
	public List<ShowCustomerMessageListener> getShowCustomerMessageListeners();
	/**
	 * Paired with eventShowCustomerMessage below, which passes only a title string.
	 */
	public void addShowCustomerMessageListener(ShowCustomerMessageListener listener);
	/**
	 * Вызывает событие показа сообщений для покупателя.
	 * @param title
	 */
	public void eventShowCustomerMessage(String title);

	// ------------------------------------------ BarcodeScannerOperations -------------------------------------------------------
	public List<BarcodeScannerOperationsListener> getBarcodeScannerOperationsListeners();
	/**
	 * Grouped with the not-found barcode and scan-out events below.
	 */
	public void addBarcodeScannerOperationsListener(BarcodeScannerOperationsListener listener);
	/**
	 * Отправляет событие, когда не найден введенный вручную или сканером штрих-кодов товар.
	 * @param barcode
	 */
	void eventNotFoundBarcode( String barcode );
	/**
	 * Отправляет событие, когда отсканирован штрих-код вышедшего товара.
	 * @param products
	 */
	void eventScanOutCheck( ProductEntity products );
	
	// ------------------------------------------- CardsOperations -----------------------------------------------------------------
	public List<CardsOperationsListener> getCardsOperationsListeners();
	/**
	 * In eventInternalCardApplied below, percent is a boxed Long, so null is possible.
	 */
	public void addCardsOperationsListener(CardsOperationsListener listener);
	/**
	 * Сигнал если на покупку применяется внутренняя карта.
	 * @param check
	 * @param percent
	 * @param cardID
	 */
	public void eventInternalCardApplied(PurchaseEntity check, Long percent, String cardID, CardTypeEntity cardType);
	/**
	 * Сигнал если использована внутренняя заблокированная карта.
	 * @param check
	 * @param cardID
	 */
	public void eventBlockedCardApplied(PurchaseEntity check, String cardID);
	
	//----------------------------------------------Advertising Action------------------------------------------------------
	public List<DiscountOperationsListener> getDiscountOperationListeners();
	public void addDiscountOperationListener(DiscountOperationsListener listener );
	/**
	 * Takes the manual action entity for a single position rather than the whole check.
	 */
	public void eventManualPositionDiscount(ManualPositionAdvertisingActionEntity actionEntity);
	
	//---------------------------------------------------Cash Operations-----------------------------------------------
	public List<CashOperationsListener> getCashOperationListeners();
	/**
	 * The hub also implements CashOperationsListener, so cash operations can reach it directly as
	 * well.
	 */
	public void addCashOperationListener( CashOperationsListener listener );
	
	/**
	 * Unlike most groups here, no getter is declared for these listeners.
	 */
	public void addCashLoadedListener(CashLoadedListener listener);
	/**
	 * Происходит <b>когда производится загрузка сведений из оперативной памяти</b>
	 */
	public void eventCashLoaded();
	/**
	 * Событие <b>создания нового Cash</b>
	 */
	public void eventNewCash();
	/**
	 * New-cash listeners are plain Runnables, so they receive no details about the created cash.
	 */
	public void addNewCashListener(Runnable listener);
	
	//----------------------------------------------------Cash State---------------------------------------------------------
	public List<CashStateListener> getCashStateListeners();
	/**
	 * Grouped with the switch-on and switch-off events below.
	 */
	public void addCashStateListener(CashStateListener listener);
	/**
	 * Произошло включение кассы.
	 */
	public void eventCashSwitchOn();
	/**
	 * Произошло выключение кассы.
	 */
	public void eventCashSwitchOff();
	// ----------------------------------------------Coupons---------------------------------------------------------------
	/**
	 * Получение обработчика события отмены купона при обработке.
	 * @return - обработчик события.
	 */
	List<ProcessingCouponCancelListener> getProcesingCouponListeners();

	/**
	 * Добавление обработчика события отмены купона при обработке.
	 * @param listener - обработчик события.
	 */
	void addProcessingCouponCancelListener( ProcessingCouponCancelListener listener );

	/**
	 * Отправляет событие отмены купона при обработке.
	 * @param couponCard - номер карты, купона, по которой идет обработка.
	 */
	void eventProcessingCouponCancel(String couponCard );

	/**
	 * Registration and firing of the add-card-after-subtotal event are declared as a pair.
	 */
	void addAddCardAfterSubtotalListener(final AddCardAfterSubtotalListener listener);
	/**
	 * Passes no check to listeners. getCurrentCheck gives access to the current one.
	 */
	void sendEventAddCardAfterSubtotal();
	/**
	 * Registers a service document listener. The hub itself is also a
	 * ServiceDocumentsEventsListener.
	 */
	void addServiceDocumentsEventListenrs( ServiceDocumentsEventsListener listener );
	/**
	 * Обработчика успешной оплаты через банковский модуль
	 * @param authorizationData
	 */
	@Override
	void eventBankCardPaymentSuccess(AuthorizationData authorizationData);
	/**
	 * Обработчика неуспешной оплаты через банковский модуль
	 * @param authorizationData
	 */
	@Override
	void eventBankCardPaymentFailed(AuthorizationData authorizationData);

	/**
	 * Подписка на события весов (изменение веса, подключение и отключение весов).
	 */
	void addScaleListener(ScalesEvent listener);

	/**
	 * Попытка продать товар, продажа которого запрещена.
	 */
	void eventAttemptSaleDeniedGoods(ProductEntity product);

	/**
	 * Чек полностью оплачен; change - сдача покупателю.
	 */
	void eventPaymentsComplete(PurchaseEntity purchase, long change);

	/**
	 * Касса перешла в сервисный режим (приемка, каталог и т.п.).
	 */
	void eventServiceMode();
}
