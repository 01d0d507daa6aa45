package ru.cynelin.edo.documents.contacts.card;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Описание карточки документа (card.xml): дата
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Description")
public class Description {

    @XmlAttribute(name = "Date")
    protected String date;

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }
}
