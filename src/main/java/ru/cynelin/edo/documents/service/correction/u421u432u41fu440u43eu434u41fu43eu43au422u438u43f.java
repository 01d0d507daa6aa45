package ru.cynelin.edo.documents.service.correction;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import ru.cynelin.edo.documents.u424u418u41eu422u438u43f;

/**
 * Сведения о продавце или покупателе (СвПродПокТип формата УКД)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "СвПродПокТип")
public class u421u432u41fu440u43eu434u41fu43eu43au422u438u43f {

    @XmlElement(name = "ИдСв")
    protected u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432 идСв;

    public u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432 getИдСв() {
        return идСв;
    }

    public void setИдСв(u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432 value) {
        this.идСв = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class u418u434u421u432 {

        @XmlElement(name = "СвИП")
        protected u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432.u421u432u418u41f свИП;

        @XmlElement(name = "СвЮЛУч")
        protected u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432.u421u432u42eu41bu423u447 свЮЛУч;

        @XmlElement(name = "СвИнНеУч")
        protected u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432.u421u432u418u43du41du435u423u447 свИнНеУч;

        public u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432.u421u432u418u41f getСвИП() {
            return свИП;
        }

        public void setСвИП(u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432.u421u432u418u41f value) {
            this.свИП = value;
        }

        public u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432.u421u432u42eu41bu423u447 getСвЮЛУч() {
            return свЮЛУч;
        }

        public void setСвЮЛУч(u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432.u421u432u42eu41bu423u447 value) {
            this.свЮЛУч = value;
        }

        public u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432.u421u432u418u43du41du435u423u447 getСвИнНеУч() {
            return свИнНеУч;
        }

        public void setСвИнНеУч(u421u432u41fu440u43eu434u41fu43eu43au422u438u43f.u418u434u421u432.u421u432u418u43du41du435u423u447 value) {
            this.свИнНеУч = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u421u432u418u41f {

            @XmlAttribute(name = "ИННФЛ")
            protected String иННФЛ;

            @XmlElement(name = "ФИО")
            protected u424u418u41eu422u438u43f фИО;

            public String getИННФЛ() {
                return иННФЛ;
            }

            public void setИННФЛ(String value) {
                this.иННФЛ = value;
            }

            public u424u418u41eu422u438u43f getФИО() {
                return фИО;
            }

            public void setФИО(u424u418u41eu422u438u43f value) {
                this.фИО = value;
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u421u432u42eu41bu423u447 {

            @XmlAttribute(name = "НаимОрг")
            protected String наимОрг;

            @XmlAttribute(name = "ИННЮЛ")
            protected String иННЮЛ;

            @XmlAttribute(name = "КПП")
            protected String кПП;

            public String getНаимОрг() {
                return наимОрг;
            }

            public void setНаимОрг(String value) {
                this.наимОрг = value;
            }

            public String getИННЮЛ() {
                return иННЮЛ;
            }

            public void setИННЮЛ(String value) {
                this.иННЮЛ = value;
            }

            public String getКПП() {
                return кПП;
            }

            public void setКПП(String value) {
                this.кПП = value;
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u421u432u418u43du41du435u423u447 {

            @XmlAttribute(name = "НаимОрг")
            protected String наимОрг;

            public String getНаимОрг() {
                return наимОрг;
            }

            public void setНаимОрг(String value) {
                this.наимОрг = value;
            }
        }
    }
}
