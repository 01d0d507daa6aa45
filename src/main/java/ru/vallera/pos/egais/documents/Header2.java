package ru.vallera.pos.egais.documents;

import java.math.BigInteger;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Заголовок чека.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Header2", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
public class Header2 {

    @XmlElement(name = "Date", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected XMLGregorianCalendar date;
    @XmlElement(name = "Kassa", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected String kassa;
    @XmlElement(name = "Shift", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected BigInteger shift;
    @XmlElement(name = "Number", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected BigInteger number;
    @XmlElement(name = "Type", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected TYPE2 type;

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    public String getKassa() {
        return kassa;
    }

    public void setKassa(String value) {
        this.kassa = value;
    }

    public BigInteger getShift() {
        return shift;
    }

    public void setShift(BigInteger value) {
        this.shift = value;
    }

    public BigInteger getNumber() {
        return number;
    }

    public void setNumber(BigInteger value) {
        this.number = value;
    }

    public TYPE2 getType() {
        return type;
    }

    public void setType(TYPE2 value) {
        this.type = value;
    }
}
