/*
 * Base record of an advertising action result tied to a purchase, stored in
 * CH_AdvertisingActionResult. Through JOINED inheritance the bonus, coupon, message and
 * questionnaire results keep their own columns in separate tables that join this one by key. Each
 * result also carries a printable service document that is not persisted.
 */
package ru.vallera.pos.check.discount;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "CH_AdvertisingActionResult")
@Deprecated
public class AdvertisingActionResultEntity extends PKGenerated implements Serializable {

	private static final long serialVersionUID = -5575375931896041061L;

	@Column(name = "id_AdvertisingAction")
	private Long advertisingActionGUID;

	@Column(name = "description")
	private String description;

	/**
	 * This side writes the id_Purchase column. It has no cascade, so the purchase has to be
	 * persisted by other means.
	 */
	@ManyToOne
	@JoinColumn(name = "id_Purchase")
	private PurchaseEntity purchase;

	/**
	 * printObjects is not stored and is null after an entity is loaded.
	 */
	@Transient
	private SimpleServiceDocument printObjects;

	public void setPurchase(PurchaseEntity purchase) {
		this.purchase = purchase;
	}

	public PurchaseEntity getPurchase(){
		return purchase;
	}
	
	public void setAdvertisingActionGUID(Long advertisingActionGUID) {
		this.advertisingActionGUID = advertisingActionGUID;
	}

	public Long getAdvertisingActionGUID() {
		return advertisingActionGUID;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setPrintObjects(SimpleServiceDocument printObjects) {
		this.printObjects = printObjects;
	}

	public SimpleServiceDocument getPrintObjects() {
		return printObjects;
	}

}
