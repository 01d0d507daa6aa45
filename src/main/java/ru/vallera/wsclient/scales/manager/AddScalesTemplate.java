/*
 * JAXB request bean pairing a session identifier with a ScalesTemplateVO. FIELD access binds both
 * protected fields directly, and propOrder places sessionId before scalesTemplate in the XML.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addScalesTemplate", propOrder = {
    "sessionId",
    "scalesTemplate"
})
public class AddScalesTemplate {

    protected String sessionId;
    protected ScalesTemplateVO scalesTemplate;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public ScalesTemplateVO getScalesTemplate() {
        return scalesTemplate;
    }

    public void setScalesTemplate(ScalesTemplateVO value) {
        this.scalesTemplate = value;
    }

}
