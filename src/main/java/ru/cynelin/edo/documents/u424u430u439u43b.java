package ru.cynelin.edo.documents;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Файл обмена счета-фактуры и документа об отгрузке (УПД, титул продавца)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Файл")
public class u424u430u439u43b {

    @XmlAttribute(name = "ИдФайл")
    protected String идФайл;

    @XmlElement(name = "СвУчДокОбор")
    protected u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440 свУчДокОбор;

    @XmlElement(name = "Документ")
    protected u424u430u439u43b.u414u43eu43au443u43cu435u43du442 документ;

    public String getИдФайл() {
        return идФайл;
    }

    public void setИдФайл(String value) {
        this.идФайл = value;
    }

    public u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440 getСвУчДокОбор() {
        return свУчДокОбор;
    }

    public void setСвУчДокОбор(u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440 value) {
        this.свУчДокОбор = value;
    }

    public u424u430u439u43b.u414u43eu43au443u43cu435u43du442 getДокумент() {
        return документ;
    }

    public void setДокумент(u424u430u439u43b.u414u43eu43au443u43cu435u43du442 value) {
        this.документ = value;
    }

    /**
     * Участники документооборота: отправитель, получатель и оператор ЭДО отправителя
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class u421u432u423u447u414u43eu43au41eu431u43eu440 {

        @XmlAttribute(name = "ИдОтпр")
        protected String идОтпр;

        @XmlAttribute(name = "ИдПол")
        protected String идПол;

        @XmlElement(name = "СвОЭДОтпр")
        protected u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440.u421u432u41eu42du414u41eu442u43fu440 свОЭДОтпр;

        public String getИдОтпр() {
            return идОтпр;
        }

        public void setИдОтпр(String value) {
            this.идОтпр = value;
        }

        public String getИдПол() {
            return идПол;
        }

        public void setИдПол(String value) {
            this.идПол = value;
        }

        public u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440.u421u432u41eu42du414u41eu442u43fu440 getСвОЭДОтпр() {
            return свОЭДОтпр;
        }

        public void setСвОЭДОтпр(u424u430u439u43b.u421u432u423u447u414u43eu43au41eu431u43eu440.u421u432u41eu42du414u41eu442u43fu440 value) {
            this.свОЭДОтпр = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u421u432u41eu42du414u41eu442u43fu440 {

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

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class u414u43eu43au443u43cu435u43du442 {

        @XmlElement(name = "СвСчФакт")
        protected u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u421u432u421u447u424u430u43au442 свСчФакт;

        @XmlElement(name = "ТаблСчФакт")
        protected u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442 таблСчФакт;

        public u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u421u432u421u447u424u430u43au442 getСвСчФакт() {
            return свСчФакт;
        }

        public void setСвСчФакт(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u421u432u421u447u424u430u43au442 value) {
            this.свСчФакт = value;
        }

        public u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442 getТаблСчФакт() {
            return таблСчФакт;
        }

        public void setТаблСчФакт(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442 value) {
            this.таблСчФакт = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u421u432u421u447u424u430u43au442 {

            @XmlAttribute(name = "НомерСчФ")
            protected String номерСчФ;

            @XmlAttribute(name = "ДатаСчФ")
            protected String датаСчФ;

            @XmlElement(name = "СвПрод")
            protected List<u423u447u430u441u442u43du438u43au422u438u43f> свПрод;

            @XmlElement(name = "СвПокуп")
            protected List<u423u447u430u441u442u43du438u43au422u438u43f> свПокуп;

            public String getНомерСчФ() {
                return номерСчФ;
            }

            public void setНомерСчФ(String value) {
                this.номерСчФ = value;
            }

            public String getДатаСчФ() {
                return датаСчФ;
            }

            public void setДатаСчФ(String value) {
                this.датаСчФ = value;
            }

            public List<u423u447u430u441u442u43du438u43au422u438u43f> getСвПрод() {
                if (свПрод == null) {
                    свПрод = new ArrayList<>();
                }
                return свПрод;
            }

            public List<u423u447u430u441u442u43du438u43au422u438u43f> getСвПокуп() {
                if (свПокуп == null) {
                    свПокуп = new ArrayList<>();
                }
                return свПокуп;
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u422u430u431u43bu421u447u424u430u43au442 {

            @XmlElement(name = "СведТов")
            protected List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432> сведТов;

            public List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432> getСведТов() {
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

                @XmlAttribute(name = "НаимЕдИзм")
                protected String наимЕдИзм;

                @XmlAttribute(name = "КолТов")
                protected BigDecimal колТов;

                @XmlAttribute(name = "ЦенаТов")
                protected BigDecimal ценаТов;

                @XmlAttribute(name = "НалСт")
                protected String налСт;

                @XmlAttribute(name = "СтТовУчНал")
                protected BigDecimal стТовУчНал;

                @XmlElement(name = "СумНал")
                protected u421u443u43cu41du414u421u422u438u43f сумНал;

                @XmlElement(name = "ИнфПолФХЖ2")
                protected List<u422u435u43au441u442u418u43du444u422u438u43f> инфПолФХЖ2;

                @XmlElement(name = "ДопСведТов")
                protected u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432.u414u43eu43fu421u432u435u434u422u43eu432 допСведТов;

                public String getНаимТов() {
                    return наимТов;
                }

                public void setНаимТов(String value) {
                    this.наимТов = value;
                }

                public String getНаимЕдИзм() {
                    return наимЕдИзм;
                }

                public void setНаимЕдИзм(String value) {
                    this.наимЕдИзм = value;
                }

                public BigDecimal getКолТов() {
                    return колТов;
                }

                public void setКолТов(BigDecimal value) {
                    this.колТов = value;
                }

                public BigDecimal getЦенаТов() {
                    return ценаТов;
                }

                public void setЦенаТов(BigDecimal value) {
                    this.ценаТов = value;
                }

                public String getНалСт() {
                    return налСт;
                }

                public void setНалСт(String value) {
                    this.налСт = value;
                }

                public BigDecimal getСтТовУчНал() {
                    return стТовУчНал;
                }

                public void setСтТовУчНал(BigDecimal value) {
                    this.стТовУчНал = value;
                }

                public u421u443u43cu41du414u421u422u438u43f getСумНал() {
                    return сумНал;
                }

                public void setСумНал(u421u443u43cu41du414u421u422u438u43f value) {
                    this.сумНал = value;
                }

                public List<u422u435u43au441u442u418u43du444u422u438u43f> getИнфПолФХЖ2() {
                    if (инфПолФХЖ2 == null) {
                        инфПолФХЖ2 = new ArrayList<>();
                    }
                    return инфПолФХЖ2;
                }

                public u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432.u414u43eu43fu421u432u435u434u422u43eu432 getДопСведТов() {
                    return допСведТов;
                }

                public void setДопСведТов(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432.u414u43eu43fu421u432u435u434u422u43eu432 value) {
                    this.допСведТов = value;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class u414u43eu43fu421u432u435u434u422u43eu432 {

                    @XmlAttribute(name = "КодТов")
                    protected String кодТов;

                    @XmlAttribute(name = "НаимЕдИзм")
                    protected String наимЕдИзм;

                    @XmlAttribute(name = "ГТИН")
                    protected String гТИН;

                    @XmlElement(name = "НомСредИдентТов")
                    protected List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432.u414u43eu43fu421u432u435u434u422u43eu432.u41du43eu43cu421u440u435u434u418u434u435u43du442u422u43eu432> номСредИдентТов;

                    public String getКодТов() {
                        return кодТов;
                    }

                    public void setКодТов(String value) {
                        this.кодТов = value;
                    }

                    public String getНаимЕдИзм() {
                        return наимЕдИзм;
                    }

                    public void setНаимЕдИзм(String value) {
                        this.наимЕдИзм = value;
                    }

                    public String getГТИН() {
                        return гТИН;
                    }

                    public void setГТИН(String value) {
                        this.гТИН = value;
                    }

                    public List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu421u447u424u430u43au442.u421u432u435u434u422u43eu432.u414u43eu43fu421u432u435u434u422u43eu432.u41du43eu43cu421u440u435u434u418u434u435u43du442u422u43eu432> getНомСредИдентТов() {
                        if (номСредИдентТов == null) {
                            номСредИдентТов = new ArrayList<>();
                        }
                        return номСредИдентТов;
                    }

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class u41du43eu43cu421u440u435u434u418u434u435u43du442u422u43eu432 {

                        @XmlAttribute(name = "ИдентТрансУпак")
                        protected String идентТрансУпак;

                        @XmlAttribute(name = "КолВедМарк")
                        protected String колВедМарк;

                        @XmlElement(name = "КИЗ")
                        protected List<String> кИЗ;

                        @XmlElement(name = "НомУпак")
                        protected List<String> номУпак;

                        public String getИдентТрансУпак() {
                            return идентТрансУпак;
                        }

                        public void setИдентТрансУпак(String value) {
                            this.идентТрансУпак = value;
                        }

                        public String getКолВедМарк() {
                            return колВедМарк;
                        }

                        public void setКолВедМарк(String value) {
                            this.колВедМарк = value;
                        }

                        public List<String> getКИЗ() {
                            if (кИЗ == null) {
                                кИЗ = new ArrayList<>();
                            }
                            return кИЗ;
                        }

                        public List<String> getНомУпак() {
                            if (номУпак == null) {
                                номУпак = new ArrayList<>();
                            }
                            return номУпак;
                        }
                    }
                }
            }
        }
    }
}
