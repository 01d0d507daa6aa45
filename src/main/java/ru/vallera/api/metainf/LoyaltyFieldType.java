package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds LoyaltyFieldType. key and exportable are declared required, while visible and localeKey
 * are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoyaltyFieldType")
public class LoyaltyFieldType implements Serializable {

	private static final long serialVersionUID = 1L;
	@XmlAttribute(name = "key", required = true)
	protected String key;
	/**
	 * A primitive field, so a missing attribute leaves it false. An absent attribute cannot be
	 * told apart from an explicit false.
	 */
	@XmlAttribute(name = "exportable", required = true)
	protected boolean exportable;
	/**
	 * Null when the attribute is absent. isVisible returns this wrapper as is, so unboxing it
	 * without a null check throws NullPointerException.
	 */
	@XmlAttribute(name = "visible")
	protected Boolean visible;
	@XmlAttribute(name = "localeKey")
	protected String localeKey;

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
	 * Получает значение свойства exportable.
	 * 
	 */
	public boolean isExportable() {
		return exportable;
	}

	/**
	 * Задает значение свойства exportable.
	 * 
	 */
	public void setExportable(boolean value) {
		this.exportable = value;
	}

	/**
	 * Получает значение свойства visible.
	 * 
	 * @return возможный объект {@link Boolean }
	 * 
	 */
	public Boolean isVisible() {
		return visible;
	}

	/**
	 * Задает значение свойства visible.
	 * 
	 * @param значение
	 *            допустимый объект {@link Boolean }
	 * 
	 */
	public void setVisible(Boolean value) {
		this.visible = value;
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
}
