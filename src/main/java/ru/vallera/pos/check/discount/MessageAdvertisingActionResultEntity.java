/*
 * Message subclass of the advertising action result. Both message lists are transient, so its
 * table CH_MessageAdvActionResult holds only the key that joins the base row.
 */
package ru.vallera.pos.check.discount;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CH_MessageAdvActionResult")
@Deprecated
public class MessageAdvertisingActionResultEntity extends AdvertisingActionResultEntity implements Serializable {

	private static final long serialVersionUID = -3980662860987556493L;

	/**
	 * The operator and client messages exist only in memory and are null on any instance loaded
	 * from the database.
	 */
	@Transient
	private List<String> operatorMsg;

	@Transient
	private List<String> clientMsg;

	public void setOperatorMsg(List<String> operatorMsg) {
		this.operatorMsg = operatorMsg;
	}

	public List<String> getOperatorMsg() {
		return operatorMsg;
	}

	public void setClientMsg(List<String> clientMsg) {
		this.clientMsg = clientMsg;
	}

	public List<String> getClientMsg() {
		return clientMsg;
	}

}
