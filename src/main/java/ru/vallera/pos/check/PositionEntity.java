/*
 * Stores one receipt line in CH_Position: quantity scaled by 1000, prices and sums as longs, tax
 * data, marking codes and a keyed map of extra values, with subclasses adding their own columns in
 * joined tables. Setters keep dependent values in step: setSum and setSummForReturn recompute the
 * tax sum from the current rate, setPriceStart moves the end price while there is no discount, and
 * setProduct copies catalogue data into the row. Many fields are transient and exist only while
 * the receipt is in memory. cloneSplitted builds an unsaved copy of a line, and
 * isPossibleToCollapse decides whether two lines may be merged.
 */
package ru.vallera.pos.check;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.MapKeyEnumerated;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.catalog.ProductType;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;
import ru.vallera.utils.EgaisUtils;

/**
 * Joined inheritance: each subclass keeps its extra columns in its own table, joined to this one
 * by id, and the productType discriminator column picks the subclass when a row is loaded.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "CH_Position")
@DiscriminatorColumn(name = "productType", discriminatorType = DiscriminatorType.STRING)
public class PositionEntity extends PKGenerated implements Cloneable {

	private static final long serialVersionUID = -8478207185282840752L;

	/**
	 * Scale factor of the stored quantity; getScale also multiplies the product step by it to pick
	 * the number of decimals to print.
	 */
	public final static double COUNT_PRECISION = 1000d;

	// номер позиции в чеке
	@Column(name="numberField")
	private Long number;

	/**
	 * номер типа цены
	 */
	@Column(name="typePriceNumber")
	private Integer typePriceNumber;

	/**
	 * кол-во, умноженное на 1000: 1234 = 1.234
	 */
	@Column(name="qnty")
	private Long qnty;

	/**
	 *   иногда количество может быть не целое
	 */
	@Column(name="precision", nullable=false)
	private double precision;

	/**
	 * цена старт
	 */
	@Column(name="priceStart")
	private Long priceStart;


	/**
	 * цена итоговая со скидками
	 */
	@Column(name="priceEnd")
	private Long priceEnd;


	/**
	 * сумма скидки
	 */
	@Column(name="sumDiscount")
	private Long sumDiscount = 0L;

	/**
	 * Null means no explicit sum; getSum then computes it from the start price and quantity, so
	 * discounts are applied by setting a value here.
	 */
	@Column(name="sumField")
	private Long sum = null;

	/**
	 * класс ставки НДС
	 */
	@Column(name="ndsClass", length=3)
	private String ndsClass = "NDS";

	/**
	 * ставка НДС в %
	 */
	@Column(name="nds")
	private Float nds;

	/**
	 * сумма НДС
	 */
	@Column(name="ndsSum")
	private Long  ndsSum = 0L;

	/**
	 * Тип того, как была добавлена позиция в чек
	 */
	@Column(name="insertType")
	@Enumerated
	private InsertType insertType;

	/**
	 * нужно ли подсчитать скидку
	 */
	@Column(name="calculateDiscount")
	private Boolean calculateDiscount;

	/**
	 * удалена позиция?
	 */
	@Column(name="deleted")
	private Boolean deleted;

	/**
	 * дата-время выполнения позиции
	 */
	@Column(name="dateCommit")
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date dateTime;

	/**
	 * Owning side of the link to the receipt, stored in the id_Purchase column.
	 */
	@ManyToOne
	@JoinColumn(name = "id_Purchase")
	private PurchaseEntity purchase;

	/**
	 * номер отдела
	 */
	@Column(name="departNumber")
	private Long departNumber;

    /**
     * штрихкод, по которому добавили товар
     */
	@Column(name="barCode", length=30)
	private String barCode;

    /**
     * артикул
     */
	@Column(name="item", length=30)
	private String item;

    /**
     * тип товара
     */
	@Column(name="product_type", length=32)
	private String productType;

    /**
     * наименование товара
     */
	@Column(name="name", length=255)
	private String name;

	/**
	 * единица измерения
	 */
	@ManyToOne(cascade={CascadeType.PERSIST, CascadeType.MERGE})
	@JoinColumns( @JoinColumn(name = "measure_code", referencedColumnName="code") )
	private MeasurePositionEntity measure;

	/**
	 * Not persisted, so after a reload it is null and isMarked and isExcise fall back to the
	 * scanned code alone.
	 */
	@Transient
	private ProductEntity product;

	@Transient
	private ProductType productSettings;

    /**
     * Column is not nullable, hence the default of true for new positions.
     */
    @Column(name = "successProcessed", nullable = false)
    private Boolean successProcessed = true;

	/**
	 * The relation is owned by each action's position field, and cascade ALL saves and deletes the
	 * actions with this position; cloneSplitted repoints cloned actions for that reason.
	 */
	@OneToMany(mappedBy = "position", cascade = CascadeType.ALL)
	private List<ManualPositionAdvertisingActionEntity> manualAdvertisingActions;

	/**
	 * Transient slip documents; copies made by cloneLight or cloneSplitted keep this same list
	 * instance.
	 */
	@Transient
	private List<ServiceDocument> docList = new ArrayList<>();

    /**
     * номер позиции в исходном чеке
     */
    @Column(name="number_in_original", nullable = true)
    private Long numberInOriginal;

    /**
     * номер программно-аппаратного чека
     */
	@Column(name="soft_check_number", nullable=true)
	private String softCheckNumber;

    /**
     * Transient return limits; while unset, getQntyForReturn and getSummForReturn fall back to the
     * full quantity and sum.
     */
    @Transient
    private Long qntyForReturn;

    @Transient
    private Long summForReturn;

    /**
     * Bit 0 marks a child position, read by isChild.
     */
    @Column(name = "category_mask")
    private short categoryMask;

    @Transient
    private boolean set5Position = false;

	/**
	 * клонирует позицию, не клонирует документы (список документов общий)
	 * @throws CloneNotSupportedException
	 */
	public PositionEntity cloneLight() throws CloneNotSupportedException {
		return (PositionEntity)this.clone();
	}

	/**
	 * Builds an unsaved copy with a null id and the same receipt, used when one line is split; on
	 * a clone failure an empty entity is filled by the same setters. setNds runs before setSum so
	 * the tax sum of the copy is recomputed with the copied rate, and setPriceStart runs before
	 * setPriceEnd so the copied end price is the one that stays.
	 */
	public PositionEntity cloneSplitted() {
		PositionEntity position = null;
		try {
			position = this.cloneLight();
		} catch (CloneNotSupportedException e) {
			position = new PositionEntity();
		}
		position.setBarCode(this.getBarCode());
		position.setCalculateDiscount(this.getCalculateDiscount());
		position.setDateTime(this.getDateTime());
		position.setDeleted(this.getDeleted());
		position.setDepartNumber(this.getDepartNumber());
		position.setId(null);
		position.setInsertType(this.getInsertType());
		position.setItem(this.getItem());
		position.setMeasure(this.getMeasure());
		position.setName(this.getName());
		position.setNds(this.getNds());
		position.setNdsClass(this.getNdsClass());
		position.setNumber(this.getNumber());
		position.setNumberInOriginal(this.getNumberInOriginal());
		position.setPriceStart(this.getPriceStart());
		position.setPriceEnd(this.getPriceEnd());
		// When a product is present, setProduct replaces the barcode, item, name, measure, rate,
		// department and mask set above with the product's values; the product type, settings and
		// mask are set again right after it.
		position.setProduct(this.getProduct());
		position.setProductSettings(this.getProductSettings());
		position.setProductType(this.getProductType());
		position.setPurchase(this.getPurchase());
		position.setQnty(this.getQnty());
		// The tax sum is recomputed here from the rate then in place, which after setProduct is
		// the product's rate.
		position.setSum(this.getSum());
		position.setSumDiscount(this.getSumDiscount());
		position.setTypePriceNumber(this.getTypePriceNumber());
		position.setSoftCheckNumber(this.getSoftCheckNumber());
		position.setCategoryMask(this.getCategoryMask());
		// cloneLight shares the map; the copy keeps its own extra data rows
		position.extData = new HashMap<>(this.extData);
		
		// Each action is cloned and pointed at the copy, so the copy and the source never share
		// action rows.
		if(getManualAdvertisingActions()!=null) {
			position.setManualAdvertisingActions(new ArrayList<>());
			for(ManualPositionAdvertisingActionEntity mObj: getManualAdvertisingActions()) {
				ManualPositionAdvertisingActionEntity clonedAction = mObj.clone();
				clonedAction.setPosition(position);
				position.getManualAdvertisingActions().add(clonedAction);
			}
		}
		
		return position;
	}


	/**
	 * Compares lines only by item code; a null item on either side gives false, so lines without
	 * an item never match.
	 */
	public boolean isGoodsEquals(PositionEntity goodsValue) {
		return goodsValue != null &&
				goodsValue.getItem() != null &&
				this.item != null &&
				goodsValue.getItem().equals(this.item);
	}



	/**
	 * Two missing end prices count as equal; a missing price on only one side does not.
	 */
	public boolean isDiscountPriceEquals(PositionEntity p) {
		// если у обеих позиций нет итоговой цены
		if (this.getPriceEnd() == null && p.getPriceEnd() == null)
			return true;
		// если итоговые цены обеих позиций совпадают
		if (this.getPriceEnd() != null && p.getPriceEnd() != null && this.getPriceEnd().equals(p.getPriceEnd()))
			return true;
		return false;
	}

	/**
	 * проверка параметров, по которым  возможно свернуть позиции
	 */
	public boolean isPossibleToCollapse(PositionEntity p) {
		// Needs product settings and a start price on this line; the department must be set and
		// equal on both, this line must not be deleted, and the item, start price and end price
		// must match.
		return getProductSettings().getCollapsible() &&
				isGoodsEquals(p) &&
				this.getDeleted().equals(false) &&
				( this.getDepartNumber()!=null && this.getDepartNumber().equals(p.getDepartNumber()) ) &&
				this.getPriceStart().equals(p.getPriceStart()) &&
				isDiscountPriceEquals(p);
	}


	public Long getNumber()
	{
		return number;
	}

	public void setNumber(Long value)
	{
		number = value;
	}

	/**
	 * Stores false on first read of a null flag, so callers such as isPossibleToCollapse can call
	 * equals on the result.
	 */
	public Boolean getDeleted()
	{
		if (deleted == null) {
			deleted = false;
		}
		return deleted;
	}

	public void setDeleted(Boolean value)
	{
		deleted = value;
	}


	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public PositionEntity setPurchase(PurchaseEntity value)
	{
		purchase = value;
		return this;
	}

	public PurchaseEntity getPurchase()
	{
		return purchase;
	}


	public void setTypePriceNumber(Integer typePriceNumber) {
		this.typePriceNumber = typePriceNumber;
	}

	public Integer getTypePriceNumber() {
		return typePriceNumber;
	}

	/**
	 * Also recomputes the tax sum from the new value and the current rate, so set the rate first;
	 * clearing the sum with null makes getSum compute it again.
	 */
	public void setSum(Long value) {
		this.sum = value;
		this.ndsSum = CurrencyUtil.calculateNdsSum(value, nds);
	}

	/**
	 * Zero instead of null when no tax sum is stored.
	 */
	public BigDecimal getNdsSumBigDecimal() {
		return (getNdsSum() != null)? BigDecimalConverter.convertMoney(getNdsSum()): new BigDecimal(0);
	}

	/**
	 * Start sum minus current sum, e.g. 20000 and 18000 give 2000; with no explicit sum getSum
	 * returns the start sum, so the result is 0, and it is also 0 when price or quantity is
	 * missing.
	 */
	public Long calculateSumDiscount() {
		Long positionSumWithoutDiscount = calculateStartPositionSum();
		Long positionSumWithDiscount = getSum();
		if (positionSumWithDiscount != null && positionSumWithoutDiscount != null)
			return positionSumWithoutDiscount - positionSumWithDiscount;
		else
			return 0L;
	}

	/**
	 * Null unless both start price and quantity are set.
	 */
	public Long calculateStartPositionSum() {
		if (getPriceStart() != null && getQnty() != null) {
			return CurrencyUtil.getPositionSum(getPriceStart(), getQnty());
		} else {
			return null;
		}
	}

	/**
	 * возвращает сумму позиции; если она не задана, рассчитывает её по начальной цене и количеству
	 */
	public Long getSum() {
		if (this.sum == null)
			return calculateStartPositionSum();
		else
			return sum;
	}

	/**
	 * Share of the returnable sum for the given quantity, worked out by CurrencyUtil from the
	 * returnable sum and quantity.
	 */
	public Long calculateSummForReturn(Long qnty) {
		return  CurrencyUtil.getReturnPositionSum(getSummForReturn(), getQntyForReturn(), qnty);
    }

	/**
	 * Sum that goes with the returned quantity: the returnable sum minus the share that belongs to
	 * the quantity still left after qntyOfReturns.
	 */
	public Long calculateRestSumm(Long qntyOfReturns) {
		return getSummForReturn() - calculateSummForReturn(getQntyForReturn() - qntyOfReturns);
	}

	public void setDepartNumber(Long departNumber) {
		this.departNumber = departNumber;
	}

	public Long getDepartNumber() {
		return departNumber;
	}

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }


    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }


    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }


	/**
	 * While the discount sum is zero the end price follows the start price; once a discount is
	 * set, the end price is left alone. The discount sum must not be null, since it is unboxed for
	 * the check.
	 */
	public void setPriceStart(Long propValue) {
		this.priceStart = propValue;
		if (getSumDiscount() == 0)
			setPriceEnd(propValue);		// цена со скидкой
	}

	public Long getPriceStart() {
		return priceStart;
	}

	public PositionEntity setQnty(Long value) {
		this.qnty = value;
		return this;
	}

	public Long getQnty() {
		return qnty;
	}

	public double getPrecision() {
		return precision;
	}

	public PositionEntity setPrecision(double precision) {
		this.precision = precision;
		return this;
	}

    public void setPriceEnd(Long value) {
        this.priceEnd = value;
    }

	public void setPriceEndBigDecimal(BigDecimal value) {
        setPriceEnd(BigDecimalConverter.convertMoney(value));
    }

    public Long getPriceEnd() {
		return priceEnd;
	}

	/**
	 * The end price is derived from the line sum and quantity, where the sum falls back to start
	 * price times quantity when unset.
	 */
	public void setReturnPriceEnd() {
		this.setPriceEnd(CurrencyUtil.roundEndPriceForReturn(getSum(), getQnty()));    
	}

	public void setNdsClass(String name) {
		this.ndsClass = name;
	}

	public String getNdsClass() {
		return ndsClass;
	}

	public void setNds(Float nds) {
		this.nds = nds;
	}

	public Float getNds() {
		return nds;
	}

	public BigDecimal getNdsBigDecimal() {
		return BigDecimalConverter.convertMoney(getNds());
	}

	public void setInsertType(InsertType insertType) {
		this.insertType = insertType;
	}

	public InsertType getInsertType() {
		return insertType;
	}

	public void setCalculateDiscount(Boolean calculateDiscount) {
		this.calculateDiscount = calculateDiscount;
	}

	public Boolean getCalculateDiscount() {
		return calculateDiscount;
	}

	public Long getNdsSum() {
		return ndsSum;
	}

	public void setNdsSum(Long ndsSum) {
		this.ndsSum = ndsSum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Long getSumDiscount() {
		return sumDiscount;
	}

	public void setSumDiscount(Long sumDiscount) {
		this.sumDiscount = sumDiscount;
	}

	public MeasurePositionEntity getMeasure() {
		return measure;
	}

	public void setMeasure(MeasurePositionEntity measure) {
		this.measure = measure;
	}

	public ProductEntity getProduct() {
		return product;
	}

	/**
	 * Copies item, barcode (empty string if the product has none), name, rate, department, mask,
	 * precision and settings from the product; a new measure is built only when the product has
	 * one, otherwise the old measure stays. A null product clears only the reference and leaves
	 * the copied fields as they were.
	 */
	public void setProduct(ProductEntity product) {
		this.product = product;
		if (product != null) {
			productType = product.getDiscriminator();
			item = product.getItem();
			precision = product.getPrecision();
			barCode = product.getBarCode() == null ? "" : product.getBarCode().getBarCode();
			name = product.getName();
			if(product.getMeasure()!=null) {
				measure = new MeasurePositionEntity();
				measure.setCode(product.getMeasure().getCode());
				measure.setName(product.getMeasure().getName());
			}
			nds = product.getNds();
			productSettings = product.getProductConfig();

			departNumber = product.getDepartNumber();
			categoryMask = product.getCategoryMask();
		}
	}

	/**
	 * Как setProduct(product), но с другими настройками товара; null - настройки товара.
	 */
	public void setProduct(ProductEntity product, ProductType productSettings) {
		// Any settings passed here replace the product's own config that setProduct just copied.
		setProduct(product);
		if (productSettings != null) {
			this.productSettings = productSettings;
		}
	}

	public ProductType getProductSettings() {
		return productSettings;
	}

	public void setProductSettings(ProductType productSettings) {
		this.productSettings = productSettings;
	}

	public List<ServiceDocument> getSlipDocuments() {
		return docList;
	}

    public Long getNumberInOriginal() {
        return numberInOriginal;
    }

    public void setNumberInOriginal(Long numberInOriginal) {
        this.numberInOriginal = numberInOriginal;
    }

    public Long getQntyForReturn() {
        // Unset return quantity means the whole line quantity is returnable.
        return qntyForReturn == null ? qnty : qntyForReturn;
    }

    public void setQntyForReturn(Long qntyForReturn) {
        this.qntyForReturn = qntyForReturn;
    }

    public Long getSummForReturn() {
        // Unset return sum means the whole line sum, computed if needed, is returnable.
        return summForReturn == null ? getSum() : summForReturn;
    }

    public void setSummForReturn(Long summForReturn) {
        this.summForReturn = summForReturn;
        // Overwrites the tax sum with one based on the return sum, so whichever of setSum and
        // setSummForReturn runs last sets the tax sum.
        this.ndsSum = CurrencyUtil.calculateNdsSum(summForReturn, nds);
    }

    public void clearDiscounts() {
        // Order matters: the explicit sum and its tax sum are cleared first, then the end price
        // goes back to the start price, and the zero discount lets later setPriceStart calls keep
        // the two prices in step.
        setSum(null);
        setPriceEnd(getPriceStart());
        setSumDiscount(0L);
    }

	public BigDecimal getPriceStartBigDecimal() {
		return (getPriceStart() == null) ? null : BigDecimalConverter.convertMoney(getPriceStart());
	}

	public void setPriceStartBigDecimal(BigDecimal priceStart) {
		setPriceStart(BigDecimalConverter.convertMoney(priceStart));
	}

	public BigDecimal getQntyBigDecimal() {
		return (getQnty() == null) ? null : BigDecimalConverter.convertQuantity(getQnty());
	}

	public void setQntyBigDecimal(BigDecimal qnty) {
		setQnty(BigDecimalConverter.convertQuantity(qnty));
	}

    public void setSuccessProcessed(boolean value) {
        this.successProcessed = value;
    }

    public boolean isSuccessProcessed() {
        return this.successProcessed;
    }

	public List<ManualPositionAdvertisingActionEntity> getManualAdvertisingActions() {
		return manualAdvertisingActions;
	}

	public void setManualAdvertisingActions(List<ManualPositionAdvertisingActionEntity> manualAdvertisingActions) {
		this.manualAdvertisingActions = manualAdvertisingActions;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("id: ").append(getId());
		sb.append("; number: ").append(getNumber());
		sb.append("; item: ").append(getItem());
		sb.append("; count: ").append(getQnty());
		// Prints the computed sum when no explicit sum is stored.
		sb.append("; sum: ").append(getSum());
		sb.append("; sumDiscount: ").append(getSumDiscount());
		sb.append("; dateTime: ").append(getDateTime());
		return sb.toString();
	}

	public String getSoftCheckNumber() {
		return softCheckNumber;
	}

	public void setSoftCheckNumber(String softCheckNumber) {
		this.softCheckNumber = softCheckNumber;
	}

	public boolean isSoftCheckPosition() {
		// Any non-null number, including an empty string, counts as a soft check line.
		return softCheckNumber != null;
	}

	public void setCategoryMask(short categoryMask) {
		this.categoryMask = categoryMask;
	}

	public boolean isChild() {
		// Tests bit 0 only: a mask of 3 gives true, 2 gives false.
		return (categoryMask & (1)) == 1;
	}

	public short getCategoryMask() {
		return categoryMask;
	}

	public String toStringQuantity() {
		// Needs a quantity, since a null quantity yields no BigDecimal to scale; rounding is
		// half-even to the number of decimals from getScale.
		return getQntyBigDecimal().setScale(getScale(), RoundingMode.HALF_EVEN).toString();
	}

	public String toStringQuantity(long qty) {
		return BigDecimalConverter.convertQuantity(qty).setScale(getScale(), RoundingMode.HALF_EVEN).toString();
	}

	public int getScale() {
		// The product step times 1000 picks the decimals: 0.001 gives 1 and 3 decimals, 0.01 gives
		// 10 and 2, 0.1 gives 100 and 1, 1 gives 1000 and 0. Other steps go by their trailing
		// zeros: 0.5 gives 500 and 1 decimal, 0.25 gives 250 and 2, 0.125 gives 125 and 3, and a
		// step of 0 gives 0 decimals.
		int pr = (int)(getPrecision()*COUNT_PRECISION);
		if( pr == 1){
			return 3;
		}else if( pr == 10){
			return 2;
		}else if( pr == 100){
			return 1;
		}else if( pr == 1000){
			return 0;
		}else if( pr % 1000 == 0){
			return 0;
		}else if( pr % 100 == 0) {
			return 1;
		}else if( pr % 10 == 0) {
			return 2;
		}else {
			return 3;
		}
	}

	public boolean isSet5Position() {
		return set5Position;
	}

	public void setSet5Position(boolean set5Position) {
		this.set5Position = set5Position;
	}

	public void setSumDiscountBigDecimal(BigDecimal positionDiscount) {
		setSumDiscount(BigDecimalConverter.convertMoney(positionDiscount));
	}

	// ** Реквизиты позиции для ФФД, маркировки и внешних систем

	/**
	 * Код позиции без товара в справочнике (свободная продажа).
	 */
	public static final String FREE_ITEM = "FREE";

	/** Отсканированный код маркировки или акцизная марка */
	@Column(name = "excise_barcode", length = 512)
	private String exciseBarcode;

	/**
	 * Stored as the enum name; a null column is read back as a piece product by the getter, while
	 * the stored value stays null.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "goods_attribute", length = 32)
	private GoodsAttribute goodsAttribute;

	/**
	 * Stored as the enum name; null in the column means the getter returns the default rate.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tax", length = 32)
	private Tax tax;

	@Column(name = "article", length = 64)
	private String article;

	@Column(name = "agent_id", length = 64)
	private String agentId;

	@Column(name = "remote_id", length = 64)
	private String remoteId;

	@Column(name = "erp_id", length = 255)
	private String erpId;

	@Column(name = "root_group_name", length = 255)
	private String rootGroupName;

	@Column(name = "min_retail_price")
	private Long minRetailPrice;

	/** Количество в потребительской упаковке (дробная продажа маркированного товара) */
	@Column(name = "partial_content")
	private Integer partialContent;

	/** Проданная часть упаковки, в штуках */
	@Column(name = "partial_amount")
	private Long partialAmount;

	/** Результат проверки кода маркировки (тег 2106), null - проверки не было */
	@Column(name = "tag_2106")
	private Integer tag_2106;

	@Column(name = "validation_message", length = 1024)
	private String validationMessage;

	/** Номер крана при продаже в розлив */
	@Column(name = "tap")
	private Integer tap;

	/**
	 * Loaded eagerly with the position, one row per key in CH_Position_ExtData, keyed by the enum
	 * name.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "CH_Position_ExtData", joinColumns = @JoinColumn(name = "id_Position"))
	@MapKeyEnumerated(EnumType.STRING)
	@MapKeyColumn(name = "dataKey", length = 64)
	@Column(name = "dataValue", length = 1024)
	private Map<PositionExtDataKey, String> extData = new HashMap<>();

	/** Позиция, от которой отделена эта (при делении позиции), null - самостоятельная */
	@Column(name = "parent_id")
	private Long parentId;

	/**
	 * Transient flags that default to true; isPossibleToCollapse does not read this one but the
	 * product settings.
	 */
	@Transient
	private boolean collapsible = true;

	@Transient
	private boolean canChangeQnty = true;

	/** Остаток во вскрытой таре */
	@Transient
	private Long leftAmount;

	/**
	 * Transient, like the rest of the opened-tare data below, so none of it survives a reload.
	 */
	@Transient
	private boolean writeOffRest;

	/** Срок годности вскрытой тары с момента подключения */
	@Transient
	private Duration expirationDuration;

	@Transient
	private LocalDateTime tareExpirationDate;

	/** Количество, введенное кассиром при ручном добавлении */
	@Transient
	private Long enteredQuantity;

	public String getExciseBarcode() {
		return exciseBarcode;
	}

	public PositionEntity setExciseBarcode(String exciseBarcode) {
		this.exciseBarcode = exciseBarcode;
		return this;
	}

	/**
	 * Признак предмета расчета (тег 1212); если не задан - товар.
	 */
	public GoodsAttribute getGoodsAttribute() {
		return goodsAttribute != null ? goodsAttribute : GoodsAttribute.PIECE_PRODUCT;
	}

	public PositionEntity setGoodsAttribute(GoodsAttribute goodsAttribute) {
		this.goodsAttribute = goodsAttribute;
		return this;
	}

	/**
	 * Ставка НДС позиции; если не задана - ставка по умолчанию.
	 */
	public Tax getTax() {
		return tax != null ? tax : Tax.DEFAULT;
	}

	public PositionEntity setTax(Tax tax) {
		this.tax = tax;
		return this;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getRemoteId() {
		return remoteId;
	}

	public void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}

	public String getErpId() {
		return erpId;
	}

	public void setErpId(String erpId) {
		this.erpId = erpId;
	}

	public String getRootGroupName() {
		return rootGroupName;
	}

	public void setRootGroupName(String rootGroupName) {
		this.rootGroupName = rootGroupName;
	}

	public Long getMinRetailPrice() {
		return minRetailPrice;
	}

	public void setMinRetailPrice(Long minRetailPrice) {
		this.minRetailPrice = minRetailPrice;
	}

	public Integer getPartialContent() {
		return partialContent;
	}

	public void setPartialContent(Integer partialContent) {
		this.partialContent = partialContent;
	}

	public Long getPartialAmount() {
		return partialAmount;
	}

	public void setPartialAmount(Long partialAmount) {
		this.partialAmount = partialAmount;
	}

	public Integer getTag_2106() {
		return tag_2106;
	}

	public void setTag_2106(Integer tag_2106) {
		this.tag_2106 = tag_2106;
	}

	/**
	 * Проверка кода маркировки проведена (тег 2106 задан), но не все ее признаки положительны:
	 * код проверен и верен, статус проверен и верен - биты 0..3.
	 */
	public boolean isWrongValidateResult() {
		// Examples: 15 gives false, 13 gives true since bit 1 is clear, -1 and null give false.
		return tag_2106 != null && tag_2106 > -1 && (tag_2106 & 0b1111) != 0b1111;
	}

	public String getValidationMessage() {
		return validationMessage;
	}

	public void setValidationMessage(String validationMessage) {
		this.validationMessage = validationMessage;
	}

	public Integer getTap() {
		return tap;
	}

	public void setTap(Integer tap) {
		this.tap = tap;
	}

	/**
	 * Null value removes the key.
	 */
	public PositionEntity addExtData(PositionExtDataKey key, String value) {
		// Adding or removing changes the persisted collection, so the row set in the table follows
		// the map on save.
		if (value == null) {
			extData.remove(key);
		} else {
			extData.put(key, value);
		}
		return this;
	}

	public String getExtData(PositionExtDataKey key) {
		return extData.get(key);
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public boolean isCollapsible() {
		return collapsible;
	}

	public void setCollapsible(boolean collapsible) {
		this.collapsible = collapsible;
	}

	public boolean isCanChangeQnty() {
		return canChangeQnty;
	}

	public void setCanChangeQnty(boolean canChangeQnty) {
		this.canChangeQnty = canChangeQnty;
	}

	public Long getLeftAmount() {
		return leftAmount;
	}

	public void setLeftAmount(Long leftAmount) {
		this.leftAmount = leftAmount;
	}

	public boolean isWriteOffRest() {
		return writeOffRest;
	}

	public void setWriteOffRest(boolean writeOffRest) {
		this.writeOffRest = writeOffRest;
	}

	public Duration getExpirationDuration() {
		return expirationDuration;
	}

	public void setExpirationDuration(Duration expirationDuration) {
		this.expirationDuration = expirationDuration;
	}

	public LocalDateTime getTareExpirationDate() {
		return tareExpirationDate;
	}

	public void setTareExpirationDate(LocalDateTime tareExpirationDate) {
		this.tareExpirationDate = tareExpirationDate;
	}

	public Long getEnteredQuantity() {
		return enteredQuantity;
	}

	public void setEnteredQuantity(Long enteredQuantity) {
		this.enteredQuantity = enteredQuantity;
	}

	public boolean isAddedToCheckManually() {
		return insertType == InsertType.Manual;
	}

	public String getMeasureCode() {
		return measure == null ? null : measure.getCode();
	}

	public BigDecimal getPriceEndBigDecimal() {
		return getPriceEnd() == null ? null : BigDecimalConverter.convertMoney(getPriceEnd());
	}

	public BigDecimal getSumBigDecimal() {
		return getSum() == null ? null : BigDecimalConverter.convertMoney(getSum());
	}

	/**
	 * Позиция без товара справочника (свободная продажа).
	 */
	public boolean noneProduct() {
		// A blank item or the free-sale code both count as no catalogue product.
		return StringUtils.isBlank(item) || FREE_ITEM.equals(item);
	}

	/**
	 * Позиция свободной продажи (без товара справочника), ее название берется из признака предмета расчета.
	 */
	public boolean isSummarize() {
		return noneProduct();
	}

	/**
	 * Маркированная позиция: товар маркированный, либо отсканирован код маркировки, который не является акцизной маркой алкоголя.
	 */
	public boolean isMarked() {
		// A scanned code that is a valid alcohol excise stamp counts as excise, any other
		// non-blank code as marked, so a scanned code alone never makes a line both; the product's
		// own flags can add either.
		return (product != null && product.isMarked())
				|| (StringUtils.isNotBlank(exciseBarcode) && !EgaisUtils.isExciseValid(exciseBarcode));
	}

	/**
	 * Подакцизная позиция: товар подакцизный, либо отсканирована акцизная марка алкоголя.
	 */
	public boolean isExcise() {
		return (product != null && product.isExcise())
				|| (StringUtils.isNotBlank(exciseBarcode) && EgaisUtils.isExciseValid(exciseBarcode));
	}

	/**
	 * Для продажи нужно сканировать акцизную марку (алкоголь с маркой).
	 */
	public boolean isNeedExciseMark() {
		// False when there is no product or it is not a spirits product.
		return product instanceof ProductSpiritsEntity && ((ProductSpiritsEntity) product).isNeedExciseMark();
	}

	/**
	 * Код товара для чека: код маркировки, если он есть, иначе штрихкод; только при включенной опции, иначе null.
	 */
	public String getProductCode(boolean optionInfoActivated) {
		if (!optionInfoActivated) {
			return null;
		}
		// The scanned marking code wins; a blank or whitespace-only barcode gives null.
		return StringUtils.isNotBlank(exciseBarcode) ? exciseBarcode : StringUtils.trimToNull(barCode);
	}
}
