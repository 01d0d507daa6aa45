package ru.vallera.api.metainf;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntegerOptionType")
public class OptionInteger extends Option implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * minValue, maxValue and defaultValue are each optional and are never checked against one
	 * another here. BigInteger accepts values beyond the long range, so convert with care:
	 * intValue silently keeps only the low bits.
	 */
	@XmlAttribute(name = "minValue")
	protected BigInteger minValue;
	@XmlAttribute(name = "maxValue")
	protected BigInteger maxValue;
	@XmlAttribute(name = "default-value")
	protected BigInteger defaultValue;

	/**
	 * Получает значение свойства minValue.
	 * 
	 * @return возможный объект {@link BigInteger }
	 * 
	 */
	public BigInteger getMinValue() {
		return minValue;
	}

	/**
	 * Задает значение свойства minValue.
	 * 
	 * @param значение
	 *            допустимый объект {@link BigInteger }
	 * 
	 */
	public void setMinValue(BigInteger value) {
		this.minValue = value;
	}

	/**
	 * Получает значение свойства maxValue.
	 * 
	 * @return возможный объект {@link BigInteger }
	 * 
	 */
	public BigInteger getMaxValue() {
		return maxValue;
	}

	/**
	 * Задает значение свойства maxValue.
	 * 
	 * @param значение
	 *            допустимый объект {@link BigInteger }
	 * 
	 */
	public void setMaxValue(BigInteger value) {
		this.maxValue = value;
	}

	/**
	 * Получает значение свойства defaultValue.
	 * 
	 * @return возможный объект {@link BigInteger }
	 * 
	 */
	public BigInteger getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Задает значение свойства defaultValue.
	 * 
	 * @param значение
	 *            допустимый объект {@link BigInteger }
	 * 
	 */
	public void setDefaultValue(BigInteger value) {
		this.defaultValue = value;
	}
}
