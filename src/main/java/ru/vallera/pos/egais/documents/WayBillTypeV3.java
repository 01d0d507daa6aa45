package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Товарно-транспортная накладная версии 3.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WayBillTypeV3", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
public class WayBillTypeV3 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
    protected WayBillTypeV3.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
    protected WayBillTypeV3.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public WayBillTypeV3.Header getHeader() {
        return header;
    }

    public void setHeader(WayBillTypeV3.Header value) {
        this.header = value;
    }

    public WayBillTypeV3.Content getContent() {
        return content;
    }

    public void setContent(WayBillTypeV3.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
    public static class Header {

        @XmlElement(name = "NUMBER", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
        protected String number;
        @XmlElement(name = "Date", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
        protected XMLGregorianCalendar date;
        @XmlElement(name = "ShippingDate", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
        protected XMLGregorianCalendar shippingDate;
        @XmlElement(name = "Type", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
        protected WbType3 type;
        @XmlElement(name = "Shipper", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
        protected OrgInfoRusV2 shipper;
        @XmlElement(name = "Consignee", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
        protected OrgInfoV2 consignee;
        @XmlElement(name = "Transport", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
        protected TransportType3 transport;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
        protected String note;

        public String getNUMBER() {
            return number;
        }

        public void setNUMBER(String value) {
            this.number = value;
        }

        public XMLGregorianCalendar getDate() {
            return date;
        }

        public void setDate(XMLGregorianCalendar value) {
            this.date = value;
        }

        public XMLGregorianCalendar getShippingDate() {
            return shippingDate;
        }

        public void setShippingDate(XMLGregorianCalendar value) {
            this.shippingDate = value;
        }

        public WbType3 getType() {
            return type;
        }

        public void setType(WbType3 value) {
            this.type = value;
        }

        public OrgInfoRusV2 getShipper() {
            return shipper;
        }

        public void setShipper(OrgInfoRusV2 value) {
            this.shipper = value;
        }

        public OrgInfoV2 getConsignee() {
            return consignee;
        }

        public void setConsignee(OrgInfoV2 value) {
            this.consignee = value;
        }

        public TransportType3 getTransport() {
            return transport;
        }

        public void setTransport(TransportType3 value) {
            this.transport = value;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String value) {
            this.note = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
        protected List<PositionType7> position;

        public List<PositionType7> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
