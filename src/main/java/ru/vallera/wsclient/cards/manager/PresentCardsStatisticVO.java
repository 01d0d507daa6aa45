package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Element order follows propOrder, and every field must appear there. Reordering the list changes
 * the serialized sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentCardsStatisticVO", propOrder = {
        "activePresentCards",
        "issuedPresentCards",
        "usedPresentCards"
})
public class PresentCardsStatisticVO {

    // The counters are Integer wrappers, so an absent element gives null rather than zero, and
    // unboxing without a check throws NullPointerException. No relation between the three counts
    // is enforced here.
    protected Integer activePresentCards;
    protected Integer issuedPresentCards;
    protected Integer usedPresentCards;

    /**
     * Gets the value of the activePresentCards property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getActivePresentCards() {
        return activePresentCards;
    }

    /**
     * Sets the value of the activePresentCards property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setActivePresentCards(Integer value) {
        this.activePresentCards = value;
    }

    /**
     * Gets the value of the issuedPresentCards property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getIssuedPresentCards() {
        return issuedPresentCards;
    }

    /**
     * Sets the value of the issuedPresentCards property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setIssuedPresentCards(Integer value) {
        this.issuedPresentCards = value;
    }

    /**
     * Gets the value of the usedPresentCards property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getUsedPresentCards() {
        return usedPresentCards;
    }

    /**
     * Sets the value of the usedPresentCards property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setUsedPresentCards(Integer value) {
        this.usedPresentCards = value;
    }

}
