package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Класс для BonusAccountsType.
 *
 * <p>
 * Следующий фрагмент схемы указывает, какое содержимое ожидается в этом классе.
 * <p>
 * <pre>
 * &lt;simpleType name="bonusAccountsType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="None"/>
 *     &lt;enumeration value="Money"/>
 *     &lt;enumeration value="Goods"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "bonusAccountsType")
@XmlEnum
public enum BonusAccountsType {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Money")
    MONEY("Money"),
    @XmlEnumValue("Goods")
    GOODS("Goods");
    private final String value;

    BonusAccountsType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. For example, "money" or null does not match and
     * throws IllegalArgumentException.
     */
    public static BonusAccountsType fromValue(String v) {
        for (BonusAccountsType c : BonusAccountsType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
