package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.api.ext.loyal.dto.AppliedAdvertisingAction;

public interface Receipt {
	
	/**
	 * Полная сумма - разница между counterBalance и (discount/surcharge)
	 */
	public BigDecimal getSumWithDiscount();
	
	public BigDecimal getSurchargeSum();
	
	public List<LineItem> getLineItems();
	
	public int getShiftNo();
	
	public int getNumber();

	public Collection<Card> getCards();
	
	public Collection<ExciseBottle> getExciseBottles();
	
	/**
	 * Together with getSaleReceipt: a null sale receipt means this receipt is itself the sale.
	 */
	public ReceiptType getType();
	
	/**
	 * Собственно продажа. Возвращает null, если чек является продажей.
	 */
	public Receipt getSaleReceipt();
	
	/**
	 * Доп.данные которыми, например, может обмениваться ядро с плагинами.
	 * В случае, если это уместно, использовать типы данных, поддерживаемые json, сериализуемые и т.д. :)
	 */
	public default Map<String, String> getData() {
		// Immutable empty default: putting into it throws UnsupportedOperationException.
		return Collections.emptyMap();
	}
	
	public Date getDateCreate();
	
	public default String getQrCode() {
		return null;
	}
	
	/**
	 * @return платежи, произведенные по данному чеку
	 */
	public default Collection<ProcessedPayment> getPayments() {
		return Collections.emptyList();
	}

	/**
	 * Применённые к чеку рекламные акции
	 */
	public default Collection<AppliedAdvertisingAction> getAppliedAdvertisingActions() {
		// Returns an empty Set, unlike the empty lists elsewhere. It is immutable too.
		return Collections.emptySet();
	}
	
	/**
	 * Временная отметка фискализации чека
	 */
	public default Date getFiscalizationTimestamp() {
		return null;
	}
	
	/**
	 * Тип нефискальной операции по кассе
	 */
	public default CashOperation getCashOperation() {
		// Defaults to INCOME, so implementations that never set an operation report income.
		return CashOperation.INCOME;
	}

	/**
	 * Основной чек для случаев, когда текущий чек является дополнительным для основного.
	 * В противном случае null
	 */
	public default Receipt getMainReceipt() {
		// A non-null result marks this receipt as divided from a main one. The default marks it as
		// standalone.
		return null;
	}
	
	/**
	 * Дополнительные чеки, выделяемые из основного чека.
	 * В противном случае пустую коллекцию
	 */
	public default Collection<Receipt> getDividedReceipts() {
		// Immutable empty default, never null, so callers may iterate without a check.
		return Collections.emptyList();
	}
	
	/**
	 * ИНН организации
	 */
	public default String getInn() {
		return null;
	}
	
	/**
	 * Скидка/Наценка, добавляемая плагином
	 */
	public default AppliedAdvertisingAction getPluginAdvertisingAction() {
		return null;
	}
	
	/**
	 * Смена чека. По умолчанию содержит только номер смены из {@link #getShiftNo()}
	 */
	public default Shift getShift() {
		// Builds a Shift from getShiftNo on each call. Opening time and registration numbers stay
		// null.
		return () -> getShiftNo();
	}
	
	/**
	 * id документа в фискальном накопителе.
	 */
	public default Long getFiscalDocId() {
		return null;
	}
	
	/**
	 * Фискальный признак в фискальном накопителе.
	 */
	public default Long getFiscalSign() {
		return null;
	}
}
