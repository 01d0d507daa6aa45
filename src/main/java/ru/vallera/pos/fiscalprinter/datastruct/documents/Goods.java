package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.GoodsType;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.start.CRPTProductGroup;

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
	//Ставка НДС
	private Tax tax;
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

	// код маркировки (акцизная марка), как его считали
	private String excise;
	// товар подлежит маркировке
	private boolean marked;
	// дробное количество маркированного товара для ФФД 1.2
	private String partialMarkCodeData;
	// дробное количество маркированного товара до ФФД 1.2 (тег 1191)
	private String partialMarkCodeDataMrk;
	// продаваемая часть маркированной единицы: числитель
	private long partialAmount;
	// и знаменатель; 0 — товар продаётся целиком
	private int partialContent;
	// результат проверки кода маркировки (тег 2106)
	private int tag2106;
	// мера количества (тег 2108)
	private int tag2108;
	// товарная группа ЦРПТ
	private CRPTProductGroup crptProductGroup;
	// признак предмета расчёта (тег 1212)
	private GoodsAttribute goodsAttribute;
	// вид товара
	private GoodsType goodsType;
	// агент по предмету расчёта
	private Agent paymentAgent;
	// код страны происхождения (тег 1230)
	private String originCountryCode;
	// номер таможенной декларации (тег 1231)
	private String customEntryNum;
	// сумма акциза, копейки (тег 1229)
	private Long exciseDuty;
	// идентификатор запроса о коде в разрешительном режиме (UUID)
	private String reqId;
	// время этого запроса
	private Long reqTimestamp;
	// идентификатор экземпляра
	private String reqInst;
	// и версия локального модуля, ответившего на запрос
	private String reqVersion;
	// ветеринарный сопроводительный документ: вид,
	private String veterinaryDocumentType;
	// номер
	private String veterinaryDocumentNumber;
	// и дата
	private String veterinaryDocumentDate;
	// код можно продать в упрощённом режиме (общепит)
	private boolean canSimpleModeSale;
	// нужен отраслевой реквизит для пива
	private boolean needBeerAttribute;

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

	public Tax getTax() {
		return tax;
	}

	public void setTax(Tax tax) {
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

	public String getExcise() {
		return excise;
	}

	public void setExcise(String excise) {
		this.excise = excise;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public String getPartialMarkCodeData() {
		return partialMarkCodeData;
	}

	public void setPartialMarkCodeData(String partialMarkCodeData) {
		this.partialMarkCodeData = partialMarkCodeData;
	}

	public String getPartialMarkCodeDataMrk() {
		return partialMarkCodeDataMrk;
	}

	public void setPartialMarkCodeDataMrk(String partialMarkCodeDataMrk) {
		this.partialMarkCodeDataMrk = partialMarkCodeDataMrk;
	}

	public long getPartialAmount() {
		return partialAmount;
	}

	public void setPartialAmount(long partialAmount) {
		this.partialAmount = partialAmount;
	}

	public int getPartialContent() {
		return partialContent;
	}

	public void setPartialContent(int partialContent) {
		this.partialContent = partialContent;
	}

	public int getTag2106() {
		return tag2106;
	}

	public void setTag2106(int tag2106) {
		this.tag2106 = tag2106;
	}

	public int getTag2108() {
		return tag2108;
	}

	public void setTag2108(int tag2108) {
		this.tag2108 = tag2108;
	}

	public CRPTProductGroup getCrptProductGroup() {
		return crptProductGroup;
	}

	public void setCrptProductGroup(CRPTProductGroup crptProductGroup) {
		this.crptProductGroup = crptProductGroup;
	}

	public GoodsAttribute getGoodsAttribute() {
		return goodsAttribute;
	}

	public void setGoodsAttribute(GoodsAttribute goodsAttribute) {
		this.goodsAttribute = goodsAttribute;
	}

	public GoodsType getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(GoodsType goodsType) {
		this.goodsType = goodsType;
	}

	public Agent getPaymentAgent() {
		return paymentAgent;
	}

	public void setPaymentAgent(Agent paymentAgent) {
		this.paymentAgent = paymentAgent;
	}

	public String getOriginCountryCode() {
		return originCountryCode;
	}

	public void setOriginCountryCode(String originCountryCode) {
		this.originCountryCode = originCountryCode;
	}

	public String getCustomEntryNum() {
		return customEntryNum;
	}

	public void setCustomEntryNum(String customEntryNum) {
		this.customEntryNum = customEntryNum;
	}

	public Long getExciseDuty() {
		return exciseDuty;
	}

	public void setExciseDuty(Long exciseDuty) {
		this.exciseDuty = exciseDuty;
	}

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public Long getReqTimestamp() {
		return reqTimestamp;
	}

	public void setReqTimestamp(Long reqTimestamp) {
		this.reqTimestamp = reqTimestamp;
	}

	public String getReqInst() {
		return reqInst;
	}

	public void setReqInst(String reqInst) {
		this.reqInst = reqInst;
	}

	public String getReqVersion() {
		return reqVersion;
	}

	public void setReqVersion(String reqVersion) {
		this.reqVersion = reqVersion;
	}

	public String getVeterinaryDocumentType() {
		return veterinaryDocumentType;
	}

	public void setVeterinaryDocumentType(String veterinaryDocumentType) {
		this.veterinaryDocumentType = veterinaryDocumentType;
	}

	public String getVeterinaryDocumentNumber() {
		return veterinaryDocumentNumber;
	}

	public void setVeterinaryDocumentNumber(String veterinaryDocumentNumber) {
		this.veterinaryDocumentNumber = veterinaryDocumentNumber;
	}

	public String getVeterinaryDocumentDate() {
		return veterinaryDocumentDate;
	}

	public void setVeterinaryDocumentDate(String veterinaryDocumentDate) {
		this.veterinaryDocumentDate = veterinaryDocumentDate;
	}

	public boolean isCanSimpleModeSale() {
		return canSimpleModeSale;
	}

	public void setCanSimpleModeSale(boolean canSimpleModeSale) {
		this.canSimpleModeSale = canSimpleModeSale;
	}

	public boolean needBeerAttribute() {
		return needBeerAttribute;
	}

	public void setNeedBeerAttribute(boolean needBeerAttribute) {
		this.needBeerAttribute = needBeerAttribute;
	}

	/**
	 * @return позицию продают с кодом маркировки: товар маркируемый и код считан
	 */
	public boolean goodIsMarked() {
		return marked && StringUtils.isNotEmpty(excise);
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
