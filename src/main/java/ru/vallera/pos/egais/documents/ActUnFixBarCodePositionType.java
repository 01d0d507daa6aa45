package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Позиция акта снятия фиксации марок.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActUnFixBarCodePositionType", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
public class ActUnFixBarCodePositionType {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
    protected String identity;
    @XmlElement(name = "Inform2RegId", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
    protected String inform2RegId;
    @XmlElement(name = "MarkInfo", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
    protected List<AMCforDocType> markInfo;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public String getInform2RegId() {
        return inform2RegId;
    }

    public void setInform2RegId(String value) {
        this.inform2RegId = value;
    }

    public List<AMCforDocType> getMarkInfo() {
        if (markInfo == null) {
            markInfo = new ArrayList<>();
        }
        return markInfo;
    }
}
