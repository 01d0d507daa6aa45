package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Справка Б позиции накладной версии 2.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InformF2Type", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
public class InformF2Type {

    @XmlElement(name = "InformF2Item", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected InformF2TypeItem informF2Item;

    public InformF2TypeItem getInformF2Item() {
        return informF2Item;
    }

    public void setInformF2Item(InformF2TypeItem value) {
        this.informF2Item = value;
    }
}
