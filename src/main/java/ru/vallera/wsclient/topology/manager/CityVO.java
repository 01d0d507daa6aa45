package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cityVO complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cityVO", propOrder = {
    "id",
    "name",
    "region",
    "shopsCount",
    "timeZone"
})
public class CityVO {

    // Element order is fixed by propOrder: id, name, region, shopsCount, timeZone. The id is a
    // boxed Long, so a null id is left out of the XML rather than sent as 0.
    protected Long id;
    protected String name;
    // The RegionVO is marshalled inline as a nested child element, not as a reference by id.
    protected RegionVO region;
    // This is a primitive int, so shopsCount is always written and reads as 0 when the element is
    // absent. A real 0 and a missing value look the same.
    protected int shopsCount;
    // Carried as a plain string; nothing here checks its format.
    protected String timeZone;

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
     * Gets the value of the region property.
     * 
     * @return
     *     possible object is
     *     {@link RegionVO }
     *     
     */
    public RegionVO getRegion() {
        return region;
    }

    /**
     * Sets the value of the region property.
     * 
     * @param value
     *     allowed object is
     *     {@link RegionVO }
     *     
     */
    public void setRegion(RegionVO value) {
        this.region = value;
    }

    /**
     * Gets the value of the shopsCount property.
     * 
     */
    public int getShopsCount() {
        return shopsCount;
    }

    /**
     * Sets the value of the shopsCount property.
     * 
     */
    public void setShopsCount(int value) {
        this.shopsCount = value;
    }

    /**
     * Gets the value of the timeZone property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Sets the value of the timeZone property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTimeZone(String value) {
        this.timeZone = value;
    }

}
