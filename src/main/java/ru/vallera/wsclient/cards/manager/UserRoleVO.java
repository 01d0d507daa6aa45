package ru.vallera.wsclient.cards.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userRoleVO", propOrder = {
    "centrum",
    "guid",
    "id",
    "privilegeVOList",
    "roleName"
})
public class UserRoleVO {

    // Primitive, so it defaults to false and is always written, unlike the object fields, which
    // are omitted when null.
    protected boolean centrum;
    protected String guid;
    // Long rather than long, so a missing id stays null and its element is omitted.
    protected Long id;
    // Null entries in the list are written as elements marked xsi:nil instead of being dropped.
    @XmlElement(nillable = true)
    protected List<PrivilegeVO> privilegeVOList;
    protected String roleName;

    /**
     * Gets the value of the centrum property.
     * 
     */
    public boolean isCentrum() {
        return centrum;
    }

    /**
     * Sets the value of the centrum property.
     * 
     */
    public void setCentrum(boolean value) {
        this.centrum = value;
    }

    /**
     * Gets the value of the guid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Sets the value of the guid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGuid(String value) {
        this.guid = value;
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
     * Gets the value of the privilegeVOList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the privilegeVOList property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrivilegeVOList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PrivilegeVO }
     * 
     * 
     */
    public List<PrivilegeVO> getPrivilegeVOList() {
        // Created on first access, so this getter never returns null. There is no setter, so
        // callers add items to the returned list directly. An empty list writes no elements.
        if (privilegeVOList == null) {
            privilegeVOList = new ArrayList<PrivilegeVO>();
        }
        return this.privilegeVOList;
    }

    /**
     * Gets the value of the roleName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * Sets the value of the roleName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRoleName(String value) {
        this.roleName = value;
    }

}
