/*
 * Maps each XML periodType value to a constant whose name is the exact wire text.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "periodType")
@XmlEnum
public enum PeriodType {

    NOW,
    MINUTES,
    HOURS,
    DAYS,
    WEEKS,
    MONTHES,
    YEARS;

    public String value() {
        return name();
    }

    /**
     * Uses the constant name directly, so "DAYS" resolves but "days" throws
     * IllegalArgumentException.
     */
    public static PeriodType fromValue(String v) {
        return valueOf(v);
    }

}
