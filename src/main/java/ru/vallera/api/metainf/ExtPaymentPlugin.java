package ru.vallera.api.metainf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for PaymentPluginType complex type. The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="PaymentPluginType"> &lt;complexContent>
 * &lt;extension base="PluginType"> &lt;sequence> &lt;element name="PersistedField" type="PaymentFieldType" maxOccurs="unbounded" minOccurs="0" /> &lt;/sequence> &lt;attribute name="paymentType" use="required" type="PaymentTypes" /> &lt;/extension> &lt;/complexContent> &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentPluginType", propOrder = { "persistedField" })
public class ExtPaymentPlugin extends ExtPlugin implements Serializable {
	private static final long serialVersionUID = 1L;
	// Each PersistedField element becomes one list entry in document order; the schema allows zero
	// or more.
	@XmlElement(name = "PersistedField")
	protected List<ExtPaymentField> persistedField;
	// Required by the schema but null until set or unmarshalled; the XML text binds through the
	// ExtPaymentType values, e.g. "ID3" becomes ID_3.
	@XmlAttribute(name = "paymentType", required = true)
	protected ExtPaymentType paymentType;

	/**
	 * Gets the value of the persistedField property.
	 * 
	 *         <p>
	 *         <p>
	 *         For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPersistedField().add(newItem);
	 * </pre>
	 * 
	 *         <p>
	 *         <p>
	 *         Objects of the following type(s) are allowed in the list {@link ExtPaymentField }
	 * 
	 */
	public List<ExtPaymentField> getPersistedField() {
		// Creates the list on first access, so this never returns null; with no setter, fields are
		// added through the returned list.
		if (persistedField == null) {
			persistedField = new ArrayList<ExtPaymentField>();
		}
		return this.persistedField;
	}

	/**
	 * Gets the value of the paymentType property.
	 * 
	 * @return possible object is {@link ExtPaymentType }
	 * 
	 */
	public ExtPaymentType getPaymentType() {
		return paymentType;
	}

	/**
	 * Sets the value of the paymentType property.
	 * 
	 * @param value
	 *            allowed object is {@link ExtPaymentType }
	 * 
	 */
	public void setPaymentType(ExtPaymentType value) {
		this.paymentType = value;
	}

}
