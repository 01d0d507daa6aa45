package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Перемещение продукции со склада в торговый зал.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransferToShopType", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
public class TransferToShopType {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
    protected TransferToShopType.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
    protected TransferToShopType.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public TransferToShopType.Header getHeader() {
        return header;
    }

    public void setHeader(TransferToShopType.Header value) {
        this.header = value;
    }

    public TransferToShopType.Content getContent() {
        return content;
    }

    public void setContent(TransferToShopType.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
    public static class Header {

        @XmlElement(name = "TransferNumber", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
        protected String transferNumber;
        @XmlElement(name = "TransferDate", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
        protected XMLGregorianCalendar transferDate;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
        protected String note;

        public String getTransferNumber() {
            return transferNumber;
        }

        public void setTransferNumber(String value) {
            this.transferNumber = value;
        }

        public XMLGregorianCalendar getTransferDate() {
            return transferDate;
        }

        public void setTransferDate(XMLGregorianCalendar value) {
            this.transferDate = value;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String value) {
            this.note = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/TransferToShop")
        protected List<TransferToShopPositionType> position;

        public List<TransferToShopPositionType> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
