/*
 * Maps the lower-case align attribute values of template items to constants. fromValue does the
 * reverse lookup by exact, case-sensitive match and throws IllegalArgumentException for any other
 * string, including null.
 */
package ru.vallera.pos.customerdisplay.templates.parser;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "align")
@XmlEnum
public enum Align {
    
    @XmlEnumValue("right")
    RIGHT("right"),
    @XmlEnumValue("left")
    LEFT("left"),
    @XmlEnumValue("center")
    CENTER("center");

    private final String value;

    Align(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static Align fromValue(String v) {
        for (Align c: Align.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
    
}
