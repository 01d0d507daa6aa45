package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Тип накладной версии 2.
 */
@XmlType(name = "WbType2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum WbType2 {

    @XmlEnumValue("WBInvoiceToMe")
    WB_INVOICE_TO_ME("WBInvoiceToMe"),
    @XmlEnumValue("WBInvoiceFromMe")
    WB_INVOICE_FROM_ME("WBInvoiceFromMe"),
    @XmlEnumValue("WBReturnToMe")
    WB_RETURN_TO_ME("WBReturnToMe"),
    @XmlEnumValue("WBReturnFromMe")
    WB_RETURN_FROM_ME("WBReturnFromMe");

    private final String value;

    WbType2(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static WbType2 fromValue(String v) {
        for (WbType2 c : WbType2.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
