package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Акт списания из торгового зала (регистр 2).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActWriteOffShopTypeV2", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
public class ActWriteOffShopTypeV2 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    protected ActWriteOffShopTypeV2.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    protected ActWriteOffShopTypeV2.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public ActWriteOffShopTypeV2.Header getHeader() {
        return header;
    }

    public void setHeader(ActWriteOffShopTypeV2.Header value) {
        this.header = value;
    }

    public ActWriteOffShopTypeV2.Content getContent() {
        return content;
    }

    public void setContent(ActWriteOffShopTypeV2.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    public static class Header {

        @XmlElement(name = "ActNumber", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
        protected String actNumber;
        @XmlElement(name = "ActDate", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
        protected XMLGregorianCalendar actDate;
        @XmlElement(name = "TypeWriteOff", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
        protected TypeWriteOff typeWriteOff;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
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
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
        protected List<ActWriteOffShopPositionType> position;

        public List<ActWriteOffShopPositionType> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
