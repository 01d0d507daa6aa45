package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for baseVO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseVO", propOrder = {
    "id"
})
@XmlSeeAlso({
    // These subclasses are listed so that a BaseVO-typed reference can marshal and unmarshal as
    // any of them via xsi:type. A subclass reached only through a BaseVO reference must be added
    // here.
    CardRangeVO.class,
    ClientVO.class,
    CardTypeVO.class,
    ActionVO.class,
    CardVO.class
})
public abstract class BaseVO {

    protected Long id;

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

}
