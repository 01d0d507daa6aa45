/*
 * Maps XML enumeration timeRange onto two constants named as their XML text.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "timeRange")
@XmlEnum
public enum TimeRange {

    UPTO,
    WITHIN;

    public String value() {
        return name();
    }

    /**
     * Unmatched text makes valueOf throw IllegalArgumentException.
     */
    public static TimeRange fromValue(String v) {
        return valueOf(v);
    }

}
