package ru.vallera.api.metainf;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringOptionType")
public class OptionString extends Option implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * masked and multiline are null when absent, so callers must choose their own default before
	 * unboxing. default-value stays plain text with no length or format check.
	 */
	@XmlAttribute(name = "masked")
	protected Boolean masked;
	@XmlAttribute(name = "default-value")
	protected String defaultValue;
	@XmlAttribute(name = "multiline")
	protected Boolean multiline;

	/**
	 * Получает значение свойства masked.
	 * 
	 * @return возможный объект {@link Boolean }
	 * 
	 */
	public Boolean isMasked() {
		return masked;
	}

	/**
	 * Задает значение свойства masked.
	 * 
	 * @param значение
	 *            допустимый объект {@link Boolean }
	 * 
	 */
	public void setMasked(Boolean value) {
		this.masked = value;
	}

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

	/**
	 * Получает значение свойства multiline.
	 * 
	 * @return возможный объект {@link Boolean }
	 * 
	 */
	public Boolean isMultiline() {
		return multiline;
	}

	/**
	 * Задает значение свойства multiline.
	 * 
	 * @param значение
	 *            допустимый объект {@link Boolean }
	 * 
	 */
	public void setMultiline(Boolean value) {
		this.multiline = value;
	}
}
