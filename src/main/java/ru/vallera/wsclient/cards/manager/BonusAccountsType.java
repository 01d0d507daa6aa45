/*
 * Holds the three bonus account kinds and the exact XML string for each; JAXB reads the
 * XmlEnumValue strings, and value and fromValue convert with those same strings.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for bonusAccountsType.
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
     * Scans the constants with a case-sensitive equals, so "money" or null throws
     * IllegalArgumentException instead of returning null.
     */
    public static BonusAccountsType fromValue(String v) {
        for (BonusAccountsType c: BonusAccountsType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
