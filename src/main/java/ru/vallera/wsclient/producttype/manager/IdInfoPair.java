/*
 * Describes an entry by id, info text and an enabled flag. All three are mapped as XML attributes
 * in the datatypes namespace rather than the package default.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdInfoPair", namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes")
public class IdInfoPair {

    @XmlAttribute
    protected String id;
    @XmlAttribute
    protected String info;
    /**
     * Boxed Boolean, so a missing attribute reads as null rather than false.
     */
    @XmlAttribute
    protected Boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String value) {
        this.info = value;
    }

    /**
     * Returns the stored value as is, null when the attribute was missing, so callers who unbox it
     * must check for null first.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

}
