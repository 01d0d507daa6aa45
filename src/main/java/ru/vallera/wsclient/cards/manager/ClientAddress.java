package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for clientAddress complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientAddress", propOrder = { "appartment", "building", "city", "district", "districtArea", "house", "other", "region", "street", "zip" })
public class ClientAddress {

	// With FIELD access each field name is the element name, so renaming appartment or any other
	// field changes what is sent and accepted.
	protected String appartment;
	protected String building;
	protected String city;
	// district and districtArea are distinct elements. propOrder lists all ten fields
	// alphabetically and sets their order in the XML.
	protected String district;
	protected String districtArea;
	protected String house;
	protected String other;
	protected String region;
	protected String street;
	// zip is kept as text, so leading zeros and letters survive. Every part is optional, and null
	// leaves its element out.
	protected String zip;

	/**
	 * Gets the value of the appartment property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getAppartment() {
		// Returns null when the element was absent from the XML. An empty element yields an empty
		// string instead.
		return appartment;
	}

	/**
	 * Sets the value of the appartment property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setAppartment(String value) {
		// Stores the value as given, with no trimming or checks. An empty string is written as an
		// empty element rather than omitted.
		this.appartment = value;
	}

	/**
	 * Gets the value of the building property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBuilding() {
		return building;
	}

	/**
	 * Sets the value of the building property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBuilding(String value) {
		this.building = value;
	}

	/**
	 * Gets the value of the city property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCity() {
		return city;
	}

	/**
	 * Sets the value of the city property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCity(String value) {
		this.city = value;
	}

	/**
	 * Gets the value of the district property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDistrict() {
		return district;
	}

	/**
	 * Sets the value of the district property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDistrict(String value) {
		this.district = value;
	}

	/**
	 * Gets the value of the districtArea property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDistrictArea() {
		return districtArea;
	}

	/**
	 * Sets the value of the districtArea property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDistrictArea(String value) {
		this.districtArea = value;
	}

	/**
	 * Gets the value of the house property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getHouse() {
		return house;
	}

	/**
	 * Sets the value of the house property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setHouse(String value) {
		this.house = value;
	}

	/**
	 * Gets the value of the other property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getOther() {
		return other;
	}

	/**
	 * Sets the value of the other property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOther(String value) {
		this.other = value;
	}

	/**
	 * Gets the value of the region property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getRegion() {
		return region;
	}

	/**
	 * Sets the value of the region property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setRegion(String value) {
		this.region = value;
	}

	/**
	 * Gets the value of the street property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * Sets the value of the street property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setStreet(String value) {
		this.street = value;
	}

	/**
	 * Gets the value of the zip property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getZip() {
		return zip;
	}

	/**
	 * Sets the value of the zip property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setZip(String value) {
		this.zip = value;
	}

}
