package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Данные справки А для постановки на баланс.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InformF1RegType", namespace = "http://fsrar.ru/WEGAIS/ActInventoryInformF2Reg")
public class InformF1RegType {

    @XmlElement(name = "Quantity", namespace = "http://fsrar.ru/WEGAIS/ActInventoryInformF2Reg")
    protected BigDecimal quantity;
    @XmlElement(name = "BottlingDate", namespace = "http://fsrar.ru/WEGAIS/ActInventoryInformF2Reg")
    protected XMLGregorianCalendar bottlingDate;
    @XmlElement(name = "TTNNumber", namespace = "http://fsrar.ru/WEGAIS/ActInventoryInformF2Reg")
    protected String ttnNumber;
    @XmlElement(name = "TTNDate", namespace = "http://fsrar.ru/WEGAIS/ActInventoryInformF2Reg")
    protected XMLGregorianCalendar ttnDate;
    @XmlElement(name = "EGAISFixNumber", namespace = "http://fsrar.ru/WEGAIS/ActInventoryInformF2Reg")
    protected String egaisFixNumber;
    @XmlElement(name = "EGAISFixDate", namespace = "http://fsrar.ru/WEGAIS/ActInventoryInformF2Reg")
    protected XMLGregorianCalendar egaisFixDate;

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal value) {
        this.quantity = value;
    }

    public XMLGregorianCalendar getBottlingDate() {
        return bottlingDate;
    }

    public void setBottlingDate(XMLGregorianCalendar value) {
        this.bottlingDate = value;
    }

    public String getTTNNumber() {
        return ttnNumber;
    }

    public void setTTNNumber(String value) {
        this.ttnNumber = value;
    }

    public XMLGregorianCalendar getTTNDate() {
        return ttnDate;
    }

    public void setTTNDate(XMLGregorianCalendar value) {
        this.ttnDate = value;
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
}
