package ru.vallera.api.metainf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for GoodsPluginType complex type. The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="GoodsPluginType"> &lt;complexContent>
 * &lt;extension base="PluginType"> &lt;sequence> &lt;element name="PersistedField" type="GoodsFieldType" maxOccurs="unbounded" minOccurs="0" /> &lt;/sequence> &lt;/extension> &lt;/complexContent> &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GoodsPluginType", propOrder = { "persistedField" })
public class ExtGoodsPlugin extends ExtPlugin implements Serializable {
	private static final long serialVersionUID = 1L;
	// Each PersistedField element becomes one list entry in document order; the schema allows zero
	// or more.
	@XmlElement(name = "PersistedField")
	protected List<ExtGoodsField> persistedField;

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
	 *         Objects of the following type(s) are allowed in the list {@link ExtGoodsField }
	 * 
	 */
	public List<ExtGoodsField> getPersistedField() {
		// Creates the list on first access, so this never returns null; with no setter, fields are
		// added through the returned list.
		if (persistedField == null) {
			persistedField = new ArrayList<ExtGoodsField>();
		}
		return this.persistedField;
	}

}
