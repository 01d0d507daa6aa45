package ru.vallera.pos.equipment.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One model entry inside a module. No schema is set on the unmarshaller in EquipmentFactory, so
 * required is not enforced and getName can return null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modelType")
public class ModelType
{

    @XmlAttribute(required = true)
    protected String name;
    /**
     * Optional attribute; null when absent, since no default is supplied.
     */
    @XmlAttribute
    protected String localizedname;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName()
    {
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
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the localizedname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocalizedname()
    {
        return localizedname;
    }

    /**
     * Sets the value of the localizedname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocalizedname(String value)
    {
        this.localizedname = value;
    }

}
