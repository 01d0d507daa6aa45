package ru.vallera.pos.check.discount;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

import ru.vallera.pos.PKGenerated;

/**
 * Скидка на определенное кол-во продуктов.
 */
@Entity
@Table(name = "CH_DiscountPosition")
@Deprecated
public class DiscountPositionEntity extends PKGenerated implements Serializable, Cloneable {

	private static final long serialVersionUID = -7452729226365673122L;

	@Column(name = "count")
	private Long count;
	@Column(name = "type")
	private DiscountType type;
	@Column(name = "value")
	private Long value;
	/**
	 * Filled for ROUND discounts with the value after rounding.
	 */
	@Column(name = "valueCalculated")
	private Long valueCalculated;

	/**
	 * Номер плагина.
	 */
	@Column(name = "pluginNumber")
	private Long pluginNumber;

	@Column(name = "setGoods")
	private Boolean setGoods;

	/**
	 * GUID рекламной акции.
	 */
	@Column(name = "id_AdvertisingAction")
	private Long advertisingActionGUID;

	/**
	 * Saving or updating this discount also saves or updates the linked AdvActionEntity. It is
	 * loaded eagerly with the discount.
	 */
	@Cascade(CascadeType.SAVE_UPDATE)
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "id_advAction")
	private AdvActionEntity advAction;

	/**
	 * Номер скидочной карты.
	 */
	@Column(name = "cardNumber")
	private String cardNumber;

	@Column(name = "description")
	private String description;

	/**
	 * Owning side of DiscountBatchEntity.discounts: the id_DiscountBatch foreign key is written
	 * from this field.
	 */
	@ManyToOne
	@JoinColumn(name = "id_DiscountBatch")
	private DiscountBatchEntity discountBatch;

	/**
	 * Поверхностная копия.
	 * 
	 * @throws CloneNotSupportedException
	 */
	public DiscountPositionEntity cloneLight() throws CloneNotSupportedException {
		// The copy still refers to the same advAction and discountBatch. cloneWithDisc repoints
		// the batch afterwards.
		return (DiscountPositionEntity) super.clone();
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public DiscountType getType() {
		return type;
	}

	public void setType(DiscountType type) {
		this.type = type;
	}

	public Long getValue() {
		return value;
	}

	public void setValue(Long value) {
		this.value = value;
	}

	public void setAdvertisingActionGUID(Long advertisingActionGUID) {
		this.advertisingActionGUID = advertisingActionGUID;
	}

	public Long getAdvertisingActionGUID() {
		return advertisingActionGUID;
	}

	public void setDiscountBatch(DiscountBatchEntity discountBatch) {
		this.discountBatch = discountBatch;
	}

	public DiscountBatchEntity getDiscountBatch() {
		return discountBatch;
	}

	/**
	 * Установить номер плагина, из которого пришла акция.
	 * 
	 * @param pluginNumber
	 *            номер плагина
	 */
	public void setPluginNumber(Long pluginNumber) {
		this.pluginNumber = pluginNumber;
	}

	/**
	 * Получить номер плагина, из которого пришла акция.
	 * 
	 * @return номер плагина
	 */
	public Long getPluginNumber() {
		return pluginNumber;
	}

	/**
	 * Установить признак скидки на составной товар (CompositeGoods и GoodsSet).
	 */
	public void setSetGoods(Boolean setGoods) {
		this.setGoods = setGoods;
	}

	/**
	 * Проверить, установлен ли признак скидки на составной товар (CompositeGoods и GoodsSet).
	 * 
	 * @return {@code true} для скидки, {@code false} - нет
	 */
	public Boolean getSetGoods() {
		return setGoods;
	}

	/**
	 * Установить номер скидочной карты.
	 * 
	 * @param cardNumber
	 *            номер скидочной карты
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * Получить номер скидочной карты.
	 * 
	 * @return номер скидочной карты
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * Установить рассчитанное значение для типа скидки ROUND (значение после округления)
	 * 
	 * @param valueCalculated
	 *            рассчитанное значение
	 */
	public void setValueCalculated(Long valueCalculated) {
		this.valueCalculated = valueCalculated;
	}

	/**
	 * Получить вычисленное значение для скидки/наценки.
	 */
	public Long getValueCalculated() {
		return valueCalculated;
	}

	/**
	 * Установить справичник AdvertisingAction.
	 */
	public void setAdvAction(AdvActionEntity advAction) {
		this.advAction = advAction;
	}

	/**
	 * Получить справочник AdvertisingAction.
	 */
	public AdvActionEntity getAdvAction() {
		return advAction;
	}

	/**
	 * Установить описание.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Получить описание.
	 */
	public String getDescription() {
		return description;
	}
}
