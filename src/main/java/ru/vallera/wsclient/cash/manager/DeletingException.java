/*
 * Bean for the fault detail of a failed deletion, holding a message and a reason;
 * DeletingException_Exception carries it as a checked exception.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Despite its name, this class extends nothing and cannot be thrown; it only maps the two XML
 * elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeletingException", propOrder = {
    "message",
    "reason"
})
public class DeletingException {

    protected String message;
    protected String reason;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        this.reason = value;
    }

}
