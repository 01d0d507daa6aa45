package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order follows propOrder, and every field must be listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sendBy", propOrder = {
        "byEMail",
        "byMail",
        "byPhone",
        "bySMS"
})
public class SendBy {

    // These are four independent primitive flags. A missing element reads as false, several may be
    // true at once, and nothing requires at least one to be set.
    protected boolean byEMail;
    protected boolean byMail;
    protected boolean byPhone;
    protected boolean bySMS;

    /**
     * Gets the value of the byEMail property.
     * 
     */
    public boolean isByEMail() {
        return byEMail;
    }

    /**
     * Sets the value of the byEMail property.
     * 
     */
    public void setByEMail(boolean value) {
        this.byEMail = value;
    }

    /**
     * Gets the value of the byMail property.
     * 
     */
    public boolean isByMail() {
        return byMail;
    }

    /**
     * Sets the value of the byMail property.
     * 
     */
    public void setByMail(boolean value) {
        this.byMail = value;
    }

    /**
     * Gets the value of the byPhone property.
     * 
     */
    public boolean isByPhone() {
        return byPhone;
    }

    /**
     * Sets the value of the byPhone property.
     * 
     */
    public void setByPhone(boolean value) {
        this.byPhone = value;
    }

    /**
     * Gets the value of the bySMS property.
     * 
     */
    public boolean isBySMS() {
        return bySMS;
    }

    /**
     * Sets the value of the bySMS property.
     * 
     */
    public void setBySMS(boolean value) {
        this.bySMS = value;
    }

}
