/*
 * JAXB request bean naming the scales to delete by numeric identifier, together with the session
 * identifier; fields are bound directly and written sessionId first.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteScales", propOrder = {
    "sessionId",
    "scalesId"
})
public class DeleteScales {

    protected String sessionId;
    // Boxed Long, so an unset identifier stays null instead of defaulting to zero.
    protected Long scalesId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public Long getScalesId() {
        return scalesId;
    }

    public void setScalesId(Long value) {
        this.scalesId = value;
    }

}
