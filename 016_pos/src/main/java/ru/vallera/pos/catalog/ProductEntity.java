/*
 * Maps a catalog product to the cg_product table for JPA. It uses joined-table inheritance keyed
 * by the string discriminator column and Hibernate's read-write second-level cache. Persistent
 * fields hold the name, VAT rate, import time, scale step, category bits, sale status and measure.
 * Barcodes, prices and sale restrictions are owned collections cascaded with every operation;
 * prices and restrictions load eagerly. Transient fields carry per-check state such as the
 * selected price, scanned barcode, department and config. Equality rests only on the item code,
 * and the first and second prices are picked from the prices set by price number.
 */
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

@SuppressWarnings("serial")
@Entity
@Table(name = "cg_product")
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@Inheritance(strategy = InheritanceType.JOINED)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductEntity implements Serializable {
	
	private static final long serialVersionUID = 9221465261313816915L;
	/**
	 * Shared by the name column length and by setName's truncation, so a stored name always fits
	 * the column.
	 */
	private static final int NAME_LEN = 255;

	@Id
	@Column(name = "item", length=30)
	private String item;

	@Column(name = "name", length = NAME_LEN, nullable = false)
	private String name;

	/**
	 * mappedBy "product" means BarcodeEntity holds the foreign key, and CascadeType.ALL propagates
	 * persist, merge and remove from the product to its barcodes.
	 */
	@OneToMany(mappedBy = "product", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	private Set<BarcodeEntity> barCodes;

	@OneToMany(mappedBy = "product", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	private Set<PriceEntity> prices;
	
	/**
	 * Unlike the other collections this one starts as an empty set, but its getter has no lazy
	 * creation, so a null passed to the setter comes back as null.
	 */
	@OneToMany(mappedBy = "product", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	private Set<SaleDeniedRestrictionEntity> saleRestrictions = new HashSet<SaleDeniedRestrictionEntity>();

	//ставка НДС
	@Column(name = "nds", nullable = false)
	private Float nds;
	
	@Column(name = "ndsclass", length = 3)//длина 3, но хранится в базе как строка
	private String ndsClass = "NDS";

	//тип продукта
	@Column(name = "discriminator", length = 32)
	private String discriminator;
	
	@Column(name = "lastimporttime", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastImportTime;
	
	@Column(name = "precision", nullable = false)//шаг на весах
	private double precision;
	
	/**
	 * Bit 0 is read by isChild; the other bits are not interpreted here.
	 */
	@Column(name = "category_mask")
	private short categoryMask;

	@ManyToOne(cascade = { CascadeType.MERGE,  CascadeType.PERSIST })
	@JoinColumns({@JoinColumn(name = "measure_code", referencedColumnName = "code")})
	private MeasureEntity measure;

	//transient поля
	@Transient
	private Long departNumber;
	
	@Transient
	private PriceEntity price;
	
	@Transient
	private ProductConfig productConfig;
	
	@Transient
	private transient BarcodeEntity barCode;
	
	//признак "занесен в чек не с помощью ввода вручную", т.е. найден по баркоду или другим способом. Нужен для различных проверок
	@Transient
	private boolean foundByBarcode = false;
	
	/**
	 * Holds a Status ordinal (0 for SALE, 1 for BAN), so reordering the enum would change the
	 * meaning of stored rows.
	 */
	@Column(name = "status")
	private int status = 0;
	
	@Column(name = "hasrestriction", nullable = false)
	private boolean hasRestriction = false;

	@ManyToMany(cascade = { CascadeType.MERGE, CascadeType.PERSIST })
	@JoinTable(
		name = "cg_product_cg_salegroup", 
		inverseJoinColumns = @JoinColumn(name = "salegroups_code", referencedColumnName = "code")
	)
	private Set<SaleGroupEntity> saleGroups;

	@Transient
	private Boolean isDiscountApplicable;

	/**
	 * True only when the other object is a ProductEntity, including any subclass, with a non-null
	 * item equal to this one. Two products with null items, or a null-item product compared with
	 * itself, are not equal.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;

		if ((object != null) && (object instanceof ProductEntity)) {
			if ((((ProductEntity) object).getItem() != null) && ((ProductEntity) object).getItem().equals(this.getItem())) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Matches equals by hashing only the item; a null item gives 0.
	 */
	@Override
	public int hashCode() {
		if (item != null) {
			return item.hashCode();
		}

		return 0;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() +
				"[name=" + name + ", item=" + item + "]";
	}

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
	 * Example: a 300-character name is stored as its first 255 characters, while null and shorter
	 * names are stored unchanged.
	 */
	public void setName(String name) {
		if (name != null && name.length() > NAME_LEN) {
			this.name = name.substring(0,NAME_LEN);
		} else {
			this.name = name;		
		}
	}

	/**
	 * Creates and keeps an empty set on first access, so callers can add barcodes without a null
	 * check and the new set becomes the mapped collection.
	 */
	public Set<BarcodeEntity> getBarcodes() {
		if (barCodes == null) {
			barCodes = new HashSet<>();
		}

		return barCodes;
	}

	public void setBarcodes(Set<BarcodeEntity> barcodes) {
		this.barCodes = barcodes;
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
	 * Linear scan that returns the first price with this number, or null if none matches. With
	 * duplicate numbers the pick depends on set iteration order.
	 */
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

	public void setNds(Float nds) {
		this.nds = nds;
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
	
	public double getPrecision() {
		return precision;
	}

	public void setPrecision(double precision) {
		this.precision = precision;
	}

	public void setDepartNumber(Long departNumber) {
		this.departNumber = departNumber;
	}

	public Long getDepartNumber() {
		return departNumber;
	}

	public MeasureEntity getMeasure() {
		return measure;
	}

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

	public enum Status {
		SALE,
		BAN
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
	
	/**
	 * Stores the ordinal, so a null status throws NullPointerException.
	 */
	public void setStatus(Status status) {
		this.status = status.ordinal();
	}
	
	/**
	 * true stores 1 (BAN) and false stores 0 (SALE).
	 */
	public void setStatus(boolean deleted) {
		this.status = (deleted ? Status.BAN.ordinal() : Status.SALE.ordinal());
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

	public void setHasRestriction(boolean hasRestriction) {
		this.hasRestriction = hasRestriction;
	}
	
	public boolean isHasRestriction()
	{
		return hasRestriction;
	}
	
	public void setSaleRestrictions(Set<SaleDeniedRestrictionEntity> saleRestrictions)
	{
		this.saleRestrictions = saleRestrictions;
	}
	
	public Set<SaleDeniedRestrictionEntity> getSaleRestrictions()
	{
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
	 * Tests bit 0 of the mask: a mask of 5 (binary 101) gives true, and 4 (binary 100) gives
	 * false.
	 */
	public boolean isChild() {
		return (categoryMask & 1)  == 1;
	}	
	
	public short getCategoryMask() {
		return categoryMask;
	}

	/**
	 * An explicit value set on this product wins. Otherwise the value comes from productConfig,
	 * which must have been set or a NullPointerException follows.
	 */
	public Boolean getIsDiscountApplicable() {
		return (isDiscountApplicable != null ? isDiscountApplicable : getProductConfig().getIsDiscountApplicable());
	}

	public void setIsDiscountApplicable(Boolean isDiscountApplicable) {
		this.isDiscountApplicable = isDiscountApplicable;
	}

	/**
	 * Tries active price number 3, then number 1. If neither applies, it falls back to the
	 * transient price, which must be set in that case.
	 */
	public Long getFirstPrice() {
		Long result = choosePrice(3L, 1L,
				null);
		return (result != null) ? result : getPrice().getPrice();
	}

	/**
	 * Tries active price number 4, then 3, then 2, and returns null if none of them is found and
	 * active.
	 */
	public Long getSecondPrice() {
		return choosePrice(4L, 2L,
				3L);
	}

	/**
	 * Checks the head, second and default numbers in that order and returns the first found price
	 * whose isActive(0) holds. Example: with prices 1 and 3 active and no price 4, getSecondPrice
	 * returns price 3 and getFirstPrice also returns price 3.
	 */
	private Long choosePrice(long headPriceNumber, long defaultPriceNumber, Long secondPriceNumber) {
		PriceEntity headPrice = getPrice(headPriceNumber);
		PriceEntity defaultPrice = getPrice(defaultPriceNumber);
		PriceEntity secondPrice = secondPriceNumber != null ? getPrice(secondPriceNumber) : null;

		if ((headPrice != null) && (headPrice.isActive(0))) {
			return headPrice.getPrice();
		} else if ((secondPrice != null) && (secondPrice.isActive(0))) {
			return secondPrice.getPrice();
		} else if ((defaultPrice != null) && defaultPrice.isActive(0)) {
			return defaultPrice.getPrice();
		} else {
			return null;
		}
	}
}
