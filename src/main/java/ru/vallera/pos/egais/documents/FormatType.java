package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Версия формата накладных, которые УТМ выдаёт магазину; константы идут по возрастанию версии.
 */
@XmlType(name = "FormatType", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum FormatType {

    @XmlEnumValue("WayBill_v2")
    WAY_BILL_V_2("WayBill_v2"),
    @XmlEnumValue("WayBill_v3")
    WAY_BILL_V_3("WayBill_v3"),
    @XmlEnumValue("WayBill_v4")
    WAY_BILL_V_4("WayBill_v4");

    private final String value;

    FormatType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static FormatType fromValue(String v) {
        for (FormatType c : FormatType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
