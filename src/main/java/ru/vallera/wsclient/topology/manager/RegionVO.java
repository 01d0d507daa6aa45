package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for regionVO complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "regionVO", propOrder = {
    "id",
    "name",
    "citiesCount"
})
public class RegionVO {

    protected Long id;
    protected String name;
    protected int citiesCount;

    public Long getId() {
        return id;
    }

    public void setId(Long value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getCitiesCount() {
        return citiesCount;
    }

    public void setCitiesCount(int value) {
        this.citiesCount = value;
    }

}
