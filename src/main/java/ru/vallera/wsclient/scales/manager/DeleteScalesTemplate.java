/*
 * JAXB request bean naming a scales template to delete by numeric identifier, alongside the
 * session identifier; FIELD access writes sessionId first, then scalesTemplateId.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteScalesTemplate", propOrder = {
    "sessionId",
    "scalesTemplateId"
})
public class DeleteScalesTemplate {

    protected String sessionId;
    // Boxed Long, so an identifier that was never set stays null rather than becoming zero.
    protected Long scalesTemplateId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public Long getScalesTemplateId() {
        return scalesTemplateId;
    }

    public void setScalesTemplateId(Long value) {
        this.scalesTemplateId = value;
    }

}
