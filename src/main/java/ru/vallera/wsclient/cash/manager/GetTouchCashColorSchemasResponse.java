package ru.vallera.wsclient.cash.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getTouchCashColorSchemasResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getTouchCashColorSchemasResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="colorSchemaVO" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTouchCashColorSchemasResponse", propOrder = {
    "_return"
})
public class GetTouchCashColorSchemasResponse {

    // The element name is set explicitly because return is a keyword. Each return element becomes
    // one ColorSchemaVO in this list, in document order.
    @XmlElement(name = "return")
    protected List<ColorSchemaVO> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ColorSchemaVO }
     * 
     * 
     */
    public List<ColorSchemaVO> getReturn() {
        // With no return elements in the reply, the field can remain null. The lazy list here
        // keeps the getter from returning null, and the returned list is the field itself.
        if (_return == null) {
            _return = new ArrayList<ColorSchemaVO>();
        }
        return this._return;
    }

}
