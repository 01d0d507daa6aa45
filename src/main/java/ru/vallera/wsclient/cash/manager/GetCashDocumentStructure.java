/*
 * Request body asking for a cash document's structure by document name, together with a session id
 * and a locale, in the order sessionId, locale, documentName.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCashDocumentStructure", propOrder = {
    "sessionId",
    "locale",
    "documentName"
})
public class GetCashDocumentStructure {

    protected String sessionId;
    protected String locale;
    // documentName is plain text; nothing here limits it to known names, and a null value leaves
    // the element out.
    protected String documentName;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String value) {
        this.locale = value;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String value) {
        this.documentName = value;
    }

}
