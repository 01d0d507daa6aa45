package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cardTypes.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="cardTypes"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="CardNotFound"/&gt;
 *     &lt;enumeration value="InternalCard"/&gt;
 *     &lt;enumeration value="ExternalCard"/&gt;
 *     &lt;enumeration value="PresentCard"/&gt;
 *     &lt;enumeration value="BonusCard"/&gt;
 *     &lt;enumeration value="CardCoupon"/&gt;
 *     &lt;enumeration value="ChequeCoupon"/&gt;
 *     &lt;enumeration value="ProcessingCoupon"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "cardTypes")
@XmlEnum
public enum CardTypes {

    /**
     * The XmlEnumValue string is the wire value and must equal the constructor argument, because
     * fromValue compares only the stored value.
     */
    @XmlEnumValue("CardNotFound")
    CARD_NOT_FOUND("CardNotFound"),
    @XmlEnumValue("InternalCard")
    INTERNAL_CARD("InternalCard"),
    @XmlEnumValue("ExternalCard")
    EXTERNAL_CARD("ExternalCard"),
    @XmlEnumValue("PresentCard")
    PRESENT_CARD("PresentCard"),
    @XmlEnumValue("BonusCard")
    BONUS_CARD("BonusCard"),
    @XmlEnumValue("CardCoupon")
    CARD_COUPON("CardCoupon"),
    @XmlEnumValue("ChequeCoupon")
    CHEQUE_COUPON("ChequeCoupon"),
    @XmlEnumValue("ProcessingCoupon")
    PROCESSING_COUPON("ProcessingCoupon");
    private final String value;

    CardTypes(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup by wire string. An unknown value throws
     * IllegalArgumentException with that string as its message. Null also throws, since no
     * constant matches it.
     */
    public static CardTypes fromValue(String v) {
        for (CardTypes c: CardTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
