package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Вид транспорта накладной версии 4.
 */
@XmlType(name = "WbCTransportType", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum WbCTransportType {

    @XmlEnumValue("car")
    CAR("car");

    private final String value;

    WbCTransportType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static WbCTransportType fromValue(String v) {
        for (WbCTransportType c : WbCTransportType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
