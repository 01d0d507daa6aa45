package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Акт списания со склада (регистр 1).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActWriteOffTypeV4", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
public class ActWriteOffTypeV4 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    protected ActWriteOffTypeV4.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    protected ActWriteOffTypeV4.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public ActWriteOffTypeV4.Header getHeader() {
        return header;
    }

    public void setHeader(ActWriteOffTypeV4.Header value) {
        this.header = value;
    }

    public ActWriteOffTypeV4.Content getContent() {
        return content;
    }

    public void setContent(ActWriteOffTypeV4.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    public static class Header {

        @XmlElement(name = "ActNumber", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
        protected String actNumber;
        @XmlElement(name = "ActDate", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
        protected XMLGregorianCalendar actDate;
        @XmlElement(name = "TypeWriteOff", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
        protected TypeWriteOff typeWriteOff;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
        protected String note;

        public String getActNumber() {
            return actNumber;
        }

        public void setActNumber(String value) {
            this.actNumber = value;
        }

        public XMLGregorianCalendar getActDate() {
            return actDate;
        }

        public void setActDate(XMLGregorianCalendar value) {
            this.actDate = value;
        }

        public TypeWriteOff getTypeWriteOff() {
            return typeWriteOff;
        }

        public void setTypeWriteOff(TypeWriteOff value) {
            this.typeWriteOff = value;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String value) {
            this.note = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
        protected List<ActWriteOffPositionType4> position;

        public List<ActWriteOffPositionType4> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
