package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Цвет дисплея
 *
 *
 * <p>Java class for displayColor complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="displayColor">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="blue" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="green" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="red" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "displayColor", propOrder = {
    "blue",
    "green",
    "red"
})
public class DisplayColor {

    // Required ints. A missing element reads as 0. Nothing here limits the range, so any int
    // passes through as given.
    protected int blue;
    protected int green;
    // The XML order is blue, green, red, as set in propOrder, not red-green-blue.
    protected int red;

    /**
     * Gets the value of the blue property.
     *
     */
    public int getBlue() {
        return blue;
    }

    /**
     * Sets the value of the blue property.
     *
     */
    public void setBlue(int value) {
        this.blue = value;
    }

    /**
     * Gets the value of the green property.
     *
     */
    public int getGreen() {
        return green;
    }

    /**
     * Sets the value of the green property.
     *
     */
    public void setGreen(int value) {
        this.green = value;
    }

    /**
     * Gets the value of the red property.
     *
     */
    public int getRed() {
        return red;
    }

    /**
     * Sets the value of the red property.
     *
     */
    public void setRed(int value) {
        this.red = value;
    }

}
