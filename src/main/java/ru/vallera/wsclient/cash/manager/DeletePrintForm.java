/*
 * Request body carrying a session id and the id of a print form to delete; no validation happens
 * in this class.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deletePrintForm", propOrder = {
    "sessionId",
    "printFormId"
})
public class DeletePrintForm {

    protected String sessionId;
    // printFormId is a Long; leaving it null drops the element from the request.
    protected Long printFormId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public Long getPrintFormId() {
        return printFormId;
    }

    public void setPrintFormId(Long value) {
        this.printFormId = value;
    }

}
