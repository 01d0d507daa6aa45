/*
 * JAXB request bean with the same shape as the add-template request, a session identifier then a
 * ScalesTemplateVO, but bound to its own copyScalesTemplate schema type. FIELD access serializes
 * the fields directly in that order.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyScalesTemplate", propOrder = {
    "sessionId",
    "scalesTemplate"
})
public class CopyScalesTemplate {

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
