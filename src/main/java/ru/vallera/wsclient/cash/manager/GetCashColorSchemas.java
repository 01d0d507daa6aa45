/*
 * Request body for listing color schemas: a session id, a cash template id and a locale string,
 * sent in that order.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCashColorSchemas", propOrder = {
    "sessionId",
    "cashTemplateId",
    "locale"
})
public class GetCashColorSchemas {

    protected String sessionId;
    // cashTemplateId may be null, in which case its element is omitted from the request.
    protected Long cashTemplateId;
    // locale is a free String passed through unchanged; no format is enforced here.
    protected String locale;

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

    public String getLocale() {
        return locale;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

}
