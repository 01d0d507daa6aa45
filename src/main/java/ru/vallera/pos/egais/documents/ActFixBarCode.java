package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Акт фиксации марок за справками Б (регистр 3).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActFixBarCode", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
public class ActFixBarCode {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
    protected ActFixBarCode.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
    protected ActFixBarCode.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public ActFixBarCode.Header getHeader() {
        return header;
    }

    public void setHeader(ActFixBarCode.Header value) {
        this.header = value;
    }

    public ActFixBarCode.Content getContent() {
        return content;
    }

    public void setContent(ActFixBarCode.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
    public static class Header {

        @XmlElement(name = "Number", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
        protected String number;
        @XmlElement(name = "ActDate", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
        protected XMLGregorianCalendar actDate;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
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
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/ActFixBarCode")
        protected List<ActFixBarCodePositionType> position;

        public List<ActFixBarCodePositionType> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
