package ru.vallera.pos.equipment.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One module element of the equipment file, holding a required name, an optional localizedname and
 * its model children in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moduleType", propOrder = {
    "model"
})
public class ModuleType
{

    // Null until getModel is called or a model element is read; getModel replaces null with an
    // empty list.
    protected List<ModelType> model;
    // Not checked while reading, because EquipmentFactory sets no schema, so getName can return
    // null for a file that omits it.
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected String localizedname;

    /**
     * Gets the value of the model property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the model property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getModel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ModelType }
     * 
     * 
     * @return
     *     The value of the model property.
     */
    public List<ModelType> getModel()
    {
        // Never returns null, so callers may iterate or add without a check.
        if (model == null) {
            model = new ArrayList<ModelType>();
        }
        return this.model;
    }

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
