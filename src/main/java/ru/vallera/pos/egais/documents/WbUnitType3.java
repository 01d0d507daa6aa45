package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Упакованная (штучная) или неупакованная (розлив) продукция.
 */
@XmlType(name = "WbUnitType3", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum WbUnitType3 {

    @XmlEnumValue("Packed")
    PACKED("Packed"),
    @XmlEnumValue("Unpacked")
    UNPACKED("Unpacked");

    private final String value;

    WbUnitType3(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static WbUnitType3 fromValue(String v) {
        for (WbUnitType3 c : WbUnitType3.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
