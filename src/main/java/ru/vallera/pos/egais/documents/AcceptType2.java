package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Заключение акта приёма накладной версии 2.
 */
@XmlType(name = "AcceptType2", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlEnum
public enum AcceptType2 {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    @XmlEnumValue("Differences")
    DIFFERENCES("Differences");

    private final String value;

    AcceptType2(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * @throws IllegalArgumentException when no constant has this value
     */
    public static AcceptType2 fromValue(String v) {
        for (AcceptType2 c : AcceptType2.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
