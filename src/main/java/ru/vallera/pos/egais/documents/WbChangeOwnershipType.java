package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Признак перехода права собственности в накладной версии 4.
 */
@XmlType(name = "WbChangeOwnershipType", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum WbChangeOwnershipType {

    @XmlEnumValue("IsChange")
    IS_CHANGE("IsChange", "С переходом права собственности"),
    @XmlEnumValue("NotChange")
    NOT_CHANGE("NotChange", "Без перехода права собственности");

    private final String value;
    private final String description;

    WbChangeOwnershipType(String v, String description) {
        this.value = v;
        this.description = description;
    }

    public String value() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The same flag as the act's type, which carries the same values.
     */
    public WbChangeOwnershipType2 toActChangeOwnershipType() {
        return WbChangeOwnershipType2.fromValue(value);
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static WbChangeOwnershipType fromValue(String v) {
        for (WbChangeOwnershipType c : WbChangeOwnershipType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
