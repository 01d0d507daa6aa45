package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Акт приёма (расхождений) к накладной версии 4.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WayBillActTypeV4", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
public class WayBillActTypeV4 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
    protected WayBillActTypeV4.Header header;
    @XmlElement(name = "Transport", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
    protected TransportActType transport;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
    protected WayBillActTypeV4.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public WayBillActTypeV4.Header getHeader() {
        return header;
    }

    public void setHeader(WayBillActTypeV4.Header value) {
        this.header = value;
    }

    public TransportActType getTransport() {
        return transport;
    }

    public void setTransport(TransportActType value) {
        this.transport = value;
    }

    public WayBillActTypeV4.Content getContent() {
        return content;
    }

    public void setContent(WayBillActTypeV4.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
    public static class Header {

        @XmlElement(name = "IsAccept", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
        protected AcceptType4 isAccept;
        @XmlElement(name = "ACTNUMBER", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
        protected String actnumber;
        @XmlElement(name = "ActDate", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
        protected XMLGregorianCalendar actDate;
        @XmlElement(name = "WBRegId", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
        protected String wbRegId;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
        protected String note;

        public AcceptType4 getIsAccept() {
            return isAccept;
        }

        public void setIsAccept(AcceptType4 value) {
            this.isAccept = value;
        }

        public String getACTNUMBER() {
            return actnumber;
        }

        public void setACTNUMBER(String value) {
            this.actnumber = value;
        }

        public XMLGregorianCalendar getActDate() {
            return actDate;
        }

        public void setActDate(XMLGregorianCalendar value) {
            this.actDate = value;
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

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
        protected List<PositionType16> position;

        public List<PositionType16> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
