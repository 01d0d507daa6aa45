package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for cashExceptionType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="cashExceptionType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="NotUniqueCashNumber"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "cashExceptionType")
@XmlEnum
public enum CashExceptionType {

    /**
     * The enum value must match the schema string exactly, or unmarshalling fails to map it to
     * this constant.
     */
    @XmlEnumValue("NotUniqueCashNumber")
    NOT_UNIQUE_CASH_NUMBER("NotUniqueCashNumber");
    private final String value;

    CashExceptionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. An unknown string, or null, throws
     * IllegalArgumentException rather than returning null.
     */
    public static CashExceptionType fromValue(String v) {
        for (CashExceptionType c: CashExceptionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
