/*
 * Request body asking for a cash by its number within a session; the two values are sent in
 * propOrder sequence.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCash", propOrder = {
    "sessionId",
    "number"
})
public class GetCash {

    protected String sessionId;
    // number is an Integer wrapper, unlike the int number in CashVO, so a request can leave it
    // unset as null.
    protected Integer number;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer value) {
        this.number = value;
    }

}
