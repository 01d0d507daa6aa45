package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Вид продукции.
 */
@XmlType(name = "ProductType2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum ProductType2 {

    @XmlEnumValue("АП")
    АП("АП"),
    @XmlEnumValue("ССП")
    ССП("ССП"),
    @XmlEnumValue("ССНП")
    ССНП("ССНП"),
    @XmlEnumValue("Спирт")
    СПИРТ("Спирт");

    private final String value;

    ProductType2(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static ProductType2 fromValue(String v) {
        for (ProductType2 c : ProductType2.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
