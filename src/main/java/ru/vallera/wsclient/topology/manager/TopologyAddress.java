package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * All four parts are primitive ints, so each is always written, in the order country, region,
 * store, workplace. A part missing from incoming XML reads as 0, so 0 means both "zero" and
 * "absent". Changing propOrder changes the element order on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "topologyAddress", propOrder = {
    "country",
    "region",
    "store",
    "workplace"
})
public class TopologyAddress {

    protected int country;
    protected int region;
    protected int store;
    protected int workplace;

    /**
     * Gets the value of the country property.
     * 
     */
    public int getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     * 
     */
    public void setCountry(int value) {
        this.country = value;
    }

    /**
     * Gets the value of the region property.
     * 
     */
    public int getRegion() {
        return region;
    }

    /**
     * Sets the value of the region property.
     * 
     */
    public void setRegion(int value) {
        this.region = value;
    }

    /**
     * Gets the value of the store property.
     * 
     */
    public int getStore() {
        return store;
    }

    /**
     * Sets the value of the store property.
     * 
     */
    public void setStore(int value) {
        this.store = value;
    }

    /**
     * Gets the value of the workplace property.
     * 
     */
    public int getWorkplace() {
        return workplace;
    }

    /**
     * Sets the value of the workplace property.
     * 
     */
    public void setWorkplace(int value) {
        this.workplace = value;
    }

}
