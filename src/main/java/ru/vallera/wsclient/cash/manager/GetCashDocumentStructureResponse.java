/*
 * Carries the single CashDocumentVO returned for a document structure request, under an element
 * named return.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCashDocumentStructureResponse", propOrder = {
    "_return"
})
public class GetCashDocumentStructureResponse {

    @XmlElement(name = "return")
    protected CashDocumentVO _return;

    // Returns null when the reply holds no return element, so check for null before use.
    public CashDocumentVO getReturn() {
        return _return;
    }

    public void setReturn(CashDocumentVO value) {
        this._return = value;
    }

}
