package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Ответ на запрос справки А (форма 1).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplyForm1", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
public class ReplyForm1 {

    @XmlElement(name = "InformF1RegId", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected String informF1RegId;
    @XmlElement(name = "OriginalDocNumber", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected String originalDocNumber;
    @XmlElement(name = "OriginalDocDate", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected XMLGregorianCalendar originalDocDate;
    @XmlElement(name = "BottlingDate", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected XMLGregorianCalendar bottlingDate;
    @XmlElement(name = "Quantity", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected BigDecimal quantity;
    @XmlElement(name = "EGAISFixNumber", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected String egaisFixNumber;
    @XmlElement(name = "EGAISFixDate", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected XMLGregorianCalendar egaisFixDate;
    @XmlElement(name = "Shipper", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected OrgInfoReplyV2 shipper;
    @XmlElement(name = "Consignee", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected OrgInfoReplyV2 consignee;
    @XmlElement(name = "Product", namespace = "http://fsrar.ru/WEGAIS/ReplyForm1")
    protected ProductInfoReplyV2 product;

    public String getInformF1RegId() {
        return informF1RegId;
    }

    public void setInformF1RegId(String value) {
        this.informF1RegId = value;
    }

    public String getOriginalDocNumber() {
        return originalDocNumber;
    }

    public void setOriginalDocNumber(String value) {
        this.originalDocNumber = value;
    }

    public XMLGregorianCalendar getOriginalDocDate() {
        return originalDocDate;
    }

    public void setOriginalDocDate(XMLGregorianCalendar value) {
        this.originalDocDate = value;
    }

    public XMLGregorianCalendar getBottlingDate() {
        return bottlingDate;
    }

    public void setBottlingDate(XMLGregorianCalendar value) {
        this.bottlingDate = value;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal value) {
        this.quantity = value;
    }

    public String getEGAISFixNumber() {
        return egaisFixNumber;
    }

    public void setEGAISFixNumber(String value) {
        this.egaisFixNumber = value;
    }

    public XMLGregorianCalendar getEGAISFixDate() {
        return egaisFixDate;
    }

    public void setEGAISFixDate(XMLGregorianCalendar value) {
        this.egaisFixDate = value;
    }

    public OrgInfoReplyV2 getShipper() {
        return shipper;
    }

    public void setShipper(OrgInfoReplyV2 value) {
        this.shipper = value;
    }

    public OrgInfoReplyV2 getConsignee() {
        return consignee;
    }

    public void setConsignee(OrgInfoReplyV2 value) {
        this.consignee = value;
    }

    public ProductInfoReplyV2 getProduct() {
        return product;
    }

    public void setProduct(ProductInfoReplyV2 value) {
        this.product = value;
    }
}
