package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cardNumberHolder",
    "store"
})
@XmlRootElement(name = "ZfmCrmLoyMshInf")
public class XmlGetLoyCardInfoInput implements Serializable {
    // Root of the card info request, written as element ZfmCrmLoyMshInf. JAXB reads and writes the
    // fields directly, so the getters and setters below are not used for the XML.
    private static final long serialVersionUID = 1L;
    // Neither element is marked required. A field left null is left out of the request XML rather
    // than sent empty.
    @XmlElement(name = "IsCrd")
    protected XmlCardNumberHolder cardNumberHolder;
    @XmlElement(name = "IsStore")
    protected XmlStore store;

    /**
     * Gets the value of the cardNumberHolder property.
     *
     * @return possible object is {@link XmlCardNumberHolder }
     *
     */
    public XmlCardNumberHolder getCardNumberHolder() {
        return cardNumberHolder;
    }

    /**
     * Sets the value of the cardNumberHolder property.
     *
     * @param value allowed object is {@link XmlCardNumberHolder }
     *
     */
    public void setCardNumberHolder(XmlCardNumberHolder value) {
        this.cardNumberHolder = value;
    }

    /**
     * Gets the value of the store property.
     *
     * @return possible object is {@link XmlStore }
     *
     */
    public XmlStore getStore() {
        return store;
    }

    /**
     * Sets the value of the store property.
     *
     * @param value allowed object is {@link XmlStore }
     *
     */
    public void setStore(XmlStore value) {
        this.store = value;
    }

}
