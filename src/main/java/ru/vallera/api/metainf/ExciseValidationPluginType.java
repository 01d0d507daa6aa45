package ru.vallera.api.metainf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for ExciseValidationPluginType complex type. The following schema fragment specifies the expected
 * content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExciseValidationPluginType"> &lt;complexContent>
 * &lt;extension base="PluginType"> &lt;sequence> &lt;element name="ProductTypes" type="MarkedProductType"
 *               maxOccurs="unbounded" minOccurs="0" /> &lt;/sequence> &lt;/extension> &lt;/complexContent> &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExciseValidationPluginType", propOrder = { "productTypes" })
public class ExciseValidationPluginType extends ExtPlugin implements Serializable {
	private static final long serialVersionUID = 1L;
	// Each ProductTypes element becomes one list entry in document order; the schema allows zero
	// or more. Values other than SPIRITS, TOBACCO or FOOTWEAR cannot bind to the enum.
	@XmlElement(name = "ProductTypes")
	@XmlSchemaType(name = "string")
	protected List<ExtMarkedProductType> productTypes;

	/**
	 * Gets the value of the productTypes property.
	 * 
	 *         <p>
	 *         <p>
	 *         For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getProductTypes().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 *         <p>
	 *         Objects of the following type(s) are allowed in the list {@link ExtMarkedProductType }
	 * 
	 */
	public List<ExtMarkedProductType> getProductTypes() {
		// Creates the list on first access, so this never returns null; with no setter, items are
		// added or removed through the returned list.
		if (productTypes == null) {
			productTypes = new ArrayList<ExtMarkedProductType>();
		}
		return this.productTypes;
	}

}
