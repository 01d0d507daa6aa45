package ru.cynelin.edo.documents.contacts.contacts;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Список контактов (контрагентов) абонента ЭДО и состояние приглашения каждого
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Contacts")
public class Contacts {

    @XmlElement(name = "Contact")
    protected List<Contacts.Contact> contact;

    public List<Contacts.Contact> getContact() {
        if (contact == null) {
            contact = new ArrayList<>();
        }
        return contact;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Contact {

        @XmlAttribute(name = "EDXClientId")
        protected String eDXClientId;

        @XmlAttribute(name = "Name")
        protected String name;

        @XmlAttribute(name = "Inn")
        protected String inn;

        @XmlAttribute(name = "Kpp")
        protected String kpp;

        @XmlAttribute(name = "Email")
        protected String email;

        @XmlAttribute(name = "Comment")
        protected String comment;

        @XmlElement(name = "State")
        protected Contacts.Contact.State state;

        public String getEDXClientId() {
            return eDXClientId;
        }

        public void setEDXClientId(String value) {
            this.eDXClientId = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getInn() {
            return inn;
        }

        public void setInn(String value) {
            this.inn = value;
        }

        public String getKpp() {
            return kpp;
        }

        public void setKpp(String value) {
            this.kpp = value;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String value) {
            this.email = value;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String value) {
            this.comment = value;
        }

        public Contacts.Contact.State getState() {
            return state;
        }

        public void setState(Contacts.Contact.State value) {
            this.state = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class State {

            @XmlValue
            protected String value;

            @XmlAttribute(name = "Code")
            protected String code;

            @XmlAttribute(name = "ErrorCode")
            protected String errorCode;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String value) {
                this.code = value;
            }

            public String getErrorCode() {
                return errorCode;
            }

            public void setErrorCode(String value) {
                this.errorCode = value;
            }
        }
    }
}
