package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Квитанция о регистрации накладной (справки Б, форма 2).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WayBillInformF2RegType", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
public class WayBillInformF2RegType {

    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
    protected WayBillInformF2RegType.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
    protected WayBillInformF2RegType.Content content;

    public WayBillInformF2RegType.Header getHeader() {
        return header;
    }

    public void setHeader(WayBillInformF2RegType.Header value) {
        this.header = value;
    }

    public WayBillInformF2RegType.Content getContent() {
        return content;
    }

    public void setContent(WayBillInformF2RegType.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
    public static class Header {

        @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
        protected String identity;
        @XmlElement(name = "WBRegId", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
        protected String wbRegId;
        @XmlElement(name = "EGAISFixNumber", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
        protected String fixNumber;
        @XmlElement(name = "EGAISFixDate", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
        protected XMLGregorianCalendar fixDate;
        @XmlElement(name = "WBNUMBER", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
        protected String wbnumber;
        @XmlElement(name = "WBDate", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
        protected XMLGregorianCalendar wbDate;
        @XmlElement(name = "Shipper", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
        protected OrgInfoRusV2 shipper;
        @XmlElement(name = "Consignee", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
        protected OrgInfoV2 consignee;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String value) {
            this.identity = value;
        }

        public String getWBRegId() {
            return wbRegId;
        }

        public void setWBRegId(String value) {
            this.wbRegId = value;
        }

        public String getFixNumber() {
            return fixNumber;
        }

        public void setFixNumber(String value) {
            this.fixNumber = value;
        }

        public XMLGregorianCalendar getFixDate() {
            return fixDate;
        }

        public void setFixDate(XMLGregorianCalendar value) {
            this.fixDate = value;
        }

        public String getWBNUMBER() {
            return wbnumber;
        }

        public void setWBNUMBER(String value) {
            this.wbnumber = value;
        }

        public XMLGregorianCalendar getWBDate() {
            return wbDate;
        }

        public void setWBDate(XMLGregorianCalendar value) {
            this.wbDate = value;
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
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
        protected List<InformF2PositionType> position;

        public List<InformF2PositionType> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
