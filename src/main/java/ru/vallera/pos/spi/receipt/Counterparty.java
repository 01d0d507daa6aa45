package ru.vallera.pos.spi.receipt;

/**
 * Юр. лицо
 *
 * */
public interface Counterparty {

	/**
	 * Ид контрагента
	 */
	public String getGuid();

	/**
	 * ИНН
	 */
	public String getInn();

	/**
	 * КПП
	 */
	public String getKpp();

	/**
	 * Наименование
	 */
	public String getName();

	/**
	 * Полное юр. наименование юр. лица
	 */
	public String getFullName();

	/**
	 * Контактный телефон
	 */
	public String getPhone();

	/**
	 * Наименование типа дебитора (РОЗНИЧНЫЙ, ОПТОВЫЙ)
	 */
	public String getDebitorType();

	/**
	 * Номер дебитора
	 */
	public String getDebitorNumber();

	/**
	 * Юрисдикторский адрес. Можно вернуть как форматированный целиком, так и разбить пообъектно
	 */
	public String getJuristicAddress();

	/**
	 * Физический адрес. Можно вернуть как форматированный целиком, так и разбить пообъектно
	 */
	public String getPhysicalAddress();

}
