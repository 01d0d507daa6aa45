package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoDeleteCashResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoDeleteCashResponse", propOrder = {
    "_return"
})
public class UndoDeleteCashResponse {

    @XmlElement(name = "return")
    protected boolean _return;

    public boolean getReturn() {
        return _return;
    }

    public void setReturn(boolean value) {
        this._return = value;
    }

}
