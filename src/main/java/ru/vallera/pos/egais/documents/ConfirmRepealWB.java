package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Ответ на запрос распроведения накладной.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfirmRepealWB", namespace = "http://fsrar.ru/WEGAIS/ConfirmRepealWB")
public class ConfirmRepealWB {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ConfirmRepealWB")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ConfirmRepealWB")
    protected ConfirmRepealWB.Header header;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public ConfirmRepealWB.Header getHeader() {
        return header;
    }

    public void setHeader(ConfirmRepealWB.Header value) {
        this.header = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ConfirmRepealWB")
    public static class Header {

        @XmlElement(name = "IsConfirm", namespace = "http://fsrar.ru/WEGAIS/ConfirmRepealWB")
        protected ConclusionType2 isConfirm;
        @XmlElement(name = "ConfirmNumber", namespace = "http://fsrar.ru/WEGAIS/ConfirmRepealWB")
        protected String confirmNumber;
        @XmlElement(name = "ConfirmDate", namespace = "http://fsrar.ru/WEGAIS/ConfirmRepealWB")
        protected XMLGregorianCalendar confirmDate;
        @XmlElement(name = "WBRegId", namespace = "http://fsrar.ru/WEGAIS/ConfirmRepealWB")
        protected String wbRegId;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/ConfirmRepealWB")
        protected String note;

        public ConclusionType2 getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(ConclusionType2 value) {
            this.isConfirm = value;
        }

        public String getConfirmNumber() {
            return confirmNumber;
        }

        public void setConfirmNumber(String value) {
            this.confirmNumber = value;
        }

        public XMLGregorianCalendar getConfirmDate() {
            return confirmDate;
        }

        public void setConfirmDate(XMLGregorianCalendar value) {
            this.confirmDate = value;
        }

        public String getWBRegId() {
            return wbRegId;
        }

        public void setWBRegId(String value) {
            this.wbRegId = value;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String value) {
            this.note = value;
        }
    }
}
