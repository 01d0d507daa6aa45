/*
 * Binds the WorkLevelType XML enumeration to two constants, converted by name.
 */
package ru.vallera.api.metainf;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "WorkLevelType")
@XmlEnum
public enum WorkLevelType {

	CASH, ALL;

	public String value() {
		return name();
	}

	public static WorkLevelType fromValue(String v) {
		// Unknown names throw IllegalArgumentException.
		return valueOf(v);
	}
}
