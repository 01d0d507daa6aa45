package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "URLOptionType")
public class OptionURL extends Option implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as a plain String under the default-value attribute. It is not parsed as a URL, so
	 * malformed text passes unmarshalling unchanged.
	 */
	@XmlAttribute(name = "default-value")
	protected String defaultValue;

	/**
	 * Получает значение свойства defaultValue.
	 * 
	 * @return возможный объект {@link String }
	 * 
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Задает значение свойства defaultValue.
	 * 
	 * @param значение
	 *            допустимый объект {@link String }
	 * 
	 */
	public void setDefaultValue(String value) {
		this.defaultValue = value;
	}
}
