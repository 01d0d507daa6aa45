package ru.vallera.pos.catalog;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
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
	 * Unlike barCodes, prices and saleGroups, this set is initialised at construction, so its
	 * getter has no null check.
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

	@Transient
	private Long departNumber;

	@Transient
	private PriceEntity price;
	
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
	
	@Column(name = "hasrestriction", nullable = false)
	private boolean hasRestriction = false;
		
	@ManyToMany( cascade = {CascadeType.MERGE , CascadeType.PERSIST} )
	@JoinTable(name = "cg_product_cg_salegroup", inverseJoinColumns = @JoinColumn(name = "salegroups_code", referencedColumnName = "code"))
	private Set<SaleGroupEntity> saleGroups;
	
	@Transient
	private Boolean isDiscountApplicable;
	
	/**
	 * Equality is by item, the primary key, alone, which matches hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		
		if (o != null && o instanceof ProductEntity && ((ProductEntity)o).getItem() != null && ((ProductEntity)o).getItem().equals(getItem())) {
			result = true;
		}
		
		return result;
	}

	@Override
	public int hashCode() {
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

	public void setItem(String item) {
		this.item = item;
	}

	public String getName() {
		return name;
	}

	/**
	 * Names longer than the 255-character column are cut, e.g. a 300-character name keeps its
	 * first 255 characters.
	 */
	public void setName(String productName) {
		if (productName != null && productName.length() > NAME_LEN) {
			this.name = productName.substring(0, NAME_LEN);
		} else {
			this.name = productName;
		}
	}

	/**
	 * Creates an empty set on first access, so callers can add to it without a null check.
	 */
	public Set<BarcodeEntity> getBarcodes() {
		if (barCodes == null) {
			barCodes = new HashSet<>();
		}
		return this.barCodes;
	}

	public void setBarcodes(Set<BarcodeEntity> barcode) {
		this.barCodes = barcode;
	}

	public Set<PriceEntity> getPrices() {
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

	public void setDiscriminator(String discriminator) {
		this.discriminator = discriminator;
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
	public void setPrecision(double precision) {
		this.precision = precision;
	}
	
	/**
	 * Статус товара
	 */
	public enum Status {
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
	public void setMeasure(MeasureEntity measure) {
		this.measure = measure;
	}

	public PriceEntity getPrice() {
		return price;
	}

	public void setPrice(PriceEntity price) {
		this.price = price;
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

	/**
	 * Stores the enum ordinal (SALE = 0, BAN = 1), so reordering Status would change the meaning
	 * of stored rows.
	 */
	public void setStatus(Status status) {
		this.status = status.ordinal();
	}
	
	/**
	 * true stores BAN (1) and false stores SALE (0).
	 */
	public void setStatus(boolean deleted) {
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
	 * Bit 0 of the category mask; e.g. a mask of 0x05 gives true and 0x04 gives false.
	 */
	public boolean isChild() { return ((categoryMask & 0x01) == 0x01); }

	public short getCategoryMask() { return categoryMask; }

	/**
	 * A value set on this product takes precedence; otherwise the value comes from productConfig,
	 * which must then be set.
	 */
	public Boolean getIsDiscountApplicable() {
		if (isDiscountApplicable != null) {
			return isDiscountApplicable;
		}
		
		return getProductConfig().getIsDiscountApplicable();
	}

	public void setIsDiscountApplicable(Boolean isDiscountApplicable) {
		this.isDiscountApplicable = isDiscountApplicable;
	}
	
	/**
	 * активная цена №3, если нет - активная цена №1, если нет - базовая цена
	 */
	public Long getFirstPrice() {
		Long result =  choosePrice (3L,1L);
		// вернуть базовую цену
		return result != null ? result : getPrice().getPrice();
	}
	/**
	 * активная цена №4, если нет - активная цена №2, если нет - null
	 */
	public Long getSecondPrice() {
		return choosePrice(4L, 2L);
	}
	
	/**
	 * isActive(0L) applies no early start. The head price wins whenever it is active, even if the
	 * default price is active too.
	 */
	private Long choosePrice( long headPriceNumber, long defaultPriceNumber) {
		
		PriceEntity headPrice = getPrice(headPriceNumber);
		PriceEntity defaultPrice = getPrice(defaultPriceNumber);
		
		if(headPrice != null && headPrice.isActive(0L)) {
			return headPrice.getPrice();
		} else if(defaultPrice != null && defaultPrice.isActive(0L)) {
			return defaultPrice.getPrice();
		}
		
		return null;
	}
}
