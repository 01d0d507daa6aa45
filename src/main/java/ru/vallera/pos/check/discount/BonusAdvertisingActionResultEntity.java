/*
 * Bonus subclass of the advertising action result, stored in CH_BonusAdvActionResult and joined to
 * the base row. It records the account type, a validity period, the bonus value and the card
 * numbers it applies to.
 */
package ru.vallera.pos.check.discount;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "CH_BonusAdvActionResult")
@Deprecated
public class BonusAdvertisingActionResultEntity extends AdvertisingActionResultEntity implements Serializable {

	private static final long serialVersionUID = 957778179055720767L;

	@Column(name = "accountTypeId")
	private Long accountTypeId;

	/**
	 * TIMESTAMP keeps both the date and the time of day for dateStart and dateFinish.
	 */
	@Column(name = "dateStart")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateStart;

	@Column(name = "dateFinish")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateFinish;

	@Column(name = "valueBonus")
	private Long valueBonus;
	
	@ElementCollection
	private List<String> cardNumbers;

	public Long getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(Long accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public Date getDateStart() {
		return dateStart;
	}

	public void setDateStart(Date dateStart) {
		this.dateStart = dateStart;
	}

	public Date getDateFinish() {
		return dateFinish;
	}

	public void setDateFinish(Date dateFinish) {
		this.dateFinish = dateFinish;
	}

	public Long getValueBonus() {
		return valueBonus;
	}

	public void setValueBonus(Long valueBonus) {
		this.valueBonus = valueBonus;
	}

	public void setCardNumbers(List<String> cardNumbers) {
		this.cardNumbers = cardNumbers;
	}

	public List<String> getCardNumbers() {
		return cardNumbers;
	}

}
