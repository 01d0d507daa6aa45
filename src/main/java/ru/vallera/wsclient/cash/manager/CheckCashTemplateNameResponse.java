/*
 * Carries the Boolean result of a template-name check, bound to an XML element named return.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkCashTemplateNameResponse", propOrder = {
    "_return"
})
public class CheckCashTemplateNameResponse {

    // The field is named _return because return is a Java keyword; the annotation restores the
    // element name.
    @XmlElement(name = "return")
    protected Boolean _return;

    // Returns the wrapper, which is null when the reply has no return element; unboxing that null
    // directly throws NullPointerException.
    public Boolean isReturn() {
        return _return;
    }

    public void setReturn(Boolean value) {
        this._return = value;
    }

}
