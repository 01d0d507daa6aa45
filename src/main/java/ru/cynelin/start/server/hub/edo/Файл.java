package ru.cynelin.start.server.hub.edo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"регистрацияУчастника"})
@XmlRootElement(name = "Файл")
public class Файл {

    // Файл is a root element and can be marshalled on its own. РегистрацияУчастника has no root
    // annotation and is only written inside it.
    @XmlElement(name = "РегистрацияУчастника", required = true)
    protected РегистрацияУчастника регистрацияУчастника;
    // Attribute names come from these annotations, not from the getter and setter names, because
    // access is by field.
    @XmlAttribute(name = "ИмяФайла", required = true)
    protected String имяФайла;
    // Both versions are free text; nothing here compares or validates them.
    @XmlAttribute(name = "ВерсияФормата", required = true)
    protected String версияФормата;
    @XmlAttribute(name = "ВерсияПрограммы", required = true)
    protected String версияПрограммы;
    @XmlAttribute(name = "ТипДокумента", required = true)
    protected String типДокумента;

    /**
     * Gets the value of the регистрацияУчастника property.
     *
     * @return possible object is
     *         {@link РегистрацияУчастника }
     */
    public РегистрацияУчастника getРегистрацияУчастника() {
        return регистрацияУчастника;
    }

    /**
     * Sets the value of the регистрацияУчастника property.
     *
     * @param value allowed object is {@link РегистрацияУчастника }
     */
    public void setРегистрацияУчастника(РегистрацияУчастника value) {
        // Replaces the whole registration block; a file holds only one.
        this.регистрацияУчастника = value;
    }

    /**
     * Gets the value of the имяФайла property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getИмяФайла() {
        return имяФайла;
    }

    /**
     * Sets the value of the имяФайла property.
     *
     * @param value allowed object is {@link String }
     */
    public void setИмяФайла(String value) {
        this.имяФайла = value;
    }

    /**
     * Gets the value of the версияФормата property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getВерсияФормата() {
        return версияФормата;
    }

    /**
     * Sets the value of the версияФормата property.
     *
     * @param value allowed object is {@link String }
     */
    public void setВерсияФормата(String value) {
        this.версияФормата = value;
    }

    /**
     * Gets the value of the версияПрограммы property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getВерсияПрограммы() {
        return версияПрограммы;
    }

    /**
     * Sets the value of the версияПрограммы property.
     *
     * @param value allowed object is {@link String }
     */
    public void setВерсияПрограммы(String value) {
        this.версияПрограммы = value;
    }

