package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Тип чека.
 */
@XmlType(name = "TYPE2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum TYPE2 {

    @XmlEnumValue("Продажа")
    ПРОДАЖА("Продажа"),
    @XmlEnumValue("Возврат")
    ВОЗВРАТ("Возврат");

    private final String value;

    TYPE2(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static TYPE2 fromValue(String v) {
        for (TYPE2 c : TYPE2.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
