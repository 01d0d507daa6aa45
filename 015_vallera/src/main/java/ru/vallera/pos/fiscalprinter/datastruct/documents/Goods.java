package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;

public class Goods implements Cloneable{

	// Номер позиции в документе

	private Long positionNum;

	// Наименованиe товара
	private String name;
	// Группа товара
	private String item;
	// Способ ввода

	private char insertType;
	// Отдел
	private Long departNumber;
	//Баркод
	private String barcode;
	// Количество товара
	private Long quant;
	// Точность
	private double precision;
	// Цена за единицу товара без учета акций
	private Long startPricePerUnit;
	// Цена за единицу товара с учетом акций
	private Long endPricePerUnit;

	// Цена позиции без учета акций
	private Long startPositionPrice;
	// Итоговая цена за позицию со всеми скидками
	private Long endPositionPrice;


	// Сумма скидки с учетом всех скидок в копейках
	private Long sumDiscount;

	//Скидка по набору товаров
	private Long goodSetDiscount;
	//Класс налога
	private String taxClass;
	//Величина налога
	private float tax;
	//Сумма налога в копейках
	private Long taxSum;

	// Скидки
	private List<Disc> discs = new ArrayList<Disc>();

	// Список наценок позиции
	private List<Margin> margins = new ArrayList<Margin>();

	//Наименование акции по позиции
	private String advertName;

	//Набор, в котором участвует позиция
	private AdvertisingAction4Position goodSetAction;

	// Признак удаленной позиции
	private boolean deleted = false;

	public Goods() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public Long getQuant() {
		return quant;
	}

	public void setQuant(Long quant) {
		this.quant = quant;
	}

	public double getPrecision() {
		return precision;
	}

	public void setPrecision(double precision) {
		this.precision = precision;
	}

	public float getTax() {
		return tax;
	}

	public void setTax(float tax) {
		this.tax = tax;
	}

	public List<Disc> getDiscs() {
		return discs;
	}

	public void setDiscs(List<Disc> discs) {
		this.discs = discs;
	}

	public List<Margin> getMargins() {
		return margins;
	}

	public void setMargins(List<Margin> margins) {
		this.margins = margins;
	}


	public char getInsertType() {
		return insertType;
	}

	public void setInsertType(char insertType) {
		this.insertType = insertType;
	}


	public Long getDepartNumber() {
		return departNumber;
	}

	public void setDepartNumber(Long departNumber) {
		this.departNumber = departNumber;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Long getStartPricePerUnit() {
		return startPricePerUnit;
	}

	public void setStartPricePerUnit(Long startPricePerUnit) {
		this.startPricePerUnit = startPricePerUnit;
	}

	public Long getEndPricePerUnit() {
		return endPricePerUnit;
	}

	public void setEndPricePerUnit(Long endPricePerUnit) {
		this.endPricePerUnit = endPricePerUnit;
	}

	public Long getStartPositionPrice() {
		return startPositionPrice;
	}

	public void setStartPositionPrice(Long startPositionPrice) {
		this.startPositionPrice = startPositionPrice;
	}

	public Long getEndPositionPrice() {
		return endPositionPrice;
	}

	public void setEndPositionPrice(Long price) {
		this.endPositionPrice = price;
	}

	public Long getSumDiscount() {
		return sumDiscount;
	}

	public void setSumDiscount(Long sumDiscount) {
		this.sumDiscount = sumDiscount;
	}

	public String getTaxClass() {
		return taxClass;
	}

	public void setTaxClass(String taxClass) {
		this.taxClass = taxClass;
	}

	public Long getTaxSum() {
		return taxSum;
	}

	public void setTaxSum(Long taxSum) {
		this.taxSum = taxSum;
	}

	public Long getPositionNum() {
		return positionNum;
	}

	public void setPositionNum(Long positionNum) {
		this.positionNum = positionNum;
	}


	/**
	 * @return наименование акции
	 */
	public String getAdvertName() {
		return advertName;
	}

	/**
	 * @param advertName the advertName to set
	 */
	public void setAdvertName(String advertName) {
		this.advertName = advertName;
	}

	/**
	 * @return the deleted
	 */
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * @param deleted the deleted to set
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public Long getGoodSetDiscount() {
		return goodSetDiscount;
	}

	public void setGoodSetDiscount(Long goodSetDiscount) {
		this.goodSetDiscount = goodSetDiscount;
	}

	public AdvertisingAction4Position getGoodSetAction() {
		return goodSetAction;
	}

	public void setGoodSetAction(AdvertisingAction4Position goodSetAction) {
		this.goodSetAction = goodSetAction;
	}

	/**
	 * Клонирование позиции чека
	 */
	@Override
	public Goods clone() throws CloneNotSupportedException {
        return (Goods) super.clone();
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof Goods) {
			Goods o = (Goods) obj;
			// Two positions are equal only when number, name, quantity, final position price and
			// final unit price all match. Nulls compare equal to nulls. Discounts, tax and the
			// deleted flag are ignored.
			result = ObjectUtils.equals(this.getPositionNum(), o.getPositionNum()) &&
					ObjectUtils.equals(this.getName(), o.getName()) &&
					ObjectUtils.equals(this.getQuant(), o.getQuant()) &&
					ObjectUtils.equals(this.getEndPositionPrice(), o.getEndPositionPrice()) &&
					ObjectUtils.equals(this.getEndPricePerUnit(), o.getEndPricePerUnit());
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Hashes only the position number. equals also requires the numbers to match, so equal
		// objects get equal hashes. A null number hashes to 0.
		return positionNum !=null ? positionNum.hashCode() : 0;
	}

	@Override
	public String toString() {
		// Example: position 3, name "Milk", quantity 1000 gives "3-Milk-1000". A null number or
		// quantity prints as "null".
		return String.format("%d-%s-%d", getPositionNum(), getName(), getQuant());
	}

}
