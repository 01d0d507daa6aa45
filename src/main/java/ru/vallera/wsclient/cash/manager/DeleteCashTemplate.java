/*
 * Request body for deleting a cash template by id within a session; it holds only the two values
 * and deletes nothing itself.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteCashTemplate", propOrder = {
    "sessionId",
    "cashTemplateId"
})
public class DeleteCashTemplate {

    protected String sessionId;
    // A null cashTemplateId is omitted from the XML rather than sent as zero.
    protected Long cashTemplateId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public Long getCashTemplateId() {
        return cashTemplateId;
    }

    public void setCashTemplateId(Long value) {
        this.cashTemplateId = value;
    }

}
