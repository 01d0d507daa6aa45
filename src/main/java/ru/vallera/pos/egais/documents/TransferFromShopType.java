package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Возврат продукции из торгового зала на склад.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransferFromShopType", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
public class TransferFromShopType {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
    protected String identity;
    @XmlElement(name = "Header", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
    protected TransferFromShopType.Header header;
    @XmlElement(name = "Content", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
    protected TransferFromShopType.Content content;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public TransferFromShopType.Header getHeader() {
        return header;
    }

    public void setHeader(TransferFromShopType.Header value) {
        this.header = value;
    }

    public TransferFromShopType.Content getContent() {
        return content;
    }

    public void setContent(TransferFromShopType.Content value) {
        this.content = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
    public static class Header {

        @XmlElement(name = "TransferNumber", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
        protected String transferNumber;
        @XmlElement(name = "TransferDate", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
        protected XMLGregorianCalendar transferDate;
        @XmlElement(name = "Note", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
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
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
    public static class Content {

        @XmlElement(name = "Position", namespace = "http://fsrar.ru/WEGAIS/TransferFromShop")
        protected List<TransferFromShopPositionType> position;

        public List<TransferFromShopPositionType> getPosition() {
            if (position == null) {
                position = new ArrayList<>();
            }
            return position;
        }
    }
}
