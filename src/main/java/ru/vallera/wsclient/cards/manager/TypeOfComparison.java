/*
 * Maps XML enumeration typeOfComparison onto five comparison constants, each serialized as its own
 * name.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "typeOfComparison")
@XmlEnum
public enum TypeOfComparison {

    MORE,
    LESS,
    EQUAL,
    MOREOREQUAL,
    LESSOREQUAL;

    public String value() {
        return name();
    }

    /**
     * Unmatched text throws IllegalArgumentException.
     */
    public static TypeOfComparison fromValue(String v) {
        return valueOf(v);
    }

}
