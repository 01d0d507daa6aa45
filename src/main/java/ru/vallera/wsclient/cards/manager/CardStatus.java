package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cardStatus.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="cardStatus"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Create"/&gt;
 *     &lt;enumeration value="Active"/&gt;
 *     &lt;enumeration value="Blocked"/&gt;
 *     &lt;enumeration value="Inactive"/&gt;
 *     &lt;enumeration value="Used"/&gt;
 *     &lt;enumeration value="PreActive"/&gt;
 *     &lt;enumeration value="PreUsed"/&gt;
 *     &lt;enumeration value="PreDeactive"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "cardStatus")
@XmlEnum
public enum CardStatus {

    /**
     * The string in each XmlEnumValue is what appears in the XML. It must equal the constructor
     * argument, because fromValue matches against the stored value and not against the constant
     * name.
     */
    @XmlEnumValue("Create")
    CREATE("Create"),
    @XmlEnumValue("Active")
    ACTIVE("Active"),
    @XmlEnumValue("Blocked")
    BLOCKED("Blocked"),
    @XmlEnumValue("Inactive")
    INACTIVE("Inactive"),
    @XmlEnumValue("Used")
    USED("Used"),
    @XmlEnumValue("PreActive")
    PRE_ACTIVE("PreActive"),
    @XmlEnumValue("PreUsed")
    PRE_USED("PreUsed"),
    @XmlEnumValue("PreDeactive")
    PRE_DEACTIVE("PreDeactive");
    private final String value;

    CardStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Maps an XML string to a constant by exact, case-sensitive comparison. An unknown string
     * throws IllegalArgumentException carrying that string. Null also throws, because no stored
     * value equals null.
     */
    public static CardStatus fromValue(String v) {
        for (CardStatus c: CardStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
