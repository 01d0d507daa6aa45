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
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the ExternalServiceType XML type through its fields, so the annotations below decide the
 * XML. Every name in propOrder must match a field name here, so renaming a field without updating
 * propOrder makes JAXB context creation fail. The list also fixes the order in which child
 * elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalServiceType", propOrder = { "description", "options", "paymentPlugin", "loyaltyPlugin", "cardPlugin", "goodsPlugin", "exciseValidationPlugin", "advertisingActionConditionPlugin", "techProcessPlugin", "advertisingActionProviderPlugin" })
public class ExternalService implements Serializable {

	private static final long serialVersionUID = 1L;
	@XmlElement(name = "Description")
	protected String description;
	// All options sit inside a single Options wrapper element. The child element name picks the
	// concrete Option subclass, for example Integer gives OptionInteger. A new subclass needs an
	// entry here, in Option's XmlSeeAlso and in ObjectFactory. These children use the namespace
	// given here, while the other child elements set none.
	@XmlElementWrapper(name = "Options")
	@XmlElements({ @XmlElement(name = "URL", namespace = "http://vallera.ru/set10/api/metainf", type = OptionURL.class), @XmlElement(name = "Integer", namespace = "http://vallera.ru/set10/api/metainf", type = OptionInteger.class), @XmlElement(name = "BinaryFile", namespace = "http://vallera.ru/set10/api/metainf", type = OptionBinaryFile.class), @XmlElement(name = "String", namespace = "http://vallera.ru/set10/api/metainf", type = OptionString.class), @XmlElement(name = "Boolean", namespace = "http://vallera.ru/set10/api/metainf", type = BooleanOptionType.class), @XmlElement(name = "Decimal", namespace = "http://vallera.ru/set10/api/metainf", type = OptionDecimal.class) })
	protected List<Option> options = new ArrayList();
	// Each plugin list maps to repeated sibling elements with no wrapper. An empty list and a null
	// list both produce no elements.
	@XmlElement(name = "PaymentPlugin")
	protected List<ExtPaymentPlugin> paymentPlugin;
	@XmlElement(name = "LoyaltyPlugin")
	protected List<ExtLoyPlugin> loyaltyPlugin;
	@XmlElement(name = "CardPlugin")
	protected List<ExtCardPlugin> cardPlugin;
	@XmlElement(name = "GoodsPlugin")
	protected List<ExtGoodsPlugin> goodsPlugin;
	@XmlElement(name = "ExciseValidationPlugin")
	protected List<ExciseValidationPluginType> exciseValidationPlugin;
	@XmlElement(name = "AdvertisingActionConditionPlugin")
	protected List<ExtAdvertisingActionConditionPlugin> advertisingActionConditionPlugin;
	@XmlElement(name = "TechProcessPlugin")
	protected List<ExtTechProcessPlugin> techProcessPlugin;
	@XmlElement(name = "AdvertisingActionProviderPlugin")
	protected List<ExtAdvertisingActionProviderPlugin> advertisingActionProviderPlugin;
	// required = true only marks the attribute in a generated schema. Plain unmarshalling does not
	// reject a missing id, serviceType or localeKey, so each can still be null.
	@XmlAttribute(name = "id", required = true)
	protected String id;
	@XmlAttribute(name = "serviceType", required = true)
	protected ExtServiceType serviceType;
	@XmlAttribute(name = "localeKey", required = true)
	protected String localeKey;

	/**
	 * Получает значение свойства description.
	 * 
	 * @return возможный объект {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Задает значение свойства description.
	 * 
	 * @param значение
	 *            допустимый объект {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the paymentPlugin property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the paymentPlugin property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPaymentPlugin().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExtPaymentPlugin }
	 * 
	 * 
	 */
	public List<ExtPaymentPlugin> getPaymentPlugin() {
		// Creates the list on first access, so this getter never returns null and callers can add
		// to it directly. The same applies to every plugin getter below.
		if (paymentPlugin == null) {
			paymentPlugin = new ArrayList();
		}
		return this.paymentPlugin;
	}

