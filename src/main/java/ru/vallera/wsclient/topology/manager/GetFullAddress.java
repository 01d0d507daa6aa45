/*
 * Request payload for getFullAddress. It carries a session id and a short address, marshalled as
 * elements in that order, and both stay null until set.
 */
package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFullAddress", propOrder = { "sessionId", "shortAddress" })
public class GetFullAddress {
	// Field access means JAXB reads and writes these fields directly rather than through the
	// accessors below.
	protected String sessionId;
	protected String shortAddress;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String value) {
		this.sessionId = value;
	}

	public String getShortAddress() {
		return shortAddress;
	}

	public void setShortAddress(String value) {
		this.shortAddress = value;
	}

}
