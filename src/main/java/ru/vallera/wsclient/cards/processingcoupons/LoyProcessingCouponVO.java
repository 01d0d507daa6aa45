package ru.vallera.wsclient.cards.processingcoupons;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for loyProcessingCouponVO complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="loyProcessingCouponVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="advAction" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="couponBarcode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="couponPeriodFinish" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="couponPeriodStart" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="couponPrefix" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="discountAmount" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="discountType" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="maxDiscount" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="used" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loyProcessingCouponVO", propOrder = {
"advAction",
"cardNumber",
"couponBarcode",
"couponPeriodFinish",
"couponPeriodStart",
"couponPrefix",
"discountAmount",
"discountType",
"maxDiscount",
"used"
})
public class LoyProcessingCouponVO
{

    // All elements except used are optional and boxed, so absent values read as null.
    protected Long advAction;
    protected String cardNumber;
    protected String couponBarcode;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar couponPeriodFinish;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar couponPeriodStart;
    protected String couponPrefix;
    protected Long discountAmount;
    protected Integer discountType;
    protected Long maxDiscount;
    // used is a required element and stays a primitive, so a response without it reads as false.
    protected boolean used;

    /**
     * Gets the value of the advAction property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getAdvAction() {
        return advAction;
    }

    /**
     * Sets the value of the advAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setAdvAction(Long value) {
        this.advAction = value;
    }

    /**
     * Gets the value of the cardNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Sets the value of the cardNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     * Gets the value of the couponBarcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCouponBarcode() {
        return couponBarcode;
    }

    /**
     * Sets the value of the couponBarcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCouponBarcode(String value) {
        this.couponBarcode = value;
    }

    /**
     * Gets the value of the couponPeriodFinish property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCouponPeriodFinish() {
        return couponPeriodFinish;
    }

    /**
     * Sets the value of the couponPeriodFinish property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCouponPeriodFinish(XMLGregorianCalendar value) {
        this.couponPeriodFinish = value;
    }

    /**
     * Gets the value of the couponPeriodStart property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCouponPeriodStart() {
        return couponPeriodStart;
    }

    /**
     * Sets the value of the couponPeriodStart property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCouponPeriodStart(XMLGregorianCalendar value) {
        this.couponPeriodStart = value;
    }

    /**
     * Gets the value of the couponPrefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCouponPrefix() {
        return couponPrefix;
    }

    /**
     * Sets the value of the couponPrefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCouponPrefix(String value) {
        this.couponPrefix = value;
    }

    /**
     * Gets the value of the discountAmount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Sets the value of the discountAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDiscountAmount(Long value) {
        this.discountAmount = value;
    }

    /**
     * Gets the value of the discountType property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDiscountType() {
        return discountType;
    }

    /**
     * Sets the value of the discountType property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDiscountType(Integer value) {
        this.discountType = value;
    }

    /**
     * Gets the value of the maxDiscount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMaxDiscount() {
        return maxDiscount;
    }

    /**
     * Sets the value of the maxDiscount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMaxDiscount(Long value) {
        this.maxDiscount = value;
    }

    /**
     * Gets the value of the used property.
     * 
     */
    public boolean isUsed() {
        return used;
    }

    /**
     * Sets the value of the used property.
     * 
     */
    public void setUsed(boolean value) {
        this.used = value;
    }

