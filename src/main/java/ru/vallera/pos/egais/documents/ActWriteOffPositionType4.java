package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import java.math.BigInteger;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Позиция акта списания: количество в штуках или объём в миллилитрах.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActWriteOffPositionType4", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
public class ActWriteOffPositionType4 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    protected String identity;
    @XmlElement(name = "writeoffvolume", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    protected ActWriteOffPositionType4.Writeoffvolume writeoffvolume;
    @XmlElement(name = "SumSale", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    protected BigDecimal sumSale;
    @XmlElement(name = "InformF1F2", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    protected InformF1F23 informF1F2;
    @XmlElement(name = "MarkCodeInfo", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    protected AMCforDocType markCodeInfo;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public ActWriteOffPositionType4.Writeoffvolume getWriteoffvolume() {
        return writeoffvolume;
    }

    public void setWriteoffvolume(ActWriteOffPositionType4.Writeoffvolume value) {
        this.writeoffvolume = value;
    }

    public BigDecimal getSumSale() {
        return sumSale;
    }

    public void setSumSale(BigDecimal value) {
        this.sumSale = value;
    }

    public InformF1F23 getInformF1F2() {
        return informF1F2;
    }

    public void setInformF1F2(InformF1F23 value) {
        this.informF1F2 = value;
    }

    public AMCforDocType getMarkCodeInfo() {
        return markCodeInfo;
    }

    public void setMarkCodeInfo(AMCforDocType value) {
        this.markCodeInfo = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    public static class Writeoffvolume {

        @XmlElement(name = "Quantity", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
        protected BigDecimal quantity;
        @XmlElement(name = "volume", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
        protected BigInteger volume;

        public BigDecimal getQuantity() {
            return quantity;
        }

        public void setQuantity(BigDecimal value) {
            this.quantity = value;
        }

        public BigInteger getVolume() {
            return volume;
        }

        public void setVolume(BigInteger value) {
            this.volume = value;
        }
    }
}
