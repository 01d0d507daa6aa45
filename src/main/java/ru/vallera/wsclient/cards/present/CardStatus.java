package ru.vallera.wsclient.cards.present;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Класс для CardStatus.
 *
 * <p>
 * Следующий фрагмент схемы указывает, какое содержимое ожидается в этом классе.
 * <p>
 * <pre>
 * &lt;simpleType name="cardStatus">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Create"/>
 *     &lt;enumeration value="Active"/>
 *     &lt;enumeration value="Blocked"/>
 *     &lt;enumeration value="Inactive"/>
 *     &lt;enumeration value="Used"/>
 *     &lt;enumeration value="PreActive"/>
 *     &lt;enumeration value="PreUsed"/>
 *     &lt;enumeration value="PreDeactive"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "cardStatus")
@XmlEnum
public enum CardStatus {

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
    /**
     * Java names use underscores but wire values do not, so PRE_ACTIVE is written as "PreActive".
     * Use value(), not name(), when comparing against XML text.
     */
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
     * The search is a linear, case-sensitive scan of all eight constants. "active", an unknown
     * status or null throws IllegalArgumentException instead of returning null.
     */
    public static CardStatus fromValue(String v) {
        for (CardStatus c : CardStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
