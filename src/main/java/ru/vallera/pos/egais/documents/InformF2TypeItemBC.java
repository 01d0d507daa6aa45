package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Справка Б с марками по упаковкам.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InformF2TypeItemBC", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
public class InformF2TypeItemBC {

    @XmlElement(name = "F2RegId", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
    protected String f2RegId;
    @XmlElement(name = "MarkInfo", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
    protected MarkInfoTypeBC markInfo;

    public String getF2RegId() {
        return f2RegId;
    }

    public void setF2RegId(String value) {
        this.f2RegId = value;
    }

    public MarkInfoTypeBC getMarkInfo() {
        return markInfo;
    }

    public void setMarkInfo(MarkInfoTypeBC value) {
        this.markInfo = value;
    }
}
