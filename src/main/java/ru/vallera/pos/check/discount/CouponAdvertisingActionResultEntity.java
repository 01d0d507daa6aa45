/*
 * Coupon subclass of the advertising action result that stores one sum value in
 * CH_CouponAdvActionResult, joined to the base result row.
 */
package ru.vallera.pos.check.discount;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "CH_CouponAdvActionResult")
@Deprecated
public class CouponAdvertisingActionResultEntity extends AdvertisingActionResultEntity implements Serializable {

	private static final long serialVersionUID = -1067457477257879415L;

	/**
	 * A null sumValue is stored as SQL NULL.
	 */
	@Column(name = "sumValue")
	private Integer sumValue;

	public void setSumValue(Integer sumValue) {
		this.sumValue = sumValue;
	}

	public Integer getSumValue() {
		return sumValue;
	}

}