    /**
     * Gets the value of the типДокумента property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getТипДокумента() {
        return типДокумента;
    }

    /**
     * Sets the value of the типДокумента property.
     *
     * @param value allowed object is {@link String }
     */
    public void setТипДокумента(String value) {
        this.типДокумента = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"наименование",
            "инн",
            "рольВОбороте",
            "eMail",
            "списокДоверенных"})
    public static class РегистрацияУчастника {

        // Unmarshalling matches these fields by element name. propOrder fixes the order used when
        // writing, so editing it reorders the output.
        @XmlElement(name = "Наименование", required = true)
        protected String наименование;
        // Held as a String so leading zeros are kept. Length and digits are not checked here.
        @XmlElement(name = "ИНН", required = true)
        protected String инн;
        @XmlElement(name = "РольВОбороте", required = true)
        protected String рольВОбороте;
        // No name is given, so the element name is taken from the field. The tag is eMail, unlike
        // the capitalised Russian names of its siblings.
        @XmlElement(required = true)
        protected String eMail;
        // Each entry becomes its own repeated СписокДоверенных element, in list order. An empty
        // list writes none of them, despite required.
        @XmlElement(name = "СписокДоверенных", required = true)
        protected List<СписокДоверенных> списокДоверенных;

        /**
         * Gets the value of the наименование property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getНаименование() {
            return наименование;
        }

        /**
         * Sets the value of the наименование property.
         *
         * @param value allowed object is {@link String }
         */
        public void setНаименование(String value) {
            this.наименование = value;
        }

        /**
         * Gets the value of the ИНН property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getИНН() {
            // The accessor is named ИНН while the field is инн. Neither name affects the XML,
            // which takes the tag from the annotation.
            return инн;
        }

        /**
         * Sets the value of the ИНН property.
         *
         * @param value allowed object is {@link String }
         */
        public void setИНН(String value) {
            this.инн = value;
        }

        /**
         * Gets the value of the рольВОбороте property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getРольВОбороте() {
            return рольВОбороте;
        }

        /**
         * Sets the value of the рольВОбороте property.
         *
         * @param value allowed object is {@link String }
         */
        public void setРольВОбороте(String value) {
            this.рольВОбороте = value;
        }

        /**
         * Gets the value of the eMail property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getEMail() {
            return eMail;
        }

        /**
         * Sets the value of the eMail property.
         *
         * @param value allowed object is {@link String }
         */
        public void setEMail(String value) {
            this.eMail = value;
        }

        /**
         * Gets the value of the списокДоверенных property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the списокДоверенных property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getСписокДоверенных().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link СписокДоверенных }
         */
        public List<СписокДоверенных> getСписокДоверенных() {
            // Created lazily so this getter never returns null. There is no setter, so callers add
            // to the returned live list.
            if (списокДоверенных == null) {
                списокДоверенных = new ArrayList<СписокДоверенных>();
            }
            return this.списокДоверенных;
        }


        /**
         * <p>Java class for anonymous complex type.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"номерСтроки",
                "фамилия",
                "имя",
                "отчество",
                "серийныйНомерСертификата",
                "иннуц",
                "рольПользовател"})
        public static class СписокДоверенных {

            // BigInteger puts no upper bound on the line number, unlike int. Uniqueness and
            // ordering of numbers across entries are left to the caller.
            @XmlElement(name = "НомерСтроки", required = true)
            protected BigInteger номерСтроки;
            @XmlElement(name = "Фамилия", required = true)
            protected String фамилия;
            @XmlElement(name = "Имя", required = true)
            protected String имя;
            // Not marked required, so an entry may lack Отчество; a null value writes no element.
            @XmlElement(name = "Отчество")
            protected String отчество;
            // Kept as text, so any leading zeros in the serial number survive unchanged.
            @XmlElement(name = "СерийныйНомерСертификата", required = true)
            protected String серийныйНомерСертификата;
            @XmlElement(name = "ИННУЦ", required = true)
            protected String иннуц;
            // The tag is spelled РольПользовател exactly as the annotation gives it. Changing the
            // name changes the XML tag that is both read and written.
            @XmlElement(name = "РольПользовател", required = true)
            protected String рольПользовател;

            /**
             * Gets the value of the номерСтроки property.
             *
             * @return possible object is
             *         {@link BigInteger }
             */
            public BigInteger getНомерСтроки() {
                // Null until it is set or read from XML; there is no default number.
                return номерСтроки;
            }

            /**
             * Sets the value of the номерСтроки property.
             *
             * @param value allowed object is {@link BigInteger }
             */
            public void setНомерСтроки(BigInteger value) {
                this.номерСтроки = value;
            }

            /**
             * Gets the value of the фамилия property.
             *
             * @return possible object is
             *         {@link String }
             */
            public String getФамилия() {
                return фамилия;
            }

            /**
             * Sets the value of the фамилия property.
             *
             * @param value allowed object is {@link String }
             */
            public void setФамилия(String value) {
                this.фамилия = value;
            }

            /**
             * Gets the value of the имя property.
             *
             * @return possible object is
             *         {@link String }
             */
            public String getИмя() {
                return имя;
            }

            /**
             * Sets the value of the имя property.
             *
             * @param value allowed object is {@link String }
             */
            public void setИмя(String value) {
                this.имя = value;
            }

            /**
             * Gets the value of the отчество property.
             *
             * @return possible object is
             *         {@link String }
             */
            public String getОтчество() {
                return отчество;
            }

            /**
             * Sets the value of the отчество property.
             *
             * @param value allowed object is {@link String }
             */
            public void setОтчество(String value) {
                this.отчество = value;
            }

            /**
             * Gets the value of the серийныйНомерСертификата property.
             *
             * @return possible object is
             *         {@link String }
             */
            public String getСерийныйНомерСертификата() {
                return серийныйНомерСертификата;
            }

            /**
             * Sets the value of the серийныйНомерСертификата property.
             *
             * @param value allowed object is {@link String }
             */
            public void setСерийныйНомерСертификата(String value) {
                this.серийныйНомерСертификата = value;
            }

            /**
             * Gets the value of the иннуц property.
             *
             * @return possible object is
             *         {@link String }
             */
            public String getИННУЦ() {
                return иннуц;
            }

            /**
             * Sets the value of the иннуц property.
             *
             * @param value allowed object is {@link String }
             */
            public void setИННУЦ(String value) {
                this.иннуц = value;
            }

            /**
             * Gets the value of the рольПользовател property.
             *
             * @return possible object is
             *         {@link String }
             */
            public String getРольПользовател() {
                return рольПользовател;
            }

            /**
             * Sets the value of the рольПользовател property.
             *
             * @param value allowed object is {@link String }
             */
            public void setРольПользовател(String value) {
                this.рольПользовател = value;
            }

        }

    }

}
