package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Акт приёма (расхождений) к накладной версии 2.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WayBillActTypeV2", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
public class WayBillActTypeV2 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
    protected WayBillActTypeV2.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
    protected WayBillActTypeV2.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public WayBillActTypeV2.Header getHeader() {
        return header;
    }

    public void setHeader(WayBillActTypeV2.Header value) {
        this.header = value;
    }

    public WayBillActTypeV2.Content getContent() {
        return content;
    }

    public void setContent(WayBillActTypeV2.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
    public static class Header {

        @XmlElement(name = "IsAccept", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
        protected AcceptType2 isAccept;
        @XmlElement(name = "ACTNUMBER", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
        protected String actnumber;
        @XmlElement(name = "ActDate", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
        protected XMLGregorianCalendar actDate;
        @XmlElement(name = "WBRegId", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
        protected String wbRegId;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
        protected String note;

        public AcceptType2 getIsAccept() {
            return isAccept;
        }

        public void setIsAccept(AcceptType2 value) {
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
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
        protected List<PositionType6> position;

        public List<PositionType6> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
