package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for formatVO complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "formatVO", propOrder = {
    "id",
    "name",
    "shopsCount"
})
public class FormatVO {

    protected Long id;
    protected String name;
    protected int shopsCount;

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

    public int getShopsCount() {
        return shopsCount;
    }

    public void setShopsCount(int value) {
        this.shopsCount = value;
    }

}
