/*
 * JPA entity for a catalog product in cg_product, the root of a joined-inheritance hierarchy told
 * apart by the discriminator column. It holds persisted attributes (name, prices, barcodes,
 * restrictions, sale groups, measure, tax and marking data) beside transient state set during a
 * lookup, such as the barcode or article the product was found by, the chosen price and the
 * department. Numbered PriceEntity rows feed getFirstPrice and getSecondPrice through choosePrice,
 * which prefers the first of two numbers when it is active. Identity is the item: equals and
 * hashCode use only it.
 */
package ru.vallera.pos.catalog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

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
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.utils.BigDecimalConverter;

/**
 * Entity для таблицы cg_product(товары)
 */
@Entity
@Table(name = "cg_product")
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@Inheritance(strategy = InheritanceType.JOINED)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductEntity implements Serializable {

	private static final long serialVersionUID = 9221465261313816915L;

	/** лимит бд на длину строки наименования товара */
	private static final int NAME_LEN = 255;
	
	/** артикул */
	@Id
	@Column(name = "item", length = 30)
	private String item;

	/** наименование */
	@Column(name = "name", length = NAME_LEN, nullable = false)
	private String name;

	/** список привязанных ШК */
	@OneToMany( mappedBy = "product", cascade = CascadeType.ALL, fetch = FetchType.LAZY )
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
    private Set<BarcodeEntity> barCodes;
	
	/** список привязанных цен */
	@OneToMany( mappedBy = "product", cascade = CascadeType.ALL, fetch = FetchType.EAGER )
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
    private Set<PriceEntity> prices;
		
	/**
	 * Restriction rows owned by their product reference, loaded eagerly and cascaded on every
	 * operation; starts as an empty set.
	 */
	@OneToMany( mappedBy = "product", cascade = CascadeType.ALL, fetch = FetchType.EAGER )
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
    private Set<SaleDeniedRestrictionEntity> saleRestrictions = new HashSet<>();

	/** ставка НДС */
	@Column(name = "nds", nullable = false)
	private Float nds;
	
	/** строка описания ставки НДС */
	@Column(name = "ndsclass", length = 3)
	private String ndsClass = "NDS";

	/** имя плагина обработки товара */
	@Column(name = "discriminator", length = 32)
	private String discriminator;

	/** время последнего импорта в БД */
	@Column(name = "lastimporttime", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastImportTime;

	/** точность */
	@Column(name = "precision", nullable = false)
	private double precision;

	/** битовая маска категорий товара */
	@Column(name = "category_mask")
	private short categoryMask;

	/** единица измерения товара */
	@ManyToOne(cascade = {CascadeType.MERGE , CascadeType.PERSIST})
	@JoinColumns(@JoinColumn(name = "measure_code", referencedColumnName = "code"))
	private MeasureEntity measure;

	/**
	 * Department number set per lookup; not stored in cg_product.
	 */
	@Transient
	private Long departNumber;

	/**
	 * Base price used by getFirstPrice when neither price 3 nor price 1 is active; not stored in
	 * cg_product.
	 */
	@Transient
	private PriceEntity price;
	
	/**
	 * Set by callers, not stored; getIsDiscountApplicable reads it when no override is set.
	 */
	@Transient
	private ProductConfig productConfig;
	
	/** найденый ШК */
	@Transient
	private transient BarcodeEntity barCode;

	/** признак поиска через ШК */
	@Transient
	private boolean foundByBarcode = false;

	/** статус товара ( 0 - остаётся в номенклатуре, 1 - удаляется ) */
	@Column(name = "status")
	private int status = 0;
	
	/**
	 * Stored flag kept separately from saleRestrictions; the setter does not look at that set.
	 */
	@Column(name = "hasrestriction", nullable = false)
	private boolean hasRestriction = false;
		
	/**
	 * Owning side of the product to sale group link through cg_product_cg_salegroup; new or
	 * changed groups are persisted or merged with the product.
	 */
	@ManyToMany( cascade = {CascadeType.MERGE , CascadeType.PERSIST} )
	@JoinTable(name = "cg_product_cg_salegroup", inverseJoinColumns = @JoinColumn(name = "salegroups_code", referencedColumnName = "code"))
	private Set<SaleGroupEntity> saleGroups;
	
	/**
	 * Per-product override of the discount flag; null means the product config's value is used.
	 */
	@Transient
	private Boolean isDiscountApplicable;
	
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		
		// Only the item is compared, and the other object's item must be non-null; any
		// ProductEntity subclass with the same item counts as equal.
		if (o != null && o instanceof ProductEntity && ((ProductEntity)o).getItem() != null && ((ProductEntity)o).getItem().equals(getItem())) {
			result = true;
		}
		
		return result;
	}

	@Override
	public int hashCode() {
		// Hash of the item, 0 when the item is null, in line with equals.
		if (item != null) {
			return item.hashCode();
		} else {
			return 0;
		}
	}
	
	/**
	 * Метод возвращает название товара.
	 * 
	 * @return имя товара
	 */
	public String getStringView() {
        return name;
    }

	public String getItem() {
		return item;
	}

	public ProductEntity setItem(String item) {
		this.item = item;
		return this;
	}

	public String getName() {
		return name;
	}

	public ProductEntity setName(String productName) {
		// Names over 255 characters, the column limit, are cut to their first 255; a 300-character
		// name keeps characters 0 to 254.
		if (productName != null && productName.length() > NAME_LEN) {
			this.name = productName.substring(0, NAME_LEN);
		} else {
			this.name = productName;
		}
		return this;
	}

	public Set<BarcodeEntity> getBarcodes() {
		// Creates the set on first access, so callers can add barcodes to the returned set; each
		// BarcodeEntity's product must point here for the link to be saved.
		if (barCodes == null) {
			barCodes = new HashSet<>();
		}
		return this.barCodes;
	}

	public void setBarcodes(Set<BarcodeEntity> barcode) {
		// Replaces the set; null is allowed, and getBarcodes then starts a new empty one.
		this.barCodes = barcode;
	}

	public Set<PriceEntity> getPrices() {
		// Same lazy creation as getBarcodes; the returned set is the stored one.
		if (prices == null) {
			prices = new HashSet<>();
		}
		return prices;
	}

	public void setPrices(Set<PriceEntity> prices) {
		this.prices = prices;
	}

	/**
	 * Отдает цену с указанным номером
	 * */
	public PriceEntity getPrice(long number) {
		// Scans prices for the first entry with this number; with several entries of one number
		// the HashSet order decides which, and no match gives null.
		PriceEntity result = null;
		Set<PriceEntity> prices = getPrices();

		for (PriceEntity price : prices) {
			if (price.getNumber() == number) {
				result = price;
				break;
			}
		}
		
		return result;
	}

	public Float getNds() {
		return nds;
	}

	public void setNds(Float ndsClass) {
		this.nds = ndsClass;
	}

	public ProductConfig getProductConfig() {
		return productConfig;
	}

	public void setProductConfig(ProductConfig productConfig) {
		this.productConfig = productConfig;
	}

	public String getDiscriminator() {
		return discriminator;
	}

	public ProductEntity setDiscriminator(String discriminator) {
		this.discriminator = discriminator;
		return this;
	}

	/**
	 * Отдает точность
	 * */
	public double getPrecision() {
		return precision;
	}

	/**
	 * Задает точность
	 * */
	public ProductEntity setPrecision(double precision) {
		this.precision = precision;
		return this;
	}
	
	/**
	 * Статус товара
	 */
	public enum Status {
		/**
		 * The ordinal is the stored status: SALE is 0, BAN is 1, so reordering the constants
		 * changes what saved rows mean.
		 */
		SALE, 
		BAN
	};
	
	/**
	 * Задает номер отдела
	 * 
	 * @see #getDepartNumber()
	 * */
	public void setDepartNumber(Long departNumber) {
		this.departNumber = departNumber;
	}

	/**
	 * Получает номер отдела
	 * 
	 */
	public Long getDepartNumber() {
		return this.departNumber;
	}

	/**
	 * Отдает единицу измерения
	 * */
	public MeasureEntity getMeasure() {
		return measure;
	}

	/**
	 * Задает единицу измерения
	 * */
	public ProductEntity setMeasure(MeasureEntity measure) {
		this.measure = measure;
		return this;
	}

	public PriceEntity getPrice() {
		return price;
	}

	public ProductEntity setPrice(PriceEntity price) {
		// Sets the transient base price only; it is not added to prices, so getPrice(long) will
		// not find it.
		this.price = price;
		return this;
	}

	public String getNdsClass() {
		return ndsClass;
	}

	public void setNdsClass(String ndsClass) {
		this.ndsClass = ndsClass;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		// Stores the ordinal, so Status.BAN writes 1.
		this.status = status.ordinal();
	}
	
	public void setStatus(boolean deleted) {
		// true, meaning deleted, stores BAN's ordinal 1; false stores SALE's 0.
		this.status = deleted ? Status.BAN.ordinal() : Status.SALE.ordinal();
	}

	public BarcodeEntity getBarCode() {
		return barCode;
	}
	
	public void setBarCode(BarcodeEntity barCode) {
		this.barCode = barCode;
	}

	public boolean isFoundByBarcode() {
		return foundByBarcode;
	}

	public void setFoundByBarcode(boolean foundByBarcode) {
		this.foundByBarcode = foundByBarcode;
	}

	@Override
	public String toString() {
		// Shows only the simple class name, name and item, so a subclass prints its own class
		// name.
		StringBuilder res = new StringBuilder();;
		res.append(getClass().getSimpleName()).append("[name=").append(this.name).append(", item=").append(this.item).append("]");
		return res.toString();
	}

	public void setHasRestriction(boolean hasRestriction) {
		this.hasRestriction = hasRestriction;
	}
	
	public boolean isHasRestriction() {
		return hasRestriction;
	}
	
	public void setSaleRestrictions(Set<SaleDeniedRestrictionEntity> saleRestrictions) {
		this.saleRestrictions = saleRestrictions;
	}
	
	public Set<SaleDeniedRestrictionEntity> getSaleRestrictions() {
		return saleRestrictions;
	}
	
	public Set<SaleGroupEntity> getSaleGroups() {
		// Same lazy creation; groups added here are linked through the join table when the product
		// is saved.
		if (saleGroups == null) {
			saleGroups = new HashSet<>();
		}
		
		return saleGroups;
	}

	public void setSaleGroups(Set<SaleGroupEntity> saleGroups) {
		this.saleGroups = saleGroups;
	}

	public void setLastImportTime(Date lastImportTime) {
		this.lastImportTime = lastImportTime;
	}

	public Date getLastImportTime() {
		return lastImportTime;
	}

	public void setCategoryMask(short categoryMask) {
		this.categoryMask = categoryMask;
	}
	
	/**
	 * Bit 0 of categoryMask: mask 0x05 gives true, 0x04 gives false.
	 */
	public boolean isChild() { return ((categoryMask & 0x01) == 0x01); }

	public short getCategoryMask() { return categoryMask; }

	public Boolean getIsDiscountApplicable() {
		// The override wins when set; otherwise the product config's value is returned, so
		// productConfig must be set.
		if (isDiscountApplicable != null) {
			return isDiscountApplicable;
		}
		
		return getProductConfig().getIsDiscountApplicable();
	}

	public void setIsDiscountApplicable(Boolean isDiscountApplicable) {
		this.isDiscountApplicable = isDiscountApplicable;
	}
	
	/**
	 * Первая цена в рублях (null, если цены нет).
	 */
	public BigDecimal getFirstPriceBigDecimal() {
		// Converts the kopeck value from getFirstPrice with BigDecimalConverter; null stays null.
		Long price = getFirstPrice();
		return price == null ? null : BigDecimalConverter.convertMoney(price);
	}

	/**
	 * активная цена №3, если нет - активная цена №1, если нет - базовая цена
	 */
	public Long getFirstPrice() {
		// Example: price 3 has an endDate already past and price 1 has no dates, so price 1's
		// value is returned; with neither active, the transient base price is used, or null if
		// that is unset.
		Long result =  choosePrice (3L,1L);
		// вернуть базовую цену
		return result != null ? result : (getPrice() != null ? getPrice().getPrice() : null);
	}
	/**
	 * активная цена №4, если нет - активная цена №2, если нет - null
	 */
	public Long getSecondPrice() {
		// Unlike getFirstPrice there is no base-price fallback: with neither price 4 nor price 2
		// active the result is null.
		return choosePrice(4L, 2L);
	}
	
	private Long choosePrice( long headPriceNumber, long defaultPriceNumber) {
		
		// Both are checked with a zero delay, so a price whose beginDate is still ahead does not
		// count yet.
		PriceEntity headPrice = getPrice(headPriceNumber);
		PriceEntity defaultPrice = getPrice(defaultPriceNumber);
		
		if(headPrice != null && headPrice.isActive(0L)) {
			return headPrice.getPrice();
		} else if(defaultPrice != null && defaultPrice.isActive(0L)) {
			return defaultPrice.getPrice();
		}
		
		return null;
	}

	// ** Реквизиты товара для ФФД, маркировки и внешних систем

	@Enumerated(EnumType.STRING)
	@Column(name = "tax", length = 32)
	private Tax tax;

	/**
	 * Stored by enum constant name, so renaming a constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "goods_attribute", length = 32)
	private GoodsAttribute goodsAttribute;

	/**
	 * Also stored by name; a null group is treated below as not beer and not autofluids, as not
	 * allowing simple-mode sale and as needing no expiry check.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "crpt_product_group", length = 32)
	private CRPTProductGroup crptProductGroup;

	@Column(name = "remote_id", length = 64)
	private String remoteId;

	@Column(name = "erp_id", length = 255)
	private String erpId;

	@Column(name = "root_group_name", length = 255)
	private String rootGroupName;

	@Column(name = "short_name", length = 64)
	private String shortName;

	@Column(name = "sort_order")
	private int sortOrder;

	/**
	 * Article codes in cg_product_article, loaded eagerly; the TreeSet keeps them sorted, which
	 * getArticle relies on.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "cg_product_article", joinColumns = @JoinColumn(name = "item"))
	@Column(name = "article", length = 64)
	private Set<String> articles = new TreeSet<>();

	@Column(name = "marked")
	private boolean marked;

	@Column(name = "excise")
	private Boolean excise;

	/** Минимальная розничная цена (в копейках) */
	@Column(name = "min_retail_price")
	private Long minRetailPrice;

	/** МРЦ из кода маркировки, рубли; в базе не хранится */
	@Transient
	private BigDecimal maxRetailPrice;

	/** Код страны происхождения (тег 1230) */
	@Column(name = "origin_country_code", length = 3)
	private String originCountryCode;

	/** Номер таможенной декларации (тег 1231) */
	@Column(name = "custom_entry_num", length = 32)
	private String customEntryNum;

	/** Сумма акциза (тег 1229), в копейках */
	@Column(name = "excise_duty")
	private Long exciseDuty;

	@Column(name = "min_age")
	private Integer minAge;

	/** Количество в потребительской упаковке (дробная продажа маркированного товара) */
	@Column(name = "partial_content")
	private Integer partialContent;

	@Column(name = "additional_info", length = 1024)
	private String additionalInfo;

	/** Себестоимость из внешней системы, в копейках */
	@Column(name = "cost")
	private Long cost;

	/**
	 * Parent product link in parent_item; this side owns it, so setting childProducts alone does
	 * not change stored data.
	 */
	@ManyToOne
	@JoinColumn(name = "parent_item")
	private ProductEntity parent;

	/**
	 * Inverse of parent, read from the children's parent_item; not initialized here.
	 */
	@OneToMany(mappedBy = "parent")
	private Set<ProductEntity> childProducts;

	/** Артикул, по которому товар найден */
	@Transient
	private String article;

	/** Отсканированный для товара код маркировки или акцизная марка */
	@Transient
	private String exciseBarcode;

	/** Результат проверки кода маркировки (тег 2106) */
	@Transient
	private Integer tag_2106;

	@Transient
	private String validationMessage;

	public Tax getTax() {
		// Falls back to Tax.DEFAULT, so this never returns null even when the stored column is
		// null.
		return tax != null ? tax : Tax.DEFAULT;
	}

	public ProductEntity setTax(Tax tax) {
		this.tax = tax;
		return this;
	}

	public GoodsAttribute getGoodsAttribute() {
		return goodsAttribute;
	}

	public ProductEntity setGoodsAttribute(GoodsAttribute goodsAttribute) {
		this.goodsAttribute = goodsAttribute;
		return this;
	}

	public CRPTProductGroup getCrptProductGroup() {
		return crptProductGroup;
	}

	public ProductEntity setCrptProductGroup(CRPTProductGroup crptProductGroup) {
		this.crptProductGroup = crptProductGroup;
		return this;
	}

	public boolean isNotBeer() {
		return crptProductGroup == null || crptProductGroup.isNotBeer();
	}

	public boolean isNotAutofluids() {
		return crptProductGroup == null || crptProductGroup.isNotAutofluids();
	}

	public boolean isCanSimpleModeSale() {
		return crptProductGroup != null && crptProductGroup.isCanSimpleModeSale();
	}

	/**
	 * Срок годности по коду маркировки проверяется только для групп, где он обязателен, и когда он известен.
	 */
	public boolean isCheckExpire(LocalDateTime expireDate) {
		// Example: a known expiry date on a product with no group gives false.
		return expireDate != null && crptProductGroup != null && crptProductGroup.isCheckExpire();
	}

	public String getRemoteId() {
		return remoteId;
	}

	public ProductEntity setRemoteId(String remoteId) {
		this.remoteId = remoteId;
		return this;
	}

	public String getErpId() {
		return erpId;
	}

	public ProductEntity setErpId(String erpId) {
		this.erpId = erpId;
		return this;
	}

	public String getRootGroupName() {
		return rootGroupName;
	}

	public ProductEntity setRootGroupName(String rootGroupName) {
		this.rootGroupName = rootGroupName;
		return this;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Set<String> getArticles() {
		// Callers can add articles to the returned set; it is the stored collection.
		if (articles == null) {
			articles = new TreeSet<>();
		}
		return articles;
	}

	public String getArticle() {
		// The article the product was found by wins; otherwise the smallest stored article in
		// string order, so of A-10 and A-2 it returns A-10.
		return article != null ? article : getArticles().stream().findFirst().orElse(null);
	}

	public ProductEntity setArticle(String article) {
		this.article = article;
		return this;
	}

	/**
	 * Непустые штрихкоды товара.
	 */
	public Set<String> getValidBarcodes() {
		// Builds a new sorted set on each call with blank codes dropped; with no barcode set at
		// all it returns an empty set without creating the field.
		if (barCodes == null) {
			return new TreeSet<>();
		}
		return barCodes.stream().map(BarcodeEntity::getBarCode).filter(StringUtils::isNotBlank).collect(Collectors.toCollection(TreeSet::new));
	}

	/**
	 * Штрихкод, по которому найден товар, иначе первый из его штрихкодов.
	 */
	public String getFirstBarcode() {
		// A blank found barcode is ignored in favour of the smallest valid one.
		if (barCode != null && StringUtils.isNotBlank(barCode.getBarCode())) {
			return barCode.getBarCode();
		}
		return getValidBarcodes().stream().findFirst().orElse(null);
	}

	public boolean isMarked() {
		return marked;
	}

	public ProductEntity setMarked(boolean marked) {
		this.marked = marked;
		return this;
	}

	public boolean isExcise() {
		// A null flag counts as false.
		return Boolean.TRUE.equals(excise);
	}

	public ProductEntity setExcise(Boolean excise) {
		this.excise = excise;
		return this;
	}

	/**
	 * Товар в разлив (вскрываемая тара); только алкогольная продукция бывает в разлив.
	 */
	public boolean isUnpacked() {
		// Always false at this level.
		return false;
	}

	/**
	 * Количество нужно взвешивать: товар продается дробными долями.
	 */
	public boolean needWeight() {
		// Fractional precision marks a weighed product: 0.001 gives true, while 1 or 0 gives
		// false.
		return precision > 0 && precision < 1;
	}

	public String getMeasureCode() {
		// No measure gives a null code.
		return measure == null ? null : measure.getCode();
	}

	public Long getMinRetailPriceLong() {
		return minRetailPrice;
	}

	public BigDecimal getMinRetailPrice() {
		// The stored kopeck value converted with BigDecimalConverter; null stays null.
		return minRetailPrice == null ? null : BigDecimalConverter.convertMoney(minRetailPrice);
	}

	public ProductEntity setMinRetailPrice(BigDecimal minRetailPrice) {
		// Converts back to the kopeck Long form before storing; null clears the value.
		this.minRetailPrice = minRetailPrice == null ? null : BigDecimalConverter.convertMoney(minRetailPrice);
		return this;
	}

	public BigDecimal getMaxRetailPrice() {
		return maxRetailPrice;
	}

	public void setMaxRetailPrice(BigDecimal maxRetailPrice) {
		this.maxRetailPrice = maxRetailPrice;
	}

	public String getOriginCountryCode() {
		return originCountryCode;
	}

	public ProductEntity setOriginCountryCode(String originCountryCode) {
		this.originCountryCode = originCountryCode;
		return this;
	}

	public String getCustomEntryNum() {
		return customEntryNum;
	}

	public ProductEntity setCustomEntryNum(String customEntryNum) {
		this.customEntryNum = customEntryNum;
		return this;
	}

	public Long getExciseDuty() {
		return exciseDuty;
	}

	public ProductEntity setExciseDuty(Long exciseDuty) {
		this.exciseDuty = exciseDuty;
		return this;
	}

	public Integer getMinAge() {
		return minAge;
	}

	public void setMinAge(Integer minAge) {
		this.minAge = minAge;
	}

	public Integer getPartialContent() {
		return partialContent;
	}

	public void setPartialContent(Integer partialContent) {
		this.partialContent = partialContent;
	}

	public boolean hasPartialContent() {
		// A null or non-positive count means no partial sale: 0 gives false, 6 gives true.
		return partialContent != null && partialContent > 0;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public Long getCost() {
		return cost;
	}

	public void setCost(Long cost) {
		this.cost = cost;
	}

	public ProductEntity getParent() {
		return parent;
	}

	public void setParent(ProductEntity parent) {
		this.parent = parent;
	}

	public Set<ProductEntity> getChildProducts() {
		// Returns the field as is, which is null for a new product until setChildProducts is
		// called.
		return childProducts;
	}

	public void setChildProducts(Set<ProductEntity> childProducts) {
		this.childProducts = childProducts;
	}

	public String getExciseBarcode() {
		return exciseBarcode;
	}

	public ProductEntity setExciseBarcode(String exciseBarcode) {
		this.exciseBarcode = exciseBarcode;
		return this;
	}

	public Integer getTag_2106() {
		return tag_2106;
	}

	public void setTag_2106(Integer tag_2106) {
		this.tag_2106 = tag_2106;
	}

	public String getValidationMessage() {
		return validationMessage;
	}

	public void setValidationMessage(String validationMessage) {
		this.validationMessage = validationMessage;
	}
}
