/*
 * Request payload for markJuristicPersonAsDefault, pairing a session id with the id of the
 * juristic person to flag. The elements are marshalled sessionId first, then juristicPersonId.
 */
package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markJuristicPersonAsDefault", propOrder = { "sessionId", "juristicPersonId" })
public class MarkJuristicPersonAsDefault {
	protected String sessionId;
	// This is a boxed Long, so it stays null until set and is then omitted from the XML rather
	// than sent as zero.
	protected Long juristicPersonId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String value) {
		this.sessionId = value;
	}

	public Long getJuristicPersonId() {
		return juristicPersonId;
	}

	public void setJuristicPersonId(Long value) {
		this.juristicPersonId = value;
	}

}