    // Writes nine colon-separated fields in the order fromString reads them: prefix, barcode,
    // card, start, finish, discountAmount, maxDiscount, discountType, used. Card, start, finish,
    // discountAmount, maxDiscount and discountType become empty when null. Example: prefix AB,
    // barcode 123, discount 500, type 1 and not used give "AB:123::::500::1:false".
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getCouponPrefix()).append(':');
        sb.append(getCouponBarcode()).append(':');
        sb.append(getCardNumber() != null ? getCardNumber() : "").append(':');
        // Dates are written as epoch milliseconds of the calendar's instant.
        sb.append(getCouponPeriodStart() != null ? getCouponPeriodStart().toGregorianCalendar().getTime().getTime() : "").append(':');
        sb.append(getCouponPeriodFinish() != null ? getCouponPeriodFinish().toGregorianCalendar().getTime().getTime() : "").append(':');
        sb.append(getDiscountAmount() != null ? getDiscountAmount() : "").append(':');
        sb.append(getMaxDiscount() != null ? getMaxDiscount() : "").append(':');
        sb.append(getDiscountType() != null ? getDiscountType() : "").append(':');
        sb.append(isUsed());

        return sb.toString();
    }

    /**
     * Restores the fields from the colon-separated form produced by {@link #toString()}.
     *
     * @param source String representation of LoyProcessingCouponVO.
     * @return true if conversion successful, false if conversion failed.
     */
    public boolean fromString(String source)
    {
        // Fields are set one by one as tokens are read. If a later token fails, the fields set
        // before it keep their new values while the method returns false.
        boolean result = false;
        try
        {
            String token;
            // split keeps interior empty strings and drops only trailing ones. used is last and
            // never empty in toString output, so that output always gives nine tokens. A field
            // that itself contains ':' changes the count and the parse fails.
            String[] sourceArray = source.split(":");
            if (sourceArray.length != 9)
            {
                // Written in full because the simple name Exception in this package means the
                // schema class. A null source also ends in the catch, through the
                // NullPointerException from split.
                throw new java.lang.Exception("Source string length mismatch, " + sourceArray.length + " symbols suddenly");
            }

            token = sourceArray[0]; // Coupon prefix
            // An empty token leaves the current value untouched rather than clearing it; the same
            // holds for every field below.
            if (token != null && !token.isEmpty())
            {
                setCouponPrefix(token);
            }

            token = sourceArray[1]; // Coupon barcode
            if (token != null && !token.isEmpty())
            {
                setCouponBarcode(token);
            }

            token = sourceArray[2]; // Coupon card number
            if (token != null && !token.isEmpty())
            {
                setCardNumber(token);
            }

            token = sourceArray[3]; // Coupon period start
            if (token != null && !token.isEmpty())
            {
                // The instant is rebuilt from year through second in the default time zone, so
                // milliseconds are dropped: 61500 comes back as 61000.
                Calendar calendar  = Calendar.getInstance();
                calendar.setTime(new Date(Long.parseLong(token)));
                XMLGregorianCalendar xmlGregorianCalendar = DatatypeFactory.newInstance().
                        newXMLGregorianCalendar(new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)));
                setCouponPeriodStart(xmlGregorianCalendar);
            }

            token = sourceArray[4]; // Coupon period finish
            if (token != null && !token.isEmpty())
            {
                Calendar calendar  = Calendar.getInstance();
                calendar.setTime(new Date(Long.parseLong(token)));
                XMLGregorianCalendar xmlGregorianCalendar = DatatypeFactory.newInstance().
                        newXMLGregorianCalendar(new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)));
                setCouponPeriodFinish(xmlGregorianCalendar);
            }

            token = sourceArray[5]; // Coupon discount amount
            if (token != null && !token.isEmpty())
            {
                // A non-numeric token throws NumberFormatException, which ends the parse with
                // false.
                setDiscountAmount(Long.parseLong(token));
            }

            token = sourceArray[6]; // Coupon maximal discount
            if (token != null && !token.isEmpty())
            {
                setMaxDiscount(Long.parseLong(token));
            }

            token = sourceArray[7]; // Coupon discount type
            if (token != null && !token.isEmpty())
            {
                setDiscountType(Integer.parseInt(token));
            }

            token = sourceArray[8]; // Coupon used status
            if (token != null && !token.isEmpty())
            {
                // Boolean.parseBoolean yields true only for "true" in any letter case; any other
                // text sets false.
                setUsed(Boolean.parseBoolean(token));
            }

            result = true;
        }
        catch (java.lang.Exception ex)
        {
            // do nothing
        }

        return result;
    }
}
