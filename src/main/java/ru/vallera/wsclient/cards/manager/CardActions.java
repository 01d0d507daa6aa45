/*
 * Lists the card event kinds carried in ActionVO.cardAction, each paired with its XML string,
 * which value and fromValue convert to and from.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cardActions.
 * 
 */
@XmlType(name = "cardActions")
@XmlEnum
public enum CardActions {

    @XmlEnumValue("Create")
    CREATE("Create"),
    @XmlEnumValue("Activate")
    ACTIVATE("Activate"),
    @XmlEnumValue("Blocked")
    BLOCKED("Blocked"),
    @XmlEnumValue("Used")
    USED("Used"),
    @XmlEnumValue("Changed")
    CHANGED("Changed"),
    @XmlEnumValue("Inactive")
    INACTIVE("Inactive"),
    /**
     * Has no XmlEnumValue, so JAXB uses the constant name, which matches the stored string
     * "UNDO_USE".
     */
    UNDO_USE("UNDO_USE");
    private final String value;

    CardActions(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the stored string exactly, so "Blocked" gives BLOCKED but "BLOCKED" throws
     * IllegalArgumentException.
     */
    public static CardActions fromValue(String v) {
        for (CardActions c: CardActions.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
