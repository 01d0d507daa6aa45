package ru.vallera.api.metainf;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for MarkedProductType complex type. The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;simpleType name="MarkedProductType"> &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NCName"> &lt;enumeration value="SPIRITS" /> &lt;enumeration value="TOBACCO" /> &lt;enumeration value="FOOTWEAR" /> &lt;/restriction> &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "MarkedProductType")
@XmlEnum
public enum ExtMarkedProductType {

	SPIRITS, TOBACCO, FOOTWEAR;

	/**
	 * XML values equal the constant names, so name() and valueOf() are used; fromValue throws
	 * IllegalArgumentException for any other string.
	 */
	public String value() {
		return name();
	}

	public static ExtMarkedProductType fromValue(String v) {
		return valueOf(v);
	}

}
