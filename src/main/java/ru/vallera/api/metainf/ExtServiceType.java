/*
 * Names the external service kinds for the ExternalServiceTypes schema type, converting each to
 * and from its exact constant name.
 */
package ru.vallera.api.metainf;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ExternalServiceTypes")
@XmlEnum
public enum ExtServiceType {

	PAYMENT, LOYALTY, GOODS, EXCISE_VALIDATION;

	public String value() {
		return name();
	}

	public static ExtServiceType fromValue(String v) {
		return valueOf(v);
	}

}
