package ru.vallera.pos.egais.documents;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Марки по упаковкам.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarkInfoTypeBC", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
public class MarkInfoTypeBC {

    @XmlElement(name = "boxpos", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
    protected List<BoxamcType> boxpos;

    public List<BoxamcType> getBoxpos() {
        if (boxpos == null) {
            boxpos = new ArrayList<>();
        }
        return boxpos;
    }
}
