/*
 * Request body for copying a cash template: a session id plus the full CashTemplateVO, serialized
 * in that order.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyCashTemplate", propOrder = {
    "sessionId",
    "cashTemplate"
})
public class CopyCashTemplate {

    protected String sessionId;
    // The whole template, including its lists, is marshalled into the request, so the message
    // grows with cashList and the other collections.
    protected CashTemplateVO cashTemplate;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public CashTemplateVO getCashTemplate() {
        return cashTemplate;
    }

    public void setCashTemplate(CashTemplateVO value) {
        this.cashTemplate = value;
    }

}
