package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import java.math.BigInteger;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Продажа в розлив: объём из вскрытой бутылки.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Catering", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
public class Catering {

    @XmlElement(name = "Barcode", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected String barcode;
    @XmlElement(name = "EAN", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected String ean;
    @XmlElement(name = "Price", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected BigDecimal price;
    @XmlElement(name = "Volume", namespace = "http://fsrar.ru/WEGAIS/ChequeV4")
    protected BigInteger volume;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String value) {
        this.barcode = value;
    }

    public String getEAN() {
        return ean;
    }

    public void setEAN(String value) {
        this.ean = value;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal value) {
        this.price = value;
    }

    public BigInteger getVolume() {
        return volume;
    }

    public void setVolume(BigInteger value) {
        this.volume = value;
    }
}
