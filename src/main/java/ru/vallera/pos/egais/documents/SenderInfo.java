package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Отправитель документа.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SenderInfo", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
public class SenderInfo {

    @XmlElement(name = "FSRAR_ID", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected String fsrarid;

    public String getFSRARID() {
        return fsrarid;
    }

    public void setFSRARID(String value) {
        this.fsrarid = value;
    }
}
