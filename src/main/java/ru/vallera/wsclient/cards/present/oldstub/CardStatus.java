/*
 * Maps the card status strings of the XML schema to Java constants; each constant stores its exact
 * XML spelling, which value() returns and fromValue() matches.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cardStatus")
@XmlEnum
public enum CardStatus {

	@XmlEnumValue("Create")
	CREATE("Create"), @XmlEnumValue("Active") ACTIVE("Active"), @XmlEnumValue("Blocked") BLOCKED("Blocked"), @XmlEnumValue("Inactive") INACTIVE("Inactive"), @XmlEnumValue("Used") USED(
	        "Used"), @XmlEnumValue("PreActive") PRE_ACTIVE("PreActive"), @XmlEnumValue("PreUsed") PRE_USED("PreUsed"), @XmlEnumValue("PreDeactive") PRE_DEACTIVE("PreDeactive");

	private final String value;

	CardStatus(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Matches the stored spelling exactly and case-sensitively, so "active" or null finds no
	 * constant and throws IllegalArgumentException instead of returning null.
	 */
	public static CardStatus fromValue(String v) {
		for (CardStatus c : CardStatus.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
