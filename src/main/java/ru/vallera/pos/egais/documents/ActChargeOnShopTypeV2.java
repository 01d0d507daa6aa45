package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Акт постановки на баланс торгового зала (регистр 2).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActChargeOnShopTypeV2", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
public class ActChargeOnShopTypeV2 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
    protected ActChargeOnShopTypeV2.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
    protected ActChargeOnShopTypeV2.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public ActChargeOnShopTypeV2.Header getHeader() {
        return header;
    }

    public void setHeader(ActChargeOnShopTypeV2.Header value) {
        this.header = value;
    }

    public ActChargeOnShopTypeV2.Content getContent() {
        return content;
    }

    public void setContent(ActChargeOnShopTypeV2.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
    public static class Header {

        @XmlElement(name = "Number", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
        protected String number;
        @XmlElement(name = "ActDate", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
        protected XMLGregorianCalendar actDate;
        @XmlElement(name = "TypeChargeOn", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
        protected TypeChargeOn typeChargeOn;
        @XmlElement(name = "ActWriteOff", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
        protected String actWriteOff;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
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

        public TypeChargeOn getTypeChargeOn() {
            return typeChargeOn;
        }

        public void setTypeChargeOn(TypeChargeOn value) {
            this.typeChargeOn = value;
        }

        public String getActWriteOff() {
            return actWriteOff;
        }

        public void setActWriteOff(String value) {
            this.actWriteOff = value;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String value) {
            this.note = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/ActChargeOnShop_v2")
        protected List<ActChargeOnShopPositionType> position;

        public List<ActChargeOnShopPositionType> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
