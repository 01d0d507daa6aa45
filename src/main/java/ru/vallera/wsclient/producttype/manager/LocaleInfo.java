/*
 * Pairs a language string with info text, both as XML attributes in the datatypes namespace;
 * either is null when its attribute is absent.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocaleInfo", namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes")
public class LocaleInfo {

    /**
     * Kept as a free-form string; nothing here checks it against a language-code format.
     */
    @XmlAttribute
    protected String language;
    @XmlAttribute
    protected String info;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String value) {
        this.info = value;
    }

}
