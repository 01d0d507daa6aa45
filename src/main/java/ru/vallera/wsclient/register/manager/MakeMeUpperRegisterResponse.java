package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for makeMeUpperRegisterResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "makeMeUpperRegisterResponse", propOrder = {
    "_return"
})
public class MakeMeUpperRegisterResponse {

    @XmlElement(name = "return")
    protected boolean _return;

    public boolean getReturn() {
        return _return;
    }

    public void setReturn(boolean value) {
        this._return = value;
    }

}
