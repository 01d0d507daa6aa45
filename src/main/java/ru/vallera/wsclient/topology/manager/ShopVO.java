package ru.vallera.wsclient.topology.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written and read in this propOrder sequence, which follows the field names
 * alphabetically. Reordering it or renaming a field changes the XML exchanged with the topology
 * service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shopVO", propOrder = {
    "city",
    "format",
    "id",
    "juristicPersons",
    "name",
    "number",
    "physicalTopologyAddress",
    "twentyFourHour"
})
public class ShopVO {

    // Reference fields and id may be null, and a null one is left out of the XML rather than sent
    // empty.
    protected CityVO city;
    protected FormatVO format;
    protected Long id;
    // nillable applies to the list entries: a null entry is written as an element marked xsi:nil
    // instead of being dropped.
    @XmlElement(nillable = true)
    protected List<JuristicPersonVO> juristicPersons;
    protected String name;
    // Primitive, so it is always sent, and a missing element reads as 0. A real 0 cannot be told
    // apart from "not set".
    protected int number;
    protected TopologyAddress physicalTopologyAddress;
    // Likewise always sent; a missing element reads as false.
    protected boolean twentyFourHour;

    /**
     * Gets the value of the city property.
     * 
     * @return
     *     possible object is
     *     {@link CityVO }
     *     
     */
    public CityVO getCity() {
        return city;
    }

    /**
     * Sets the value of the city property.
     * 
     * @param value
     *     allowed object is
     *     {@link CityVO }
     *     
     */
    public void setCity(CityVO value) {
        this.city = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link FormatVO }
     *     
     */
    public FormatVO getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link FormatVO }
     *     
     */
    public void setFormat(FormatVO value) {
        this.format = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setId(Long value) {
        this.id = value;
    }

    /**
     * Gets the value of the juristicPersons property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the juristicPersons property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getJuristicPersons().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JuristicPersonVO }
     * 
     * 
     */
    public List<JuristicPersonVO> getJuristicPersons() {
        // Created on first access, so this never returns null and callers add entries through the
        // returned list. An object read without any juristicPersons element gets an empty list
        // here.
        if (juristicPersons == null) {
            juristicPersons = new ArrayList<JuristicPersonVO>();
        }
        return this.juristicPersons;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the number property.
     * 
     */
    public int getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     * 
     */
    public void setNumber(int value) {
        this.number = value;
    }

    /**
     * Gets the value of the physicalTopologyAddress property.
     * 
     * @return
     *     possible object is
     *     {@link TopologyAddress }
     *     
     */
    public TopologyAddress getPhysicalTopologyAddress() {
        return physicalTopologyAddress;
    }

    /**
     * Sets the value of the physicalTopologyAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link TopologyAddress }
     *     
     */
    public void setPhysicalTopologyAddress(TopologyAddress value) {
        this.physicalTopologyAddress = value;
    }

    /**
     * Gets the value of the twentyFourHour property.
     * 
     */
    public boolean isTwentyFourHour() {
        return twentyFourHour;
    }

    /**
     * Sets the value of the twentyFourHour property.
     * 
     */
    public void setTwentyFourHour(boolean value) {
        this.twentyFourHour = value;
    }

}
