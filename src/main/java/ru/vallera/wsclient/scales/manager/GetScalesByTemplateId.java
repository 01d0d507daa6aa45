/*
 * JAXB request bean asking for scales by template, sending the session identifier and then the
 * template identifier in propOrder order.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getScalesByTemplateId", propOrder = {
    "sessionId",
    "templateId"
})
public class GetScalesByTemplateId {

    protected String sessionId;
    // Boxed Long, so a missing template identifier stays null instead of defaulting to zero.
    protected Long templateId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long value) {
        this.templateId = value;
    }

}
