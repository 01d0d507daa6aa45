package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Акт снятия фиксации марок (регистр 3).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActUnFixBarCode", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
public class ActUnFixBarCode {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
    protected ActUnFixBarCode.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
    protected ActUnFixBarCode.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public ActUnFixBarCode.Header getHeader() {
        return header;
    }

    public void setHeader(ActUnFixBarCode.Header value) {
        this.header = value;
    }

    public ActUnFixBarCode.Content getContent() {
        return content;
    }

    public void setContent(ActUnFixBarCode.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
    public static class Header {

        @XmlElement(name = "Number", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
        protected String number;
        @XmlElement(name = "ActDate", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
        protected XMLGregorianCalendar actDate;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
        protected String note;

        public String getNumber() {
            return number;
        }

        public void setNumber(String value) {
            this.number = value;
        }

        public XMLGregorianCalendar getActDate() {
            return actDate;
        }

        public void setActDate(XMLGregorianCalendar value) {
            this.actDate = value;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String value) {
            this.note = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/ActUnFixBarCode")
        protected List<ActUnFixBarCodePositionType> position;

        public List<ActUnFixBarCodePositionType> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
