package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Конверт любого документа ЕГАИС: владелец (ФСРАР ИД отправителя) и тело документа.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Documents", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
@XmlRootElement(name = "Documents", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
public class Documents {

    @XmlAttribute(name = "Version")
    protected String version;
    @XmlElement(name = "Owner", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected SenderInfo owner;
    @XmlElement(name = "Document", namespace = "http://fsrar.ru/WEGAIS/WB_DOC_SINGLE_01")
    protected DocBody document;

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public SenderInfo getOwner() {
        return owner;
    }

    public void setOwner(SenderInfo value) {
        this.owner = value;
    }

    public DocBody getDocument() {
        return document;
    }

    public void setDocument(DocBody value) {
        this.document = value;
    }
}
