package ru.vallera.wsclient.cards.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCardsNotLoadedToCashResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getCardsNotLoadedToCashResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="cardsModuleObjectVO" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCardsNotLoadedToCashResponse", propOrder = {
    "_return"
})
public class GetCardsNotLoadedToCashResponse {

    // The Java name avoids the reserved word return. The annotation sets the XML element name back
    // to "return".
    @XmlElement(name = "return")
    protected List<CardsModuleObjectVO> _return;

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
     * {@link CardsModuleObjectVO }
     * 
     * 
     */
    public List<CardsModuleObjectVO> getReturn() {
        // Without this check, a response with no return elements would leave the field null. After
        // the first call the same list is handed out, so changes made through it are part of this
        // object.
        if (_return == null) {
            _return = new ArrayList<CardsModuleObjectVO>();
        }
        return this._return;
    }

}
