package ru.vallera.wsclient.cards.external;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for displayColor complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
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
@XmlType(name = "displayColor", propOrder = { "blue", "green", "red" })
public class DisplayColor {

	// Primitive ints because all three elements are required, so unset channels are sent as 0. No
	// range check is done here. XML order is blue, green, red, following propOrder.
	protected int blue;
	protected int green;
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
