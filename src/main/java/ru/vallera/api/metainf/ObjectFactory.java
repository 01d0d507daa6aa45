package ru.vallera.api.metainf;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB reads this registry when a context is built from the package. Each method returns a new
 * instance with default field values. A type with no method here, such as LoyaltyFieldType, is
 * known to a package-based context only if a listed class refers to it.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Создает новый экземпляр класса {@link SetIntegration }
	 * 
	 */
	public SetIntegration createSetIntegration() {
		// SetIntegration is the only class with XmlRootElement. For that reason no JAXBElement
		// factory methods are needed.
		return new SetIntegration();
	}

	/**
	 * Создает новый экземпляр класса {@link ExternalService }
	 * 
	 */
	public ExternalService createExternalService() {
		return new ExternalService();
	}

	/**
	 * Создает новый экземпляр класса {@link ExtGoodsPlugin }
	 * 
	 */
	public ExtGoodsPlugin createExtGoodsPlugin() {
		return new ExtGoodsPlugin();
	}

	/**
	 * Создает новый экземпляр класса {@link ExtPaymentPlugin }
	 * 
	 */
	public ExtPaymentPlugin createExtPaymentPlugin() {
		return new ExtPaymentPlugin();
	}

	/**
	 * Создает новый экземпляр класса {@link ExtLoyPlugin }
	 * 
	 */
	public ExtLoyPlugin createExtLoyPlugin() {
		return new ExtLoyPlugin();
	}

	/**
	 * Создает новый экземпляр класса {@link ExtCardPlugin }
	 * 
	 */
	public ExtCardPlugin createExtCardPlugin() {
		return new ExtCardPlugin();
	}

	/**
	 * Создает новый экземпляр класса {@link ExciseValidationPluginType }
	 * 
	 */
	public ExciseValidationPluginType createExciseValidationPluginType() {
		return new ExciseValidationPluginType();
	}

	/**
	 * Создает новый экземпляр класса
	 * {@link ExtAdvertisingActionConditionPlugin }
	 * 
	 */
	public ExtAdvertisingActionConditionPlugin createExtAdvertisingActionConditionPlugin() {
		return new ExtAdvertisingActionConditionPlugin();
	}

	/**
	 * Создает новый экземпляр класса {@link ExtTechProcessPlugin }
	 * 
	 */
	public ExtTechProcessPlugin createExtTechProcessPlugin() {
		return new ExtTechProcessPlugin();
	}

	/**
	 * Создает новый экземпляр класса
	 * {@link ExtAdvertisingActionProviderPlugin }
	 * 
	 */
	public ExtAdvertisingActionProviderPlugin createExtAdvertisingActionProviderPlugin() {
		return new ExtAdvertisingActionProviderPlugin();
	}

	/**
	 * Создает новый экземпляр класса {@link OptionURL }
	 * 
	 */
	public OptionURL createOptionURL() {
		// These option factories should stay in step with the element names mapped in
		// ExternalService's Options list.
		return new OptionURL();
	}

	/**
	 * Создает новый экземпляр класса {@link OptionInteger }
	 * 
	 */
	public OptionInteger createOptionInteger() {
		return new OptionInteger();
	}

	/**
	 * Создает новый экземпляр класса {@link OptionBinaryFile }
	 * 
	 */
	public OptionBinaryFile createOptionBinaryFile() {
		return new OptionBinaryFile();
	}

	/**
	 * Создает новый экземпляр класса {@link OptionString }
	 * 
	 */
	public OptionString createOptionString() {
		return new OptionString();
	}

	/**
	 * Создает новый экземпляр класса {@link BooleanOptionType }
	 * 
	 */
	public BooleanOptionType createBooleanOptionType() {
		return new BooleanOptionType();
	}

	/**
	 * Создает новый экземпляр класса {@link OptionDecimal }
	 * 
	 */
	public OptionDecimal createOptionDecimal() {
		return new OptionDecimal();
	}

	/**
	 * Создает новый экземпляр класса {@link ExtGoodsField }
	 * 
	 */
	public ExtGoodsField createExtGoodsField() {
		return new ExtGoodsField();
	}

	/**
	 * Создает новый экземпляр класса {@link ExtPaymentField }
	 * 
	 */
	public ExtPaymentField createExtPaymentField() {
		return new ExtPaymentField();
	}

}
