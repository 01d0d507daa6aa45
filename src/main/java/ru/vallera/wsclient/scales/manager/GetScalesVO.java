/*
 * JAXB request bean carrying one scales code string; unlike the other scales requests here, it has
 * no session identifier field.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getScalesVO", propOrder = {
    "scalesCode"
})
public class GetScalesVO {

    protected String scalesCode;

    public String getScalesCode() {
        return scalesCode;
    }

    public void setScalesCode(String value) {
        this.scalesCode = value;
    }

}
