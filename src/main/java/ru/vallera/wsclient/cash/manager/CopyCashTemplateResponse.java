/*
 * Carries the CashTemplateVO returned by a copy call, in an element named return.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyCashTemplateResponse", propOrder = {
    "_return"
})
public class CopyCashTemplateResponse {

    // The underscore avoids the Java keyword; the value is null if the reply has no return
    // element.
    @XmlElement(name = "return")
    protected CashTemplateVO _return;

    public CashTemplateVO getReturn() {
        return _return;
    }

    public void setReturn(CashTemplateVO value) {
        this._return = value;
    }

}
