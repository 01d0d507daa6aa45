package ru.vallera.pos.techprocess;

import ru.vallera.cards.CardTypeEntity;
import ru.vallera.cards.common.CardTypes;
import ru.vallera.pos.bank.BankDialog;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.check.exception.ShiftValidationException;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.keyboard.datastruct.AlphaNumericKey;
import ru.vallera.pos.keyboard.datastruct.ControlKey;
import ru.vallera.pos.keyboard.datastruct.FunctionKey;
import ru.vallera.pos.keyboard.datastruct.PaymentKey;
import ru.vallera.pos.keyboard.datastruct.UnmappedKey;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.transport.TransportMessageType;

/**
 * Every implementation must handle all these signals, even the ones it ignores. The int addup
 * passed with check, payment and shift events describes how the check total changed, as the method
 * docs say.
 */
public interface TechProcessEvent {
	/**
	 * Обновить чек.
	 * @param check - текущий раскрытый чек
	 * @param addup - то как изменился итоговый чек
	 */
	void eventUpdateCheck(PurchaseEntity check, int addup);
	/**
	 * Обновить чек с указанием конкретной позиции, которая добавлена/изменена/удалена.
	 * @param check - текущий раскрытый чек
	 * @param changedPos - новая/измененная/удаленная позиция
	 * @param addup - то как изменился итоговый чек
	 */
	void eventUpdateCheck(PurchaseEntity check, PositionEntity changedPos, int addup);
	/**
	 * Отправляем сигнал, что чек сохранен.
	 * @param check - сохраненный чек
	 */
	void eventCheckSaved(PurchaseEntity check, int addup );
	/**
	 * Отправляем сигнал, что чек отменен.
	 * @param check - отмененный чек
	 */
	void eventCheckCanceled(PurchaseEntity check, int addup );
	/**
	 * Сигнал, что сработал экранный сканер
	 * @param barcode - BarCode - то что отсканировали (нажали на соответствующую кнопку)
	 */
	void eventBarcode(String barcode);
	/**
	 * Сигнал, что нажали экранную кнопку с конкретным товаром
	 * @param goodsKey - BarCode - то что отсканировали (нажали на соответствющую кнопку)
	 */
	void eventGoodsKey(String goodsKey);

	/**
	 * Сигнал, что нажали не определенную кнопку
	 * (Неизвестная кнопка просто пропускается, изначально для магнитки и смартфона)
	 * @param key - нажатая кнопка
	 */
	void eventUnmappedKey(UnmappedKey key);
	/**
	 * Сигнал, что нажали буквенно-цифровую кнопку
	 * @param key - нажатая кнопка
	 */
	void eventAlphaNumericKey(AlphaNumericKey key);
	/**
	 * Сигнал, что нажали управляющую кнопку
	 * @param key - нажатая кнопка
	 */
	void eventControlKey(ControlKey key);
	/**
	 * Сигнал, что нажали кнопку вызова функции
	 * @param key - нажатая кнопка
	 */
	void eventFunctionKey(FunctionKey key);
	/**
	 *  Сигнал, что нажали платежную кнопку (Нал/Чек/Карта и т.д.)
	 * @param key - нажатая кнопка
	 */
	void eventPaymentKey(PaymentKey key);
	
	/**
	 * Сигнал, что оплата получена, сдача подготовлена, но еще не выдана
	 * @param payment - способ оплаты
	 */
	void eventPaymentWaitSurcharge(PaymentEntity payment, long surcharge, int addup);
	
	/**
	 * Сигнал, что оплата произведена
	 * @param payment - способ оплаты
	 */
	void eventPaymentComplete(PaymentEntity payment, long surcharge, int addup );
	/**
	 * Сигнал, что по магнитной карте сканером прочитаны треки
	 * @param TRACK1 -  track 1
	 * @param TRACK2 -  track 2
	 * @param TRACK3 -  track 3
	 * @param TRACK4 -  track 4
	 */
	void eventMSR(String TRACK1, String TRACK2, String TRACK3, String TRACK4);
	/**
	 * Сигнал, что считана карта
	 * @param cardID - номер
	 */
	void eventCard(String cardID, CardTypeEntity cardType, String additCardId);
	
	/**
	 * Сигнал о закрытии ящика.
	 */
	void eventCloseDrawer();
			
	/**
	 * Сигнал о отложке чека.
	 * @param check - некий чек
	 */
	void eventCheckDeferred(PurchaseEntity check, int addup);
	/**
	 * Сигнал, что нужно обновить список пользователей.
	 */
	void waitRefreshUserList();

