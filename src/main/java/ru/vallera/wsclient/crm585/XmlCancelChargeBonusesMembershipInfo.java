package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstMshCrmLoyBonRemRed complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstMshCrmLoyBonRemRed", propOrder = "guid")
public class XmlCancelChargeBonusesMembershipInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * JAXB maps byte[] to base64Binary by default. The array is stored and returned without
	 * copying, so later changes to it by a caller show up here.
	 */
	@XmlElement(name = "Guid", required = true)
	protected byte[] guid;

	/**
	 * Gets the value of the guid property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getGuid() {
		return guid;
	}

	/**
	 * Sets the value of the guid property.
	 * 
	 * @param value allowed object is byte[]
	 */
	public void setGuid(final byte[] value) {
		this.guid = value;
	}

}
