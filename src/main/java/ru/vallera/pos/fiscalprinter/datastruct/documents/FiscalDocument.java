/*
 * Base for printable fiscal documents. It holds shop, shift, cashier and department data and
 * writes them into a shared map under fixed keys. Subclasses add their own keys through putInMap,
 * which writes to the same map.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.io.Serializable;
import java.util.HashMap;

public class FiscalDocument implements Mappable, Serializable {

	// №ФП
	private String fiscalNum;
	// №ЕКЛЗ
	private String eklzNum;
	// Номер смены
	private Long shiftNum;
	// Кассир
	private Cashier cashier;
	// Отдел
	private Long depart;
	// Имя магазина
	private String shopName;
	// Адрес магазина
	private String shopAddress;

	/**
	 * One map per document, reused across getMap calls; entries get overwritten but never cleared.
	 */
	protected HashMap<String, Object> map = new HashMap<String, Object>();

	public String getFiscalNum() {
		return fiscalNum;
	}

	public void setFiscalNum(String fiscalNum) {
		this.fiscalNum = fiscalNum;
	}

	public String getEklzNum() {
		return eklzNum;
	}

	public void setEklzNum(String eklzNum) {
		this.eklzNum = eklzNum;
	}

	public Long getShiftNum() {
		return shiftNum;
	}

	public void setShiftNum(Long numShift) {
		this.shiftNum = numShift;
	}

	public Cashier getCashier() {
		return cashier;
	}

	/**
	 * Returns this so that calls can be chained.
	 */
	public FiscalDocument setCashier(Cashier cashier) {
		this.cashier = cashier;
		return this;
	}

	public Long getDepart() {
		return depart;
	}

	public void setDepart(long depart) {
		this.depart = depart;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	@Override
	public HashMap<String, Object> getMap() {

		putInMap("departnumber", getDepart());
		// Throws NullPointerException if no cashier was set or its name is null. The name is
		// trimmed before it is stored.
		putInMap("cashier", getCashier().getName().trim());
		putInMap("numshift", getShiftNum());
		putInMap("shopname", getShopName());
		putInMap("shopaddress", getShopAddress());

		return map;
	}

	protected final void putInMap(String key, Object value){
		map.put(key, value);
	}
}
