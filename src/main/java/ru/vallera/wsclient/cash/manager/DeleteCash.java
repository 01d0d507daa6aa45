/*
 * Request body naming a session and the id of the cash to delete, written as sessionId then
 * cashId.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteCash", propOrder = {
    "sessionId",
    "cashId"
})
public class DeleteCash {

    protected String sessionId;
    // cashId is a Long wrapper, so when it is left null its element is left out rather than sent
    // as 0.
    protected Long cashId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public Long getCashId() {
        return cashId;
    }

    public void setCashId(Long value) {
        this.cashId = value;
    }

}
