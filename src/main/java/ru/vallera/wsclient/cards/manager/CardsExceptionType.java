package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cardsExceptionType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="cardsExceptionType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="SYSTEM_ERROR"/&gt;
 *     &lt;enumeration value="ACCESS_DENIED"/&gt;
 *     &lt;enumeration value="NULL_PARAMS"/&gt;
 *     &lt;enumeration value="ENTITY_NOT_FOUND"/&gt;
 *     &lt;enumeration value="OPTIMISTIC_LOCK_EXCEPTION"/&gt;
 *     &lt;enumeration value="INTERSECTION_RANGES"/&gt;
 *     &lt;enumeration value="INVALID_RANGE"/&gt;
 *     &lt;enumeration value="CARD_NOT_PERSONALIZED"/&gt;
 *     &lt;enumeration value="INCORRECT_CARD"/&gt;
 *     &lt;enumeration value="CANT_USE_ITSELF"/&gt;
 *     &lt;enumeration value="CARD_BELONG_ANOTHER_CLIENT"/&gt;
 *     &lt;enumeration value="CARD_IS_BLOCKED"/&gt;
 *     &lt;enumeration value="CARD_IS_ACTIVATED"/&gt;
 *     &lt;enumeration value="CARD_IS_USED"/&gt;
 *     &lt;enumeration value="COULDNT_ACTIVATE_FLEXIBLE_AMMOUNT"/&gt;
 *     &lt;enumeration value="INVALID_CATEGORY"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "cardsExceptionType")
@XmlEnum
public enum CardsExceptionType {

    /**
     * There is no XmlEnumValue here, so each constant's name is its XML string. Renaming a
     * constant changes the wire value.
     */
    SYSTEM_ERROR,
    ACCESS_DENIED,
    NULL_PARAMS,
    ENTITY_NOT_FOUND,
    OPTIMISTIC_LOCK_EXCEPTION,
    INTERSECTION_RANGES,
    INVALID_RANGE,
    CARD_NOT_PERSONALIZED,
    INCORRECT_CARD,
    CANT_USE_ITSELF,
    CARD_BELONG_ANOTHER_CLIENT,
    CARD_IS_BLOCKED,
    CARD_IS_ACTIVATED,
    CARD_IS_USED,
    COULDNT_ACTIVATE_FLEXIBLE_AMMOUNT,
    /**
     * Each name must match the schema value letter for letter, spelling included, or that value
     * will not map.
     */
    INVALID_CATEGORY;

    public String value() {
        return name();
    }

    /**
     * Uses Enum.valueOf, so an unknown name throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static CardsExceptionType fromValue(String v) {
        return valueOf(v);
    }

}
