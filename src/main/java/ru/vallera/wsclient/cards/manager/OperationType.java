/*
 * Binds each XML operationType string to a constant, keeping the mixed-case wire text apart from
 * the constant name.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "operationType")
@XmlEnum
public enum OperationType {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Charge")
    CHARGE("Charge"),
    @XmlEnumValue("Repayment")
    REPAYMENT("Repayment"),
    @XmlEnumValue("WriteOff")
    WRITE_OFF("WriteOff"),
    @XmlEnumValue("ChangeCategory")
    CHANGE_CATEGORY("ChangeCategory");
    private final String value;

    OperationType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all five constants comparing the stored text, so "WriteOff" yields WRITE_OFF.
     */
    public static OperationType fromValue(String v) {
        for (OperationType c: OperationType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any unmatched text, including "WRITE_OFF" or null, and reports the rejected
        // input.
        throw new IllegalArgumentException(v);
    }

}
