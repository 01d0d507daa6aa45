package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Подтверждение или отказ от акта расхождений.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfirmTicketType", namespace = "http://fsrar.ru/WEGAIS/ConfirmTicket")
public class ConfirmTicketType {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ConfirmTicket")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ConfirmTicket")
    protected ConfirmTicketType.Header header;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public ConfirmTicketType.Header getHeader() {
        return header;
    }

    public void setHeader(ConfirmTicketType.Header value) {
        this.header = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ConfirmTicket")
    public static class Header {

        @XmlElement(name = "IsConfirm", namespace = "http://fsrar.ru/WEGAIS/ConfirmTicket")
        protected ConclusionType2 isConfirm;
        @XmlElement(name = "TicketNumber", namespace = "http://fsrar.ru/WEGAIS/ConfirmTicket")
        protected String ticketNumber;
        @XmlElement(name = "TicketDate", namespace = "http://fsrar.ru/WEGAIS/ConfirmTicket")
        protected XMLGregorianCalendar ticketDate;
        @XmlElement(name = "WBRegId", namespace = "http://fsrar.ru/WEGAIS/ConfirmTicket")
        protected String wbRegId;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/ConfirmTicket")
        protected String note;

        public ConclusionType2 getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(ConclusionType2 value) {
            this.isConfirm = value;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String value) {
            this.ticketNumber = value;
        }

        public XMLGregorianCalendar getTicketDate() {
            return ticketDate;
        }

        public void setTicketDate(XMLGregorianCalendar value) {
            this.ticketDate = value;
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
