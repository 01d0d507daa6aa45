package ru.cynelin.edo.documents.contacts.card;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Участник документооборота в карточке документа (card.xml): абонент или организация
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Participant")
public class Participant {

    @XmlElement(name = "Abonent")
    protected Participant.Abonent abonent;

    @XmlElement(name = "Organization")
    protected Participant.Organization organization;

    public Participant.Abonent getAbonent() {
        return abonent;
    }

    public void setAbonent(Participant.Abonent value) {
        this.abonent = value;
    }

    public Participant.Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Participant.Organization value) {
        this.organization = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Abonent {

        @XmlAttribute(name = "Id")
        protected String id;

        public String getId() {
            return id;
        }

        public void setId(String value) {
            this.id = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Organization {

        @XmlAttribute(name = "Name")
        protected String name;

        @XmlAttribute(name = "Type")
        protected String type;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String value) {
            this.type = value;
        }
    }
}
