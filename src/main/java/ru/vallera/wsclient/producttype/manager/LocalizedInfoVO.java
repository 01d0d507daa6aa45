/*
 * Same shape as LocaleInfo, with language and info as attributes, but mapped to its own XML type
 * LocalizedInfoVO, so the two are not interchangeable when binding.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalizedInfoVO", namespace = "http://www.vallera.ru/setretailx/producttype/register/xml/datatypes")
public class LocalizedInfoVO {

    /**
     * Neither attribute is marked required, so both fields may be null after unmarshalling.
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
