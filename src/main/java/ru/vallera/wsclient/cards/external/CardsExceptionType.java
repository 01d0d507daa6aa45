package ru.vallera.wsclient.cards.external;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for cardsExceptionType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="cardsExceptionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SYSTEM_ERROR"/>
 *     &lt;enumeration value="ACCESS_DENIED"/>
 *     &lt;enumeration value="NULL_PARAMS"/>
 *     &lt;enumeration value="ENTITY_NOT_FOUND"/>
 *     &lt;enumeration value="OPTIMISTIC_LOCK_EXCEPTION"/>
 *     &lt;enumeration value="INTERSECTION_RANGES"/>
 *     &lt;enumeration value="INVALID_RANGE"/>
 *     &lt;enumeration value="CARD_NOT_PERSONALIZED"/>
 *     &lt;enumeration value="INCORRECT_CARD"/>
 *     &lt;enumeration value="CANT_USE_ITSELF"/>
 *     &lt;enumeration value="CARD_BELONG_ANOTHER_CLIENT"/>
 *     &lt;enumeration value="CARD_IS_BLOCKED"/>
 *     &lt;enumeration value="CARD_IS_ACTIVATED"/>
 *     &lt;enumeration value="CARD_IS_USED"/>
 *     &lt;enumeration value="COULDNT_ACTIVATE_FLEXIBLE_AMMOUNT"/>
 *     &lt;enumeration value="INVALID_CATEGORY"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "cardsExceptionType")
@XmlEnum
public enum CardsExceptionType {

	/**
	 * Constant names must equal the schema enumeration strings, because value and fromValue map by
	 * name. Renaming a constant changes what is read and written on the wire.
	 */
	SYSTEM_ERROR, ACCESS_DENIED, NULL_PARAMS, ENTITY_NOT_FOUND, OPTIMISTIC_LOCK_EXCEPTION, INTERSECTION_RANGES, INVALID_RANGE, CARD_NOT_PERSONALIZED, INCORRECT_CARD, CANT_USE_ITSELF, CARD_BELONG_ANOTHER_CLIENT, CARD_IS_BLOCKED, CARD_IS_ACTIVATED, CARD_IS_USED, COULDNT_ACTIVATE_FLEXIBLE_AMMOUNT, INVALID_CATEGORY;

	public String value() {
		return name();
	}

	public static CardsExceptionType fromValue(String v) {
		// Throws IllegalArgumentException for an unknown string and NullPointerException for null.
		return valueOf(v);
	}

}
