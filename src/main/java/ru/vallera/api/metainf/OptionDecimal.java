package ru.vallera.api.metainf;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DecimalOptionType")
public class OptionDecimal extends Option implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The XML attribute is default-value, with a hyphen, not the field name. BigDecimal keeps
	 * scale, so "1.50" stays 1.50 and does not equal 1.5 under equals. The field is null when the
	 * attribute is absent.
	 */
	@XmlAttribute(name = "default-value")
	protected BigDecimal defaultValue;

	/**
	 * Получает значение свойства defaultValue.
	 * 
	 * @return возможный объект {@link BigDecimal }
	 * 
	 */
	public BigDecimal getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Задает значение свойства defaultValue.
	 * 
	 * @param значение
	 *            допустимый объект {@link BigDecimal }
	 * 
	 */
	public void setDefaultValue(BigDecimal value) {
		this.defaultValue = value;
	}
}
