package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Признак перехода права собственности в акте версии 4.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportActType", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
public class TransportActType {

    @XmlElement(name = "ChangeOwnership", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v4")
    protected WbChangeOwnershipType2 changeOwnership;

    public WbChangeOwnershipType2 getChangeOwnership() {
        return changeOwnership;
    }

    public void setChangeOwnership(WbChangeOwnershipType2 value) {
        this.changeOwnership = value;
    }
}
