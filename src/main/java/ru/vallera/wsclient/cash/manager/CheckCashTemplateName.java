/*
 * Request body for checking a cash template name: a session id, the name to check and an optional
 * template id, written as three elements in that order.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkCashTemplateName", propOrder = {
    "sessionId",
    "cashTemplateName",
    "cashTemplateId"
})
public class CheckCashTemplateName {

    protected String sessionId;
    protected String cashTemplateName;
    // cashTemplateId is a wrapper and may be left null, in which case its element is omitted;
    // nothing here requires it.
    protected Long cashTemplateId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getCashTemplateName() {
        return cashTemplateName;
    }

    public void setCashTemplateName(String value) {
        this.cashTemplateName = value;
    }

    public Long getCashTemplateId() {
        return cashTemplateId;
    }

    public void setCashTemplateId(Long value) {
        this.cashTemplateId = value;
    }

}
