package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Транспорт накладной версии 4 с признаком перехода права собственности.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportType4", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v4")
public class TransportType4 {

    @XmlElement(name = "ChangeOwnership", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v4")
    protected WbChangeOwnershipType changeOwnership;
    @XmlElement(name = "TRAN_TYPE", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v4")
    protected String trantype;
    @XmlElement(name = "TRANSPORT_TYPE", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v4")
    protected WbCTransportType transporttype;

    public WbChangeOwnershipType getChangeOwnership() {
        return changeOwnership;
    }

    public void setChangeOwnership(WbChangeOwnershipType value) {
        this.changeOwnership = value;
    }

    public String getTRANTYPE() {
        return trantype;
    }

    public void setTRANTYPE(String value) {
        this.trantype = value;
    }

    public WbCTransportType getTRANSPORTTYPE() {
        return transporttype;
    }

    public void setTRANSPORTTYPE(WbCTransportType value) {
        this.transporttype = value;
    }
}
