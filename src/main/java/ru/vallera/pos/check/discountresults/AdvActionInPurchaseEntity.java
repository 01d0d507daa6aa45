/*
 * JPA entity for dp_avd_action_in_purchase holding an action name, a manual flag and a type
 * string; several other entities in this package each refer to one such record through an
 * advert_act_guid join column.
 */
package ru.vallera.pos.check.discountresults;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

@Entity
@Table(name = "dp_avd_action_in_purchase")
public class AdvActionInPurchaseEntity extends PKGenerated {

	private static final long serialVersionUID = 6709109155902942770L;

	@Column(name = "action_name", nullable = false, length = 512)
	private String actionName;

	@Column(name = "is_manual", nullable = false)
	private boolean isManual;

	@Column(name = "advert_type", nullable = false, length = 64)
	private String advertType;

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public boolean isManual() {
		return isManual;
	}

	/**
	 * The accessors drop the field's is prefix, so bean tools see a boolean property named manual.
	 */
	public void setManual(boolean isManual) {
		this.isManual = isManual;
	}

	public String getAdvertType() {
		return advertType;
	}

	public void setAdvertType(String advertType) {
		this.advertType = advertType;
	}

}
