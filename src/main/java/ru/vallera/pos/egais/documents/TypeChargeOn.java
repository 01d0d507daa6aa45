package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Причина постановки на баланс.
 */
@XmlType(name = "TypeChargeOn", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum TypeChargeOn {

    @XmlEnumValue("Пересортица")
    ПЕРЕСОРТИЦА("Пересортица"),
    @XmlEnumValue("Излишки")
    ИЗЛИШКИ("Излишки"),
    @XmlEnumValue("Продукция, полученная до 01.01.2016")
    ПРОДУКЦИЯ_ПОЛУЧЕННАЯ_ДО_01_01_2016("Продукция, полученная до 01.01.2016");

    private final String value;

    TypeChargeOn(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static TypeChargeOn fromValue(String v) {
        for (TypeChargeOn c : TypeChargeOn.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
