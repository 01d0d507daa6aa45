/*
 * JPA entity for a CG_Price row: one numbered price of a product, stored in kopecks, with
 * department, currency and an optional validity window. ProductEntity keeps these in its prices
 * set, finds one by number and checks isActive before using it. The product field is the owning
 * side of ProductEntity.prices, so it must be set for the link to be saved.
 */
package ru.vallera.pos.catalog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "CG_Price")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class PriceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled from hibernate_sequence on first persist; null on a new, unsaved instance.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "hib_seq")
	@SequenceGenerator(name = "hib_seq", sequenceName = "hibernate_sequence")
	private Long id;
	
	/**
	 * Цена в БД хранится в копейках, через BigDecimal - цена
	 * в рублях, приведение в setPriceBigDecimal, float и double немного
	 * плывут...
	 */
	@Column(name = "price", nullable = false)
	private Long price;

	@Column(name = "beginDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date beginDate;

	@Column(name = "endDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date endDate;

	/**
	 * Number looked up by ProductEntity.getPrice(long); numbers 1 to 4 drive its first and second
	 * price selection.
	 */
	@Column(name = "price_number")
	private Integer number;

	@Column(name = "departNumber")
	private long departNumber;

	/**
	 * Three-letter currency code, RUB unless set.
	 */
	@Column(name = "id_currency", length = 3)
	private String currency="RUB";
	
	@ManyToOne
	@JoinColumn(name = "product_item")
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
	private ProductEntity product;

	@Override
	public boolean equals(Object obj) {
		// Anything that is not a PriceEntity is unequal; for a PriceEntity this is Object
		// identity, so two instances with the same data stay separate in a product's HashSet.
		if (obj instanceof PriceEntity) {
			return super.equals(obj);
		}
		return false;
	}

	/**
	 * Null beginDate means an open start and null endDate an open end; endDate is exclusive.
	 * beforeStartActiveDelay, in milliseconds, makes a price count as active that long before
	 * beginDate. Example: beginDate five seconds ahead, delay 10000, no endDate: beginDate minus
	 * 10000 is already past, so true; with delay 0 it is false.
	 */
	public boolean isActive(Long beforeStartActiveDelay) {
		if ((null == beginDate) && (null == endDate)) {
			return true;
		} else {
			long now = System.currentTimeMillis();
			if ((null == beginDate) && (endDate.getTime() > now)) {
				return true;
			} else if ((null == endDate)
					&& (beginDate.getTime() - beforeStartActiveDelay <= now)) {
				return true;
			} else if ((null != beginDate) && (null != endDate)
					&& (beginDate.getTime() - beforeStartActiveDelay <= now)
					&& (endDate.getTime() > now)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return price.intValue();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public long getPrice() {
		return price;
	}

	public PriceEntity setPrice(long p) {
		price = p;
		return this;
	}

	/**
	 * Reads kopecks as rubles with two decimals: 12345 becomes 123.45.
	 */
	public BigDecimal getPriceBigDecimal() {
		return BigDecimal.valueOf(price, 2);
	}

	/**
	 * Multiplies rubles by 100 and rounds half-even to whole kopecks: 123.455 gives 12346, 123.445
	 * gives 12344.
	 */
	public void setPriceBigDecimal(BigDecimal bdprice) {
		price = bdprice.multiply(BigDecimal.valueOf(100, 0)).setScale(0,
				RoundingMode.HALF_EVEN).longValue();
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date dateTime) {
		beginDate = dateTime;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date dateTime) {
		endDate = dateTime;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer nm) {
		number = nm;
	}

	public long getDepartNumber() {
		return departNumber;
	}

	public void setDepartNumber(long departNumber) {
		this.departNumber = departNumber;
	}

	public ProductEntity getProduct() {
		return product;
	}

	public PriceEntity setProduct(ProductEntity product) {
		this.product = product;
		return this;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	
}
