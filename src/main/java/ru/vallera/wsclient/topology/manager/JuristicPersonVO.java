/*
 * Value object for one juristic person as exchanged with the topology service. JAXB binds its
 * fields directly and marshals them in the propOrder sequence, with the inn field mapped to an INN
 * element.
 */
package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "juristicPersonVO", propOrder = { "defaultJP", "inn", "id", "juristicPersonName", "physicalAddress",
		"telephoneNumber" })
public class JuristicPersonVO {
	// This is a primitive boolean, so it reads as false when the element is absent and is always
	// written out, unlike the nullable reference fields.
	protected boolean defaultJP;

	// The element name is given explicitly because the field name differs in case from the INN
	// element, while the accessors are named getINN and setINN.
	@XmlElement(name = "INN")
	protected String inn;

	protected Long id;
	protected String juristicPersonName;
	protected String physicalAddress;
	protected String telephoneNumber;

	public boolean isDefaultJP() {
		return defaultJP;
	}

	public void setDefaultJP(boolean value) {
		this.defaultJP = value;
	}

	public String getINN() {
		return inn;
	}

	public void setINN(String value) {
		this.inn = value;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long value) {
		this.id = value;
	}

	public String getJuristicPersonName() {
		return juristicPersonName;
	}

	public void setJuristicPersonName(String value) {
		this.juristicPersonName = value;
	}

	public String getPhysicalAddress() {
		return physicalAddress;
	}

	public void setPhysicalAddress(String value) {
		this.physicalAddress = value;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String value) {
		this.telephoneNumber = value;
	}

}
