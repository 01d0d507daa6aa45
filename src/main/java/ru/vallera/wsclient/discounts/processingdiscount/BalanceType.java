/*
 * Enumerates bonus balance states; XML text maps to constants by exact name.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "balanceType")
@XmlEnum
public enum BalanceType {

	ACTIVE,
	BLOCKED,
	WRITE_OFF,
	NOT_ACTIVE,
	REVOKED;

	public String value() {
		return name();
	}

	/**
	 * valueOf throws IllegalArgumentException for unknown text and NullPointerException for null.
	 */
	public static BalanceType fromValue(String v) {
		return valueOf(v);
	}
}
