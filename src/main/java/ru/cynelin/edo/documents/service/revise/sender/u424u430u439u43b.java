package ru.cynelin.edo.documents.service.revise.sender;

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
 * Файл обмена акта сверки взаимных расчетов (титул отправителя)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Файл")
public class u424u430u439u43b {

    @XmlAttribute(name = "ИдФайл")
    protected String идФайл;

    @XmlElement(name = "Документ")
    protected u424u430u439u43b.u414u43eu43au443u43cu435u43du442 документ;

    public String getИдФайл() {
        return идФайл;
    }

    public void setИдФайл(String value) {
        this.идФайл = value;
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

        @XmlAttribute(name = "НомерАкт")
        protected String номерАкт;

        @XmlAttribute(name = "ДатаНачПер")
        protected String датаНачПер;

        @XmlAttribute(name = "ДатаОкПер")
        protected String датаОкПер;

        @XmlElement(name = "ТаблАкт")
        protected u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442 таблАкт;

        public String getНомерАкт() {
            return номерАкт;
        }

        public void setНомерАкт(String value) {
            this.номерАкт = value;
        }

        public String getДатаНачПер() {
            return датаНачПер;
        }

        public void setДатаНачПер(String value) {
            this.датаНачПер = value;
        }

        public String getДатаОкПер() {
            return датаОкПер;
        }

        public void setДатаОкПер(String value) {
            this.датаОкПер = value;
        }

        public u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442 getТаблАкт() {
            return таблАкт;
        }

        public void setТаблАкт(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442 value) {
            this.таблАкт = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class u422u430u431u43bu410u43au442 {

            @XmlAttribute(name = "СальдоНачДеб")
            protected BigDecimal сальдоНачДеб;

            @XmlAttribute(name = "СальдоНачКр")
            protected BigDecimal сальдоНачКр;

            @XmlAttribute(name = "ОборотДеб")
            protected BigDecimal оборотДеб;

            @XmlAttribute(name = "ОборотКр")
            protected BigDecimal оборотКр;

            @XmlAttribute(name = "СальдоКонДеб")
            protected BigDecimal сальдоКонДеб;

            @XmlAttribute(name = "СальдоКонКр")
            protected BigDecimal сальдоКонКр;

            @XmlElement(name = "ДогСв")
            protected List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432> догСв;

            public BigDecimal getСальдоНачДеб() {
                return сальдоНачДеб;
            }

            public void setСальдоНачДеб(BigDecimal value) {
                this.сальдоНачДеб = value;
            }

            public BigDecimal getСальдоНачКр() {
                return сальдоНачКр;
            }

            public void setСальдоНачКр(BigDecimal value) {
                this.сальдоНачКр = value;
            }

            public BigDecimal getОборотДеб() {
                return оборотДеб;
            }

            public void setОборотДеб(BigDecimal value) {
                this.оборотДеб = value;
            }

            public BigDecimal getОборотКр() {
                return оборотКр;
            }

            public void setОборотКр(BigDecimal value) {
                this.оборотКр = value;
            }

            public BigDecimal getСальдоКонДеб() {
                return сальдоКонДеб;
            }

            public void setСальдоКонДеб(BigDecimal value) {
                this.сальдоКонДеб = value;
            }

            public BigDecimal getСальдоКонКр() {
                return сальдоКонКр;
            }

            public void setСальдоКонКр(BigDecimal value) {
                this.сальдоКонКр = value;
            }

            public List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432> getДогСв() {
                if (догСв == null) {
                    догСв = new ArrayList<>();
                }
                return догСв;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class u414u43eu433u421u432 {

                @XmlAttribute(name = "НомДог")
                protected String номДог;

                @XmlAttribute(name = "СальдоНачДеб")
                protected BigDecimal сальдоНачДеб;

                @XmlAttribute(name = "СальдоНачКр")
                protected BigDecimal сальдоНачКр;

                @XmlAttribute(name = "ОборотДеб")
                protected BigDecimal оборотДеб;

                @XmlAttribute(name = "ОборотКр")
                protected BigDecimal оборотКр;

                @XmlAttribute(name = "СальдоКонДеб")
                protected BigDecimal сальдоКонДеб;

                @XmlAttribute(name = "СальдоКонКр")
                protected BigDecimal сальдоКонКр;

                @XmlElement(name = "ДокСв")
                protected List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432.u414u43eu43au421u432> докСв;

                public String getНомДог() {
                    return номДог;
                }

                public void setНомДог(String value) {
                    this.номДог = value;
                }

                public BigDecimal getСальдоНачДеб() {
                    return сальдоНачДеб;
                }

                public void setСальдоНачДеб(BigDecimal value) {
                    this.сальдоНачДеб = value;
                }

                public BigDecimal getСальдоНачКр() {
                    return сальдоНачКр;
                }

                public void setСальдоНачКр(BigDecimal value) {
                    this.сальдоНачКр = value;
                }

                public BigDecimal getОборотДеб() {
                    return оборотДеб;
                }

                public void setОборотДеб(BigDecimal value) {
                    this.оборотДеб = value;
                }

                public BigDecimal getОборотКр() {
                    return оборотКр;
                }

                public void setОборотКр(BigDecimal value) {
                    this.оборотКр = value;
                }

                public BigDecimal getСальдоКонДеб() {
                    return сальдоКонДеб;
                }

                public void setСальдоКонДеб(BigDecimal value) {
                    this.сальдоКонДеб = value;
                }

                public BigDecimal getСальдоКонКр() {
                    return сальдоКонКр;
                }

                public void setСальдоКонКр(BigDecimal value) {
                    this.сальдоКонКр = value;
                }

                public List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432.u414u43eu43au421u432> getДокСв() {
                    if (докСв == null) {
                        докСв = new ArrayList<>();
                    }
                    return докСв;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class u414u43eu43au421u432 {

                    @XmlAttribute(name = "НаимДок")
                    protected String наимДок;

                    @XmlAttribute(name = "НомДок")
                    protected String номДок;

                    @XmlAttribute(name = "ДатаДок")
                    protected String датаДок;

                    @XmlElement(name = "СвОпер")
                    protected List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432.u414u43eu43au421u432.u421u432u41eu43fu435u440> свОпер;

                    public String getНаимДок() {
                        return наимДок;
                    }

                    public void setНаимДок(String value) {
                        this.наимДок = value;
                    }

                    public String getНомДок() {
                        return номДок;
                    }

                    public void setНомДок(String value) {
                        this.номДок = value;
                    }

                    public String getДатаДок() {
                        return датаДок;
                    }

                    public void setДатаДок(String value) {
                        this.датаДок = value;
                    }

                    public List<u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432.u414u43eu43au421u432.u421u432u41eu43fu435u440> getСвОпер() {
                        if (свОпер == null) {
                            свОпер = new ArrayList<>();
                        }
                        return свОпер;
                    }

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class u421u432u41eu43fu435u440 {

                        @XmlAttribute(name = "НомСтр")
                        protected Integer номСтр;

                        @XmlAttribute(name = "ДатаОпер")
                        protected String датаОпер;

                        @XmlAttribute(name = "НаимОпер")
                        protected String наимОпер;

                        @XmlAttribute(name = "СумДебет")
                        protected BigDecimal сумДебет;

                        @XmlAttribute(name = "СумКредит")
                        protected BigDecimal сумКредит;

                        public Integer getНомСтр() {
                            return номСтр;
                        }

                        public void setНомСтр(Integer value) {
                            this.номСтр = value;
                        }

                        public String getДатаОпер() {
                            return датаОпер;
                        }

                        public void setДатаОпер(String value) {
                            this.датаОпер = value;
                        }

                        public String getНаимОпер() {
                            return наимОпер;
                        }

                        public void setНаимОпер(String value) {
                            this.наимОпер = value;
                        }

                        public BigDecimal getСумДебет() {
                            return сумДебет;
                        }

                        public void setСумДебет(BigDecimal value) {
                            this.сумДебет = value;
                        }

                        public BigDecimal getСумКредит() {
                            return сумКредит;
                        }

                        public void setСумКредит(BigDecimal value) {
                            this.сумКредит = value;
                        }
                    }
                }
            }
        }
    }
}