	/**
	 * Gets the value of the loyaltyPlugin property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the loyaltyPlugin property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getLoyaltyPlugin().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ExtLoyPlugin }
	 * 
	 * 
	 */
	public List<ExtLoyPlugin> getLoyaltyPlugin() {
		if (loyaltyPlugin == null) {
			loyaltyPlugin = new ArrayList();
		}
		return this.loyaltyPlugin;
	}

	/**
	 * Gets the value of the cardPlugin property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the cardPlugin property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCardPlugin().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ExtCardPlugin }
	 * 
	 * 
	 */
	public List<ExtCardPlugin> getCardPlugin() {
		if (cardPlugin == null) {
			cardPlugin = new ArrayList();
		}
		return this.cardPlugin;
	}

	/**
	 * Gets the value of the goodsPlugin property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the goodsPlugin property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getGoodsPlugin().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ExtGoodsPlugin }
	 * 
	 * 
	 */
	public List<ExtGoodsPlugin> getGoodsPlugin() {
		if (goodsPlugin == null) {
			goodsPlugin = new ArrayList();
		}
		return this.goodsPlugin;
	}

	/**
	 * Gets the value of the exciseValidationPlugin property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the exciseValidationPlugin property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getExciseValidationPlugin().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExciseValidationPluginType }
	 * 
	 * 
	 */
	public List<ExciseValidationPluginType> getExciseValidationPlugin() {
		if (exciseValidationPlugin == null) {
			exciseValidationPlugin = new ArrayList();
		}
		return this.exciseValidationPlugin;
	}

	/**
	 * Gets the value of the advertisingActionConditionPlugin property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the advertisingActionConditionPlugin
	 * property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAdvertisingActionConditionPlugin().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExtAdvertisingActionConditionPlugin }
	 * 
	 * 
	 */
	public List<ExtAdvertisingActionConditionPlugin> getAdvertisingActionConditionPlugin() {
		if (advertisingActionConditionPlugin == null) {
			advertisingActionConditionPlugin = new ArrayList();
		}
		return this.advertisingActionConditionPlugin;
	}

	/**
	 * Gets the value of the techProcessPlugin property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the techProcessPlugin property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTechProcessPlugin().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExtTechProcessPlugin }
	 * 
	 * 
	 */
	public List<ExtTechProcessPlugin> getTechProcessPlugin() {
		if (techProcessPlugin == null) {
			techProcessPlugin = new ArrayList();
		}
		return this.techProcessPlugin;
	}

	/**
	 * Gets the value of the advertisingActionProviderPlugin property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the advertisingActionProviderPlugin
	 * property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAdvertisingActionProviderPlugin().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExtAdvertisingActionProviderPlugin }
	 * 
	 * 
	 */
	public List<ExtAdvertisingActionProviderPlugin> getAdvertisingActionProviderPlugin() {
		if (advertisingActionProviderPlugin == null) {
			advertisingActionProviderPlugin = new ArrayList();
		}
		return this.advertisingActionProviderPlugin;
	}

	/**
	 * Получает значение свойства id.
	 * 
	 * @return возможный объект {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Задает значение свойства id.
	 * 
	 * @param значение
	 *            допустимый объект {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Получает значение свойства serviceType.
	 * 
	 * @return возможный объект {@link ExtServiceType }
	 * 
	 */
	public ExtServiceType getServiceType() {
		return serviceType;
	}

	/**
	 * Задает значение свойства serviceType.
	 * 
	 * @param значение
	 *            допустимый объект {@link ExtServiceType }
	 * 
	 */
	public void setServiceType(ExtServiceType value) {
		this.serviceType = value;
	}

	/**
	 * Получает значение свойства localeKey.
	 * 
	 * @return возможный объект {@link String }
	 * 
	 */
	public String getLocaleKey() {
		return localeKey;
	}

	/**
	 * Задает значение свойства localeKey.
	 * 
	 * @param значение
	 *            допустимый объект {@link String }
	 * 
	 */
	public void setLocaleKey(String value) {
		this.localeKey = value;
	}

	/**
	 * Gets the value of the options property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getOptions().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Option }
	 * 
	 * 
	 */
	public List<Option> getOptions() {
		// Returns the stored list itself, with no copy. It is null if setOptions(null) was called.
		return options;
	}

    // Keeps the caller's list reference, so later changes the caller makes to that list show up
    // here. This is the only list property with a setter.
    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
