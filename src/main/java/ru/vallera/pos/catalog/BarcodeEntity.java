package ru.vallera.pos.catalog;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Штрихкод или артикул товара. Для штрихкода упаковки задаётся количество товара в ней.
 */
@Entity
@Table(name = "CG_Barcode")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class BarcodeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "hib_seq")
	@SequenceGenerator(name = "hib_seq", sequenceName = "hibernate_sequence")
	private Long id;

	@Column(name = "barcode", nullable = false, length = 150)
	private String barCode;

	/** true - артикул, false - штрихкод */
	@Column(name = "article")
	private boolean article;

	/** количество товара в упаковке по этому штрихкоду, тысячные доли; 0 или null - не задано */
	@Column(name = "count")
	private Long count;

	/** коэффициент упаковки, тысячные доли */
	@Column(name = "ratio")
	private Long ratio;

	@ManyToOne
	@JoinColumn(name = "product_item")
	private ProductEntity product;

	public BarcodeEntity() {
	}

	public BarcodeEntity(String barCode) {
		this.barCode = barCode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public boolean isArticle() {
		return article;
	}

	public boolean isBarcode() {
		return !article;
	}

	public void setArticle(boolean article) {
		this.article = article;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Long getRatio() {
		return ratio;
	}

	public void setRatio(Long ratio) {
		this.ratio = ratio;
	}

	public ProductEntity getProduct() {
		return product;
	}

	public void setProduct(ProductEntity product) {
		this.product = product;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BarcodeEntity)) {
			return false;
		}
		BarcodeEntity that = (BarcodeEntity) o;
		return article == that.article && Objects.equals(barCode, that.barCode);
	}

	@Override
	public int hashCode() {
		return Objects.hash(barCode, article);
	}

	@Override
	public String toString() {
		return "BarcodeEntity [barCode=" + barCode + ", article=" + article + ", count=" + count + "]";
	}
}
