package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstMshLoyGftStnRedOut complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ZstMshLoyGftStnRedOut">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Balance" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstMshLoyGftStnRedOut", propOrder = {
        "balance"
})
public class ZstMshLoyGftStnRedOut
        implements Serializable {

    // Fixed at 1L so serialized instances stay readable across compatible changes to this class.
    private final static long serialVersionUID = 1L;
    // BigDecimal keeps the exact xs:decimal digits and scale, so 10.50 keeps scale 2. Use
    // compareTo, not equals, when checking amounts, since equals treats 10.5 and 10.50 as
    // different.
    @XmlElement(name = "Balance", required = true)
    protected BigDecimal balance;

    /**
     * Gets the value of the balance property.
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getBalance() {
        // May return null, because required=true is not enforced when unmarshalling.
        return balance;
    }

    /**
     * Sets the value of the balance property.
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setBalance(BigDecimal value) {
        this.balance = value;
    }
}