	/**
	 * Сигнал о запуске техпроцесса.
	 */
	void eventStartProcessing();
	/**
	 * Сигнал об остановке техпроцесса.
	 */
	void eventStopProcessing();
	
	/**
	 * Сигнал о переходе системы в оффлайн.
	 */
	void eventOfflineMode();
	/**
	 * Сигнал о переходе системы в онлайн (восстановлении связи с сервером).
	 */
	void eventOnlineMode();
		
	
	/**
	* Сигнал о окончании смены, необходимо закрыть смену
	*/
	void eventShiftMustClose();
	/**
	 * Overload of the shift-close signal that also carries addup, the same change value passed
	 * with check events. Implementations must handle both variants.
	 */
	void eventShiftMustClose(int addup);

	
	/**
	* Сигнал о том, что банк ожидает пин-код для выполнения операции
	*/
	void eventBankPinEntry();
	
	/**
	*Сигнал о том, что необходимо показать пользовательское сообщение
    *@param message - текст для отображения
	*/
	void eventShowCustomPaymentProcessMessage(String message);
	
	/**
	 * Сигнал об онлайн-запросе в банк.
	 */
	void eventBankOnlineRequest();
	
	/**
	 * Сигнал, что в результате авторизации в банке получены какие-то данные.
	 */
	 void eventBankAuthorizationComplete(AuthorizationData authorizationData);
	
	/**
	 * Сигнал перехода банковского модуля в онлайн.
	 */
	void eventBankModuleOnline();
	/**
	 * Сигнал перехода банковского модуля в оффлайн.
	 */
	void eventBankModuleOffline();

	/**
	 * Scale module came back online, the counterpart of the bank module signals above. No payload
	 * is passed.
	 */
	void eventScaleModuleOnline();
	
	/**
	 * Scale module went offline. Pairs with eventScaleModuleOnline and carries no payload.
	 */
	void eventScaleModuleOffline();

	/**
	 * Получение сигнала о смене веса, для автоматического определения типа ШК
	 * @param weight - вес ШК в граммах
	 */
	void eventWeightChange( int weight );
	/**
	 * сигнал для вывода сообщений
	 * @param message
	 */
	public void showMessage(String message);
	/**
	 * сигнал для смены состояний кассы кассира-меню
	 * @param state - состояние
	 * @param object - объект, состояние которого изменилось
	 */
	void eventStateCashChange(StateCash state, Integer object);
	
	/**
	 * Сигнал о смене состояния блокировки клавиатуры кассы
	 */
	void eventKeyLock(int keylock);

	/**
	 * Сигнал о том, что касса работает только как ЭККА.
	 */
	void eventNonFiscalMode();


	/**
	 * Сигнал о возникновении исключения ФП.
	 * @param status
	 */
	void eventFiscalException(FiscalPrinterException status);

	/**
	 * Сигнал об ошибке валидации в фискальной обработке смены.
	 *
	 * @param exception ошибка валидации
	 * @param shift обрабатываемая смена
	 * @param needToRepeat признак возможности повтора операции (может быть false, например, если операция была выполнена частично)
	 */
	void eventValidationError(ShiftValidationException exception, ShiftEntity shift, boolean needToRepeat);

	/**
	 * Сигнал для вывода сообщения на экран для фоновой операционки дня
	 *
	 * @param message
	 */
	void eventOperDayShowMessage(String message);

	/**
	 * Carries neither a message nor an exception, so the receiver gets no detail about the error.
	 */
	void eventErrorCall();

	/**
	 * Сигнал о получении сообщения через транспорт
	 */
	void eventTransportMessageReceived(TransportMessageType messageType);

	/**
	 * Takes no arguments and is declared separately from eventStartProcessing.
	 */
	void eventTechProcessInitialized();

	/**
	 * couponType is a CardTypes value sent along with the coupon number, so the receiver can tell
	 * coupon kinds apart.
	 */
	void eventRemoteCoupon(String couponNumber, CardTypes couponType);

	/**
	 * availableLimit is a boxed Long, so a null value is possible and implementations must handle
	 * it.
	 */
	void eventShowBonusLimit(Long availableLimit);

	/**
	 * Отображение банковского диалога.
	 * @param dialog
	 */
	void showCustomProcessScreen(BankDialog dialog);

	/**
	 * id is a boxed Long, so null is possible. There is no other payload.
	 */
	void eventManualAdvActionKey(Long id);
}
