package ru.vallera.api.metainf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for PluginType complex type. The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PluginType"> &lt;sequence> &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/> &lt;element name="Options" minOccurs="0"> &lt;complexType> &lt;choice maxOccurs="unbounded" minOccurs="0"> &lt;element name="URL" type="OptionURL"/> &lt;element name="Integer" type="OptionInteger"/> &lt;element name="BinaryFile" type="OptionBinaryFile"/> &lt;element name="String" type="OptionString"/> &lt;element name="Boolean" type="BooleanOptionType"/> &lt;element name="Decimal" type="OptionDecimal"/> &lt;/choice> &lt;/complexType> &lt;/element> &lt;/sequence> &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /> &lt;attribute name="localeKey" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /> &lt;attribute name="workLevel" type="WorkLevelType" /> &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PluginType", propOrder = {
    "description",
    "options"
})
@XmlSeeAlso({
    // JAXB needs the concrete subclasses listed here to bind the abstract base, so a new plugin
    // type must be added to this list.
    ExtGoodsPlugin.class,
    ExtPaymentPlugin.class,
    ExtLoyPlugin.class,
    ExtCardPlugin.class,
    ExciseValidationPluginType.class,
    ExtAdvertisingActionConditionPlugin.class,
    ExtTechProcessPlugin.class,
    ExtAdvertisingActionProviderPlugin.class
})
public abstract class ExtPlugin implements Serializable {
	private static final long serialVersionUID = 1L;
	@XmlElement(name = "Description")
	protected String description;
	// The children of the Options wrapper may appear in any order and number; the element name
	// selects the Option subclass, e.g. a Boolean child becomes BooleanOptionType. Each child must
	// be in the namespace given here.
	@XmlElementWrapper(name = "Options")
	@XmlElements({ @XmlElement(name = "URL", type = OptionURL.class, namespace = "http://vallera.ru/set10/api/metainf"),
			@XmlElement(name = "Integer", type = OptionInteger.class, namespace = "http://vallera.ru/set10/api/metainf"),
			@XmlElement(name = "BinaryFile", type = OptionBinaryFile.class, namespace = "http://vallera.ru/set10/api/metainf"),
			@XmlElement(name = "String", type = OptionString.class, namespace = "http://vallera.ru/set10/api/metainf"),
			@XmlElement(name = "Boolean", type = BooleanOptionType.class, namespace = "http://vallera.ru/set10/api/metainf"),
			@XmlElement(name = "Decimal", type = OptionDecimal.class, namespace = "http://vallera.ru/set10/api/metainf") })
	protected List<Option> options = new ArrayList<>();
	// id and localeKey are required by the schema; workLevel is optional.
	@XmlAttribute(name = "id", required = true)
	protected String id;
	@XmlAttribute(name = "localeKey", required = true)
	protected String localeKey;
	@XmlAttribute(name = "workLevel")
	protected WorkLevelType workLevel;


	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the localeKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLocaleKey() {
		return localeKey;
	}

	/**
	 * Sets the value of the localeKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLocaleKey(String value) {
		this.localeKey = value;
	}

	/**
	 * Gets the value of the workLevel property.
	 * 
	 * @return possible object is {@link WorkLevelType }
	 * 
	 */
	public WorkLevelType getWorkLevel() {
		// An omitted workLevel reads as CASH, so this never returns null even though the field may
		// be null; the default is not stored back.
		if (workLevel == null) {
			return WorkLevelType.CASH;
		} else {
			return workLevel;
		}
	}

	/**
	 * Sets the value of the workLevel property.
	 * 
	 * @param value
	 *            allowed object is {@link WorkLevelType }
	 * 
	 */
	public void setWorkLevel(WorkLevelType value) {
		this.workLevel = value;
	}

	// Returns the live list, so changes made through it alter this plugin's options directly.
	public List<Option> getOptions() {
		return this.options;
	}
	
	// Replaces the list wholesale, and a null argument is stored as null.
	public void setOptions(List<Option> options) {
		this.options = options;
	}
}
