package ru.vallera.pos.customerdisplay.templates.parser;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the type attribute of an item: text prints the element literally, variable looks the
 * element up in the data map.
 */
@XmlType(name = "contentType")
@XmlEnum
public enum ContentType {

    @XmlEnumValue("text")
    TEXT("text"),
    @XmlEnumValue("variable")
    VARIABLE("variable");

    private final String value;

    ContentType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ContentType fromValue(String v) {
        for (ContentType c: ContentType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
