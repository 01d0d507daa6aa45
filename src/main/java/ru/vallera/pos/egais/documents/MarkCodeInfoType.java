package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Список кодов марок (элементы ce:MarkCode).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarkCodeInfoType", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
public class MarkCodeInfoType {

    @XmlElement(name = "MarkCode", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
    protected List<String> markCode;

    public List<String> getMarkCode() {
        if (markCode == null) {
            markCode = new ArrayList<>();
        }
        return markCode;
    }
}
