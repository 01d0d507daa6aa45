package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB reads categoryId directly, and propOrder must name it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getInternalCardCategory", propOrder = {
    "categoryId"
})
public class GetInternalCardCategory {

    // Boxed, so an unset id stays null and is left out rather than sent as 0.
    protected Long categoryId;

    /**
     * Gets the value of the categoryId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * Sets the value of the categoryId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCategoryId(Long value) {
        this.categoryId = value;
    }

}
