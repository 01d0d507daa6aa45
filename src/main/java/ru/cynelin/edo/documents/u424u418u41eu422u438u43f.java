package ru.cynelin.edo.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Фамилия, имя, отчество физического лица (ФИОТип форматов ФНС)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ФИОТип")
public class u424u418u41eu422u438u43f {

    @XmlAttribute(name = "Фамилия")
    protected String фамилия;

    @XmlAttribute(name = "Имя")
    protected String имя;

    @XmlAttribute(name = "Отчество")
    protected String отчество;

    public String getФамилия() {
        return фамилия;
    }

    public void setФамилия(String value) {
        this.фамилия = value;
    }

    public String getИмя() {
        return имя;
    }

    public void setИмя(String value) {
        this.имя = value;
    }

    public String getОтчество() {
        return отчество;
    }

    public void setОтчество(String value) {
        this.отчество = value;
    }
}
