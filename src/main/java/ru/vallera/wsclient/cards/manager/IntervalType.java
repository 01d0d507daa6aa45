/*
 * Maps each XML intervalType value to a constant whose name is exactly the text sent on the wire.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "intervalType")
@XmlEnum
public enum IntervalType {

    ABSOLUTE,
    RELATIVE;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for text matching no constant name exactly, case
     * included.
     */
    public static IntervalType fromValue(String v) {
        return valueOf(v);
    }

}
