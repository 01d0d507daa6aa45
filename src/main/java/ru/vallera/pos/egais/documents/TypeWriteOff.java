package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Причина списания.
 */
@XmlType(name = "TypeWriteOff", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum TypeWriteOff {

    @XmlEnumValue("Пересортица")
    ПЕРЕСОРТИЦА("Пересортица"),
    @XmlEnumValue("Недостача")
    НЕДОСТАЧА("Недостача"),
    @XmlEnumValue("Уценка")
    УЦЕНКА("Уценка"),
    @XmlEnumValue("Порча")
    ПОРЧА("Порча"),
    @XmlEnumValue("Потери")
    ПОТЕРИ("Потери"),
    @XmlEnumValue("Проверки")
    ПРОВЕРКИ("Проверки"),
    @XmlEnumValue("Арест")
    АРЕСТ("Арест"),
    @XmlEnumValue("Иные цели")
    ИНЫЕ_ЦЕЛИ("Иные цели"),
    @XmlEnumValue("Реализация")
    РЕАЛИЗАЦИЯ("Реализация"),
    @XmlEnumValue("Производственные потери")
    ПРОИЗВОДСТВЕННЫЕ_ПОТЕРИ("Производственные потери");

    private final String value;

    TypeWriteOff(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static TypeWriteOff fromValue(String v) {
        for (TypeWriteOff c : TypeWriteOff.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
