/*
 * JAXB request bean pairing a session identifier with a ScalesVO to add. FIELD access binds the
 * two protected fields directly, bypassing the accessors, and propOrder writes sessionId before
 * scales in the XML.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addScales", propOrder = {
    "sessionId",
    "scales"
})
public class AddScales {

    protected String sessionId;
    protected ScalesVO scales;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public ScalesVO getScales() {
        return scales;
    }

    public void setScales(ScalesVO value) {
        this.scales = value;
    }

}
