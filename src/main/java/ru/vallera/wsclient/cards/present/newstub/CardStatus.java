/*
 * Maps the card status strings used in XML to Java constants and back: JAXB reads the
 * @XmlEnumValue names, while value() and fromValue() give plain code the same mapping.
 */
package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cardStatus")
@XmlEnum
public enum CardStatus {

    @XmlEnumValue("Create")
    CREATE("Create"),
    @XmlEnumValue("Active")
    ACTIVE("Active"),
    @XmlEnumValue("Blocked")
    BLOCKED("Blocked"),
    @XmlEnumValue("Inactive")
    INACTIVE("Inactive"),
    @XmlEnumValue("Used")
    USED("Used"),
    @XmlEnumValue("PreActive")
    PRE_ACTIVE("PreActive"),
    @XmlEnumValue("PreUsed")
    PRE_USED("PreUsed"),
    @XmlEnumValue("PreDeactive")
    PRE_DEACTIVE("PreDeactive");
    private final String value;

    CardStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant with equals, so matching is case-sensitive: "Active" gives ACTIVE, but
     * "ACTIVE", an unknown string or null throws IllegalArgumentException.
     */
    public static CardStatus fromValue(String v) {
        for (CardStatus c: CardStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
