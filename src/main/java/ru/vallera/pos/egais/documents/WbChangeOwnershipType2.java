package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Признак перехода права собственности, как он хранится в акте приёма и в накладной программы.
 */
@XmlType(name = "WbChangeOwnershipType2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum WbChangeOwnershipType2 {

    @XmlEnumValue("IsChange")
    IS_CHANGE("IsChange"),
    @XmlEnumValue("NotChange")
    NOT_CHANGE("NotChange");

    private final String value;

    WbChangeOwnershipType2(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The opposite flag: IsChange gives NotChange and back, so reversing twice returns the original.
     */
    public WbChangeOwnershipType2 reverse() {
        return this == IS_CHANGE ? NOT_CHANGE : IS_CHANGE;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static WbChangeOwnershipType2 fromValue(String v) {
        for (WbChangeOwnershipType2 c : WbChangeOwnershipType2.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
