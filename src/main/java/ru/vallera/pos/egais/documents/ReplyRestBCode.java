package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Ответ на запрос марок, числящихся за справкой Б.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplyRestBCode", namespace = "http://fsrar.ru/WEGAIS/ReplyRestBCode")
public class ReplyRestBCode {

    @XmlElement(name = "RestsDate", namespace = "http://fsrar.ru/WEGAIS/ReplyRestBCode")
    protected XMLGregorianCalendar restsDate;
    @XmlElement(name = "Inform2RegId", namespace = "http://fsrar.ru/WEGAIS/ReplyRestBCode")
    protected String inform2RegId;
    @XmlElement(name = "MarkInfo", namespace = "http://fsrar.ru/WEGAIS/ReplyRestBCode")
    protected List<AMCforDocType> markInfo;

    public XMLGregorianCalendar getRestsDate() {
        return restsDate;
    }

    public void setRestsDate(XMLGregorianCalendar value) {
        this.restsDate = value;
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
