package ru.vallera.api.metainf;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java class for PaymentTypes complex type. The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;simpleType name="PaymentTypes"> &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NCName"> &lt;enumeration value="CASH" /> &lt;enumeration value="ELECTRONIC" /> &lt;enumeration value="PREPAY" /> &lt;enumeration value="POSTPAY" /> &lt;enumeration value="OTHER" /> &lt;enumeration value="BONUS" /> &lt;enumeration value="ID0" /> &lt;enumeration value="ID1" /> &lt;enumeration value="ID2" /> &lt;enumeration value="ID3" /> &lt;enumeration value="ID4" /> &lt;enumeration value="ID5" /> &lt;enumeration value="ID6" /> &lt;enumeration value="ID7" /> &lt;enumeration value="ID8" /> &lt;enumeration value="ID9" /> &lt;enumeration value="ID10" /> &lt;enumeration value="ID11" /> &lt;enumeration value="ID12" /> &lt;enumeration value="ID13" /> &lt;enumeration value="ID14" /> &lt;enumeration value="ID15" /> &lt;/restriction> &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PaymentTypes")
@XmlEnum
public enum ExtPaymentType {

	CASH("CASH"),
	ELECTRONIC("ELECTRONIC"),
	PREPAY("PREPAY"),
	POSTPAY("POSTPAY"),
	OTHER("OTHER"),
	BONUS("BONUS"),
	/**
	 * Constant names such as ID_0 differ from the XML value ID0, so the mapping must be declared;
	 * the constants above need none because their names match.
	 */
	@XmlEnumValue("ID0")
	ID_0("ID0"),
	@XmlEnumValue("ID1")
	ID_1("ID1"),
	@XmlEnumValue("ID2")
	ID_2("ID2"),
	@XmlEnumValue("ID3")
	ID_3("ID3"),
	@XmlEnumValue("ID4")
	ID_4("ID4"),
	@XmlEnumValue("ID5")
	ID_5("ID5"),
	@XmlEnumValue("ID6")
	ID_6("ID6"),
	@XmlEnumValue("ID7")
	ID_7("ID7"),
	@XmlEnumValue("ID8")
	ID_8("ID8"),
	@XmlEnumValue("ID9")
	ID_9("ID9"),
	@XmlEnumValue("ID10")
	ID_10("ID10"),
	@XmlEnumValue("ID11")
	ID_11("ID11"),
	@XmlEnumValue("ID12")
	ID_12("ID12"),
	@XmlEnumValue("ID13")
	ID_13("ID13"),
	@XmlEnumValue("ID14")
	ID_14("ID14"),
	@XmlEnumValue("ID15")
	ID_15("ID15");
	/**
	 * The exact string used in XML, which is not always the constant name.
	 */
	private final String value;

	ExtPaymentType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Matches on the XML value, not the constant name: fromValue("ID10") returns ID_10, while
	 * "ID_10" or null throws IllegalArgumentException.
	 */
	public static ExtPaymentType fromValue(String v) {
		for (ExtPaymentType c : ExtPaymentType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
