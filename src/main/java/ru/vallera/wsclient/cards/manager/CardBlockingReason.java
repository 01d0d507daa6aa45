/*
 * Holds the reasons passed as BlockCard.cause; each constant's XML string is its own name.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cardBlockingReason.
 * 
 */
@XmlType(name = "cardBlockingReason")
@XmlEnum
public enum CardBlockingReason {

    ANOTHER,
    LOSS,
    REFUSAL,
    ROBBERY,
    CALL_SECURITY;

    public String value() {
        return name();
    }

    /**
     * The enum's valueOf throws IllegalArgumentException on an unknown name and
     * NullPointerException on null.
     */
    public static CardBlockingReason fromValue(String v) {
        return valueOf(v);
    }

}
