package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Запрос справки А или Б по её номеру.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryFormF1F2", namespace = "http://fsrar.ru/WEGAIS/QueryFormF1F2")
public class QueryFormF1F2 {

    @XmlElement(name = "FormRegId", namespace = "http://fsrar.ru/WEGAIS/QueryFormF1F2")
    protected String formRegId;

    public String getFormRegId() {
        return formRegId;
    }

    public void setFormRegId(String value) {
        this.formRegId = value;
    }
}
