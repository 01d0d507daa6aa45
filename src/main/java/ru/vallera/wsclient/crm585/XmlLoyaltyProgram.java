package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Программа лояльности, к которой относится карта.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrmLoyProgram", propOrder = { "loyaltyProgramId" })
public class XmlLoyaltyProgram implements Serializable {

    private final static long serialVersionUID = 1L;

    @XmlElement(name = "LoyProgId")
    protected String loyaltyProgramId;

    public String getLoyaltyProgramId() {
        return loyaltyProgramId;
    }

    public void setLoyaltyProgramId(String value) {
        this.loyaltyProgramId = value;
    }

}
