package ru.vallera.pos.api.plugin.payment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Данные об оплате
 */
public class Payment {
	private BigDecimal sum;
	/**
	 * Never null; getData() returns this same map, so changes made through it change the payment.
	 */
	private Map<String, String> data = new HashMap<>();
	/**
	 * Stays null until getSlips or setSlip creates it; getSlip treats null and an empty list
	 * alike.
	 */
	private List<String> slips;

	/**
	 * @return сумма оплаты
	 */
	public BigDecimal getSum() {
		return sum;
	}

	public void setSum( BigDecimal sum ) {
		this.sum = sum;
	}

	/**
	 * Получить все данные из платежа
	 * @return данные платежа
	 */
	public Map<String, String> getData() {
		return data;
	}

	/**
	 * Получить значение из данных платежа
	 * @param key ключ поля данных
	 * @return значение по ключу
	 */
	public String getData( String key ) {
		return data.get( key );
	}

	/**
	 * @return первый слип или {@code null}, если слипов нет
	 * @deprecated следует пользоваться методами, работающими со списком слипов
	 */
	@Deprecated
	public String getSlip() {
		if( slips == null || slips.size() == 0 ) return null;
		return slips.get( 0 );
	}

	/**
	 * Заменяет все слипы платежа одним слипом
	 * @param slip слип
	 * @deprecated следует пользоваться методами, работающими со списком слипов
	 */
	@Deprecated
	public void setSlip( String slip ) {
		if( slips == null ) {
			slips = new LinkedList<>();
		} else {
			// Cleared in place, so a list handed in earlier through setSlips is emptied for its
			// caller as well.
			slips.clear();
		}
		slips.add( slip );
	}

	/**
	 * Получить список всех слипов
	 * @return Список слипов (создаётся пустым, если не был задан)
	 */
	public List<String> getSlips() {
		if( slips == null ) {
			slips = new LinkedList<>();
		}
		return slips;
	}

	/**
	 * Установка слипов
	 * @param slips Слипы платежа
	 */
	public void setSlips( List<String> slips ) {
		// Stored as given, not copied; null is accepted, and getSlips then creates an empty list.
		this.slips = slips;
	}

	@Override
	public String toString() {
		return "Payment{" +
			"sum=" + sum +
			", data=" + data +
			", slips=" + slips +
			'}';
	}
}
