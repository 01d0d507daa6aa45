package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.api.ext.loyal.dto.AppliedAdvertisingAction;

/**
 * Интерфейс описания чека.
 */
public interface Receipt {

	/**
	 * Сумма с учетом скидок.
	 */
	BigDecimal getSumWithDiscount();

	/**
	 * Сумма наценок.
	 */
	BigDecimal getSurchargeSum();

	/**
	 * Список позиций.
	 */
	List<LineItem> getLineItems();

	/**
	 * Номер смены.
	 */
	int getShiftNo();

	/**
	 * Номер чека.
	 */
	int getNumber();

	/**
	 * Коллекция карт, связанных с чеком.
	 */
	Collection<Card> getCards();

	/**
	 * Коллекция бутылок алкоголя с акцизными марками.
	 */
	Collection<ExciseBottle> getExciseBottles();

	/**
	 * Тип чека.
	 */
	ReceiptType getType();

	/**
	 * Ссылка на чек, для которого создан чек возврата.
	 */
	Receipt getSaleReceipt();

	/**
	 * Дополнительные параметры чека.
	 */
	default
	Map<String, String> getData() {
		// Immutable empty map; an implementation that keeps parameters must override this, since
		// nothing can be put into it.
		return Collections.emptyMap();
	}

	/**
	 * Дата создания чека на кассе.
	 */
	Date getDateCreate();

	/**
	 * QR-код
	 */
	default
	String getQrCode() {
		return null;
	}

	/**
	 * Возвращает коллекцию всех платежей, проведённых в рамках данного чека.
	 * @return коллекция платежей, проведённых в рамках данного чека
	 */
	default
	Collection<ProcessedPayment> getPayments() {
		// No payments by default; the returned list is immutable.
		return Collections.emptyList();
	}

	/**
	 * Коллекция рекламных акций, примененных к данному чеку
	 */
	default
	Collection<AppliedAdvertisingAction> getAppliedAdvertisingActions() {
		// Returns an empty set, not a list. Callers should rely only on Collection behaviour.
		return Collections.emptySet();
	}

	/**
	 * Получить временную метку, когда чек был зафискализован.
	 *
	 * @return время фискализации чека
	 */
	default
	Date getFiscalizationTimestamp() {
		// Null by default, so callers must handle a receipt with no fiscalization time.
		return null;
	}

	/**
	 * Тип кассовой операции.
	 */
	default
	CashOperation getCashOperation() {
		// Counts as income unless overridden.
		return CashOperation.INCOME;
	}

	/**
	 * @return Базовый чек, к которому привязан текущий (в случае с делением на чеки)
	 */
	default
	Receipt getMainReceipt() {
		// By default the receipt stands alone: no main receipt and no divided receipts.
		return null;
	}

	/**
	 * @return коллекция всех чеков, привязанных к текущему
	 */
	default
	Collection<Receipt> getDividedReceipts() {
		return Collections.emptyList();
	}

	/**
	 * @return ИНН юрлица, для которого пробит чек
	 */
	default
	String getInn() {
		// Null by default, like the plugin advertising action below.
		return null;
	}

	/**
	 * Рекламная акция плагина, примененная к чеку.
	 *
	 * @return {@link AppliedAdvertisingAction}
	 */
	default
	AppliedAdvertisingAction getPluginAdvertisingAction() {
		return null;
	}

}
