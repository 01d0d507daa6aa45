package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Список акцизных марок.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AMCforDocType", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
public class AMCforDocType {

    @XmlElement(name = "amc", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
    protected List<String> amc;

    public List<String> getAmc() {
        if (amc == null) {
            amc = new ArrayList<>();
        }
        return amc;
    }
}
