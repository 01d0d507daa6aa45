package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Квитанция о регистрации накладной (справки Б, старый формат).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WayBillInformBRegType", namespace = "http://fsrar.ru/WEGAIS/TTNInformBReg")
public class WayBillInformBRegType {

    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/TTNInformBReg")
    protected WayBillInformBRegType.Header header;

    public WayBillInformBRegType.Header getHeader() {
        return header;
    }

    public void setHeader(WayBillInformBRegType.Header value) {
        this.header = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/TTNInformBReg")
    public static class Header {

        @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/TTNInformBReg")
        protected String identity;
        @XmlElement(name = "WBRegId", namespace = "http://fsrar.ru/WEGAIS/TTNInformBReg")
        protected String wbRegId;
        @XmlElement(name = "WBNUMBER", namespace = "http://fsrar.ru/WEGAIS/TTNInformBReg")
        protected String wbnumber;
        @XmlElement(name = "WBDate", namespace = "http://fsrar.ru/WEGAIS/TTNInformBReg")
        protected XMLGregorianCalendar wbDate;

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
    }
}
