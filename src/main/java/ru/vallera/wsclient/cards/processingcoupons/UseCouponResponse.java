package ru.vallera.wsclient.cards.processingcoupons;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for useCouponResponse complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="useCouponResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://processing.coupons.cards.vallera.ru/}loyProcessingCouponVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "useCouponResponse", propOrder = {
"_return"
})
public class UseCouponResponse
{

    // Carries the coupon returned by useCoupon. It is null when the response has no return
    // element, so callers must check before reading it. Named _return because return is a Java
    // keyword.
    @XmlElement(name = "return")
    protected LoyProcessingCouponVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link LoyProcessingCouponVO }
     *     
     */
    public LoyProcessingCouponVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link LoyProcessingCouponVO }
     *     
     */
    public void setReturn(LoyProcessingCouponVO value) {
        this._return = value;
    }

}
