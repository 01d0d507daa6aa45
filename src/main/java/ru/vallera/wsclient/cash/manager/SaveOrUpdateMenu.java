package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for saveOrUpdateMenu complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="saveOrUpdateMenu">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="menu" type="menuVO" minOccurs="0"/>
 *         &lt;element name="cashTemplate" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveOrUpdateMenu", propOrder = {
    "sessionId",
    "menu",
    "cashTemplate"
})
public class SaveOrUpdateMenu {

    // Declaration order does not decide the XML order; propOrder fixes it as sessionId, menu,
    // cashTemplate. Renaming a field without updating propOrder breaks the binding.
    protected String sessionId;
    // Every element is optional in the schema, so each field may be null, and a null field
    // produces no element on the wire.
    protected MenuVO menu;
    // A boxed Long rather than long, so an absent cashTemplate stays distinguishable from a real
    // value of 0.
    protected Long cashTemplate;

    /**
     * Gets the value of the sessionId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the menu property.
     *
     * @return
     *     possible object is
     *     {@link MenuVO }
     *     
     */
    public MenuVO getMenu() {
        return menu;
    }

    /**
     * Sets the value of the menu property.
     *
     * @param value
     *     allowed object is
     *     {@link MenuVO }
     *     
     */
    public void setMenu(MenuVO value) {
        this.menu = value;
    }

    /**
     * Gets the value of the cashTemplate property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCashTemplate() {
        // Returns null, not zero, when the request carried no cashTemplate.
        return cashTemplate;
    }

    /**
     * Sets the value of the cashTemplate property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCashTemplate(Long value) {
        this.cashTemplate = value;
    }

}
