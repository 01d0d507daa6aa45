package ru.cynelin.edo.documents.service.correction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import ru.cynelin.edo.documents.u422u435u43au441u442u418u43du444u422u438u43f;

/**
 * Файл обмена корректировочного счета-фактуры и документа об изменении стоимости (УКД, титул продавца)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Файл")
public class u424u430u439u43b {

    @XmlAttribute(name = "ИдФайл")
    protected String идФайл;

    @XmlElement(name = "СвУчДокОбор")
    protected ru.cynelin.edo.documents.u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440 свУчДокОбор;

    @XmlElement(name = "Документ")
    protected u424u430u439u43b.u414u43eu43au443u43cu435u43du442 документ;

    public String getИдФайл() {
        return идФайл;
    }

    public void setИдФайл(String value) {
        this.идФайл = value;
    }

    public ru.cynelin.edo.documents.u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440 getСвУчДокОбор() {
        return свУчДокОбор;
    }

    public void setСвУчДокОбор(ru.cynelin.edo.documents.u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440 value) {
        this.свУчДокОбор = value;
    }

    public u424u430u439u43b.u414u43eu43au443u43cu435u43du442 getДокумент() {
        return документ;
    }

    public void setДокумент(u424u430u439u43b.u414u43eu43au443u43cu435u43du442 value) {
        this.документ = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class u414u43eu43au443u43cu435u43du442 {

        @XmlElement(name = "СвКСчФ")
        protected u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u421u432u41au421u447u424 свКСчФ;

        @XmlElement(name = "ТаблКСчФ")
        protected u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu41au421u447u424 таблКСчФ;

        public u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u421u432u41au421u447u424 getСвКСчФ() {
            return свКСчФ;
        }

        public void setСвКСчФ(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u421u432u41au421u447u424 value) {
            this.свКСчФ = value;
        }

        public u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu41au421u447u424 getТаблКСчФ() {
            return таблКСчФ;
        }

        public void setТаблКСчФ(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu41au421u447u424 value) {
            this.таблКСчФ = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u421u432u41au421u447u424 {

            @XmlAttribute(name = "НомерКСчФ")
            protected String номерКСчФ;

            @XmlAttribute(name = "ДатаКСчФ")
            protected String датаКСчФ;

            @XmlElement(name = "СвПрод")
            protected u421u432u41fu440u43eu434u41fu43eu43au422u438u43f свПрод;

            public String getНомерКСчФ() {
                return номерКСчФ;
            }

            public void setНомерКСчФ(String value) {
                this.номерКСчФ = value;
            }

            public String getДатаКСчФ() {
                return датаКСчФ;
            }

            public void setДатаКСчФ(String value) {
                this.датаКСчФ = value;
            }

            public u421u432u41fu440u43eu434u41fu43eu43au422u438u43f getСвПрод() {
                return свПрод;
            }

            public void setСвПрод(u421u432u41fu440u43eu434u41fu43eu43au422u438u43f value) {
                this.свПрод = value;
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u422u430u431u43bu41au421u447u424 {

            @XmlElement(name = "СведТов")
            protected List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu41au421u447u424.u421u432u435u434u422u43eu432> сведТов;

            public List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu41au421u447u424.u421u432u435u434u422u43eu432> getСведТов() {
                if (сведТов == null) {
                    сведТов = new ArrayList<>();
                }
                return сведТов;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class u421u432u435u434u422u43eu432 {

                @XmlAttribute(name = "НаимТов")
                protected String наимТов;

                @XmlAttribute(name = "КолТовПосле")
                protected BigDecimal колТовПосле;

                @XmlAttribute(name = "ЦенаТовПосле")
                protected BigDecimal ценаТовПосле;

                @XmlAttribute(name = "НалСтПосле")
                protected String налСтПосле;

                @XmlElement(name = "СтТовУчНал")
                protected u421u442u43eu438u43cu422u438u43f стТовУчНал;

                @XmlElement(name = "СумНалПосле")
                protected u421u443u43cu41du414u421u422u438u43f сумНалПосле;

                @XmlElement(name = "ИнфПолФХЖ2")
                protected List<u422u435u43au441u442u418u43du444u422u438u43f> инфПолФХЖ2;

                public String getНаимТов() {
                    return наимТов;
                }

                public void setНаимТов(String value) {
                    this.наимТов = value;
                }

                public BigDecimal getКолТовПосле() {
                    return колТовПосле;
                }

                public void setКолТовПосле(BigDecimal value) {
                    this.колТовПосле = value;
                }

                public BigDecimal getЦенаТовПосле() {
                    return ценаТовПосле;
                }

                public void setЦенаТовПосле(BigDecimal value) {
                    this.ценаТовПосле = value;
                }

                public String getНалСтПосле() {
                    return налСтПосле;
                }

                public void setНалСтПосле(String value) {
                    this.налСтПосле = value;
                }

                public u421u442u43eu438u43cu422u438u43f getСтТовУчНал() {
                    return стТовУчНал;
                }

                public void setСтТовУчНал(u421u442u43eu438u43cu422u438u43f value) {
                    this.стТовУчНал = value;
                }

                public u421u443u43cu41du414u421u422u438u43f getСумНалПосле() {
                    return сумНалПосле;
                }

                public void setСумНалПосле(u421u443u43cu41du414u421u422u438u43f value) {
                    this.сумНалПосле = value;
                }

                public List<u422u435u43au441u442u418u43du444u422u438u43f> getИнфПолФХЖ2() {
                    if (инфПолФХЖ2 == null) {
                        инфПолФХЖ2 = new ArrayList<>();
                    }
                    return инфПолФХЖ2;
                }
            }
        }
    }
}
