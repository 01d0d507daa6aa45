package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Параметр запроса: имя и значение.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Parameter", namespace = "http://fsrar.ru/WEGAIS/QueryParameters")
public class Parameter {

    @XmlElement(name = "Name", namespace = "http://fsrar.ru/WEGAIS/QueryParameters")
    protected String name;
    @XmlElement(name = "Value", namespace = "http://fsrar.ru/WEGAIS/QueryParameters")
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
