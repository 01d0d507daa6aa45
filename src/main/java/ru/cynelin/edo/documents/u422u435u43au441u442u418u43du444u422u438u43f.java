package ru.cynelin.edo.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Текстовая информация: идентификатор и значение (ТекстИнфТип форматов ФНС)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ТекстИнфТип")
public class u422u435u43au441u442u418u43du444u422u438u43f {

    @XmlAttribute(name = "Идентиф")
    protected String идентиф;

    @XmlAttribute(name = "Значен")
    protected String значен;

    public String getИдентиф() {
        return идентиф;
    }

    public void setИдентиф(String value) {
        this.идентиф = value;
    }

    public String getЗначен() {
        return значен;
    }

    public void setЗначен(String value) {
        this.значен = value;
    }
}
