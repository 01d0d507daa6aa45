/*
 * Lists the three cash statuses, which JAXB maps to XML strings of the same spelling.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cashStatus")
@XmlEnum
public enum CashStatus {

    DELETED,
    ACTIVE,
    CLOSED_DOWN;

    public String value() {
        return name();
    }

    public static CashStatus fromValue(String v) {
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // null, and the match is case-sensitive.
        return valueOf(v);
    }

}
