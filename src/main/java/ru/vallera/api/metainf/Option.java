package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract base for every option element. XmlSeeAlso makes each subclass known to any context that
 * reaches Option. key and localeKey are declared required, while required itself is optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OptionBaseType")
@XmlSeeAlso(value = { OptionURL.class, OptionInteger.class, OptionBinaryFile.class, OptionString.class, BooleanOptionType.class, OptionDecimal.class })
public abstract class Option implements Serializable {

	private static final long serialVersionUID = 1L;
	@XmlAttribute(name = "key", required = true)
	protected String key;
	@XmlAttribute(name = "localeKey", required = true)
	protected String localeKey;
	// Null means the attribute was absent. isRequired returns the wrapper, so unboxing it without
	// a null check throws NullPointerException.
	@XmlAttribute(name = "required")
	protected Boolean required;

	/**
	 * Получает значение свойства key.
	 * 
	 * @return возможный объект {@link String }
	 * 
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Задает значение свойства key.
	 * 
	 * @param значение
	 *            допустимый объект {@link String }
	 * 
	 */
	public void setKey(String value) {
		this.key = value;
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
	 * Получает значение свойства required.
	 * 
	 * @return возможный объект {@link Boolean }
	 * 
	 */
	public Boolean isRequired() {
		return required;
	}

	/**
	 * Задает значение свойства required.
	 * 
	 * @param значение
	 *            допустимый объект {@link Boolean }
	 * 
	 */
	public void setRequired(Boolean value) {
		this.required = value;
	}
}
