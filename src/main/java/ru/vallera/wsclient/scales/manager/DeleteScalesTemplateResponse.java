package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteScalesTemplateResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteScalesTemplateResponse", propOrder = {
    "_return"
})
public class DeleteScalesTemplateResponse {

    @XmlElement(name = "return")
    protected Long _return;

    public Long getReturn() {
        return _return;
    }

    public void setReturn(Long value) {
        this._return = value;
    }

}
