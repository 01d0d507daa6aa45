package ru.vallera.pos.check.discount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

/**
 * Скидка на всю покупку.
 */
@Entity
@Table(name = "CH_DiscountBatch")
@Deprecated
public class DiscountBatchEntity extends PKGenerated implements Serializable, Cloneable {

	private static final long serialVersionUID = 8424285326129767337L;

	/**
	 * Значение общей скидки, в копейках.
	 */
	@Column(name = "discountValue")
	private Long discountValue;

	/**
	 * Стоимость всей покупки с учетом скидки, в копейках.
	 */
	@Column(name = "costWithDiscount")
	private Long costWithDiscount;

	/**
	 * Скидки на всю покупку, из которых сформировалась данная.
	 */
	@OneToMany(mappedBy = "discountBatch", cascade = CascadeType.ALL)
	private List<DiscountPositionEntity> discounts;

	/**
	 * Поверхностная копия: список discounts не клонируется.
	 * 
	 * @throws CloneNotSupportedException
	 */
	public DiscountBatchEntity cloneLight() throws CloneNotSupportedException {
		// The clone and the original share one discounts list, so adding or removing entries on
		// one changes the other.
		return (DiscountBatchEntity) super.clone();
	}

	/**
	 * Копия с клонированием скидок, привязанных к копии.
	 * 
	 * @throws CloneNotSupportedException
	 */
	public DiscountBatchEntity cloneWithDisc() throws CloneNotSupportedException {
		// Builds a new list instead of sharing it. Null entries are skipped, and a null source
		// list gives the clone an empty list, never null.
		DiscountBatchEntity clone = (DiscountBatchEntity) super.clone();
		List<DiscountPositionEntity> discs = new ArrayList<DiscountPositionEntity>();
		if (this.discounts != null) {
			for (DiscountPositionEntity discount : this.discounts) {
				if (discount != null) {
					DiscountPositionEntity disc = discount.cloneLight();
					// Without this each copy would still point at the original batch. That field
					// is the owning side, so saved copies would then belong to the original.
					disc.setDiscountBatch(clone);
					discs.add(disc);
				}
			}
		}
		clone.setDiscounts(discs);
		return clone;
	}

	/**
	 * Does not set discountBatch on the entries. DiscountPositionEntity owns the link, so each
	 * entry must have it set to be saved under this batch.
	 */
	public void setDiscounts(List<DiscountPositionEntity> discounts) {
		this.discounts = discounts;
	}

	public List<DiscountPositionEntity> getDiscounts() {
		return discounts;
	}

	/**
	 * Установить значение общей скидки в копейках, значение может быть 0
	 *
	 * @param discountValue
	 *            значение общей скидки в копейках
	 */
	public void setDiscountValue(Long discountValue) {
		this.discountValue = discountValue;
	}

	/**
	 * Показать значение общей скидки в копейках
	 * 
	 * @return значение общей скидки в копейках
	 */
	public Long getDiscountValue() {
		return discountValue;
	}

	/**
	 * Установить стоимость всей покупки с учетом скидки
	 *
	 * @param costWithDiscount
	 *            стоимость всей покупки с учетом скидки
	 */
	public void setCostWithDiscount(Long costWithDiscount) {
		this.costWithDiscount = costWithDiscount;
	}

	/**
	 * Показать стоимость всей покупки с учетом скидки
	 * 
	 * @return стоимость всей покупки с учетом скидки
	 */
	public Long getCostWithDiscount() {
		return costWithDiscount;
	}

}
