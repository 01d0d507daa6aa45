package ru.cynelin.edo.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Сведения об участнике: продавце, покупателе (УчастникТип формата УПД)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "УчастникТип")
public class u423u447u430u441u442u43du438u43au422u438u43f {

    @XmlElement(name = "ИдСв")
    protected u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432 идСв;

    public u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432 getИдСв() {
        return идСв;
    }

    public void setИдСв(u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432 value) {
        this.идСв = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class u418u434u421u432 {

        @XmlElement(name = "СвИП")
        protected u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u418u41f свИП;

        @XmlElement(name = "СвЮЛУч")
        protected u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u42eu41bu423u447 свЮЛУч;

        @XmlElement(name = "СвИнНеУч")
        protected u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u418u43du41du435u423u447 свИнНеУч;

        @XmlElement(name = "СвФЛУчастФХЖ")
        protected u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u424u41bu423u447u430u441u442u424u425u416 свФЛУчастФХЖ;

        public u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u418u41f getСвИП() {
            return свИП;
        }

        public void setСвИП(u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u418u41f value) {
            this.свИП = value;
        }

        public u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u42eu41bu423u447 getСвЮЛУч() {
            return свЮЛУч;
        }

        public void setСвЮЛУч(u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u42eu41bu423u447 value) {
            this.свЮЛУч = value;
        }

        public u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u418u43du41du435u423u447 getСвИнНеУч() {
            return свИнНеУч;
        }

        public void setСвИнНеУч(u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u418u43du41du435u423u447 value) {
            this.свИнНеУч = value;
        }

        public u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u424u41bu423u447u430u441u442u424u425u416 getСвФЛУчастФХЖ() {
            return свФЛУчастФХЖ;
        }

        public void setСвФЛУчастФХЖ(u423u447u430u441u442u43du438u43au422u438u43f.u418u434u421u432.u421u432u424u41bu423u447u430u441u442u424u425u416 value) {
            this.свФЛУчастФХЖ = value;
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

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u421u432u424u41bu423u447u430u441u442u424u425u416 {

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
    }
}
