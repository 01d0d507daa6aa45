package ru.cynelin.start.server.hub.edo;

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
@XmlType(name = "", propOrder = {"документ"})
@XmlRootElement(name = "Сообщение")
public class Сообщение {

    // With field access JAXB reads and writes these fields directly. The fluent setters serve
    // callers only and play no part in marshalling.
    @XmlAttribute(name = "Отправитель", required = true)
    protected String отправитель;
    // Kept as plain text: no date format is parsed or checked, so the caller must supply the exact
    // string to be written.
    @XmlAttribute(name = "ДатаФормирования", required = true)
    protected String датаФормирования;
    // required only describes the schema. Nothing in this class rejects a null, and a null
    // Документ is simply left out of the output.
    @XmlElement(name = "Документ", required = true)
    protected Документ документ;

    /**
     * Gets the value of the отправитель property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getОтправитель() {
        return отправитель;
    }

    /**
     * Sets the value of the отправитель property.
     *
     * @param value allowed object is {@link String }
     */
    public Сообщение setОтправитель(String value) {
        // Returns this so calls can be chained, e.g. new
        // Сообщение().setОтправитель(a).setДокумент(d).
        this.отправитель = value;
        return this;
    }

    /**
     * Gets the value of the датаФормирования property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getДатаФормирования() {
        return датаФормирования;
    }

    /**
     * Sets the value of the датаФормирования property.
     *
     * @param value allowed object is {@link String }
     */
    public Сообщение setДатаФормирования(String value) {
        this.датаФормирования = value;
        return this;
    }

    /**
     * Gets the value of the документ property.
     *
     * @return possible object is
     *         {@link Документ }
     */
    public Документ getДокумент() {
        return документ;
    }

    /**
     * Sets the value of the документ property.
     *
     * @param value allowed object is {@link Документ }
     */
    public Сообщение setДокумент(Документ value) {
        // Replaces any earlier Документ; a message carries exactly one.
        this.документ = value;
        return this;
    }

    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"идДокумента",
            "типДокумента",
            "имяФайла",
            "идЭП"})
    public static class Документ {
        // All four values are written as attributes of the single Документ element, so it has no
        // child elements of its own.
        @XmlAttribute(name = "ИдДокумента", required = true)
        protected String идДокумента;
        @XmlAttribute(name = "ТипДокумента", required = true)
        protected String типДокумента;
        @XmlAttribute(name = "ИмяФайла", required = true)
        protected String имяФайла;
        // Like the other attributes here, a null value is omitted when marshalled rather than
        // rejected.
        @XmlAttribute(name = "ИдЭП", required = true)
        protected String идЭП;

        /**
         * Gets the value of the идДокумента property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getИдДокумента() {
            return идДокумента;
        }

        /**
         * Sets the value of the идДокумента property.
         *
         * @param value allowed object is {@link String }
         */
        public void setИдДокумента(String value) {
            this.идДокумента = value;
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
         * Gets the value of the идЭП property.
         *
         * @return possible object is
         *         {@link String }
         */
        public String getИдЭП() {
            return идЭП;
        }

        /**
         * Sets the value of the идЭП property.
         *
         * @param value allowed object is {@link String }
         */
        public void setИдЭП(String value) {
            this.идЭП = value;
        }

    }

}
