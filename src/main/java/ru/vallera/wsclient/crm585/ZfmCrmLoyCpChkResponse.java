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
    "esCrd",
    "esLp",
    "esMsh",
    "etErrorList"
})
@XmlRootElement(name = "ZfmCrmLoyCpChkResponse")
public class ZfmCrmLoyCpChkResponse implements Serializable {
    // Root of ZfmCrmLoyCpChkResponse. EsLp reuses XmlLoyaltyProgram, the same type bound to EsLp
    // in the card info response.
    private static final long serialVersionUID = 1L;
    // The required flags are not checked on unmarshalling without a schema. A missing element
    // leaves its field null.
    @XmlElement(name = "EsCrd", required = true)
    protected ZstCrdCrmLoyCpChkOut esCrd;
    @XmlElement(name = "EsLp", required = true)
    protected XmlLoyaltyProgram esLp;
    @XmlElement(name = "EsMsh", required = true)
    protected ZstMshCrmLoyCpChkOut esMsh;
    // Null when EtErrorList is absent. Check the wrapper before calling getMessages on it.
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList etErrorList;

    /**
     * Gets the value of the esCrd property.
     *
     * @return possible object is {@link ZstCrdCrmLoyCpChkOut }
     *
     */
    public ZstCrdCrmLoyCpChkOut getEsCrd() {
        return esCrd;
    }

    /**
     * Sets the value of the esCrd property.
     *
     * @param value allowed object is {@link ZstCrdCrmLoyCpChkOut }
     *
     */
    public void setEsCrd(ZstCrdCrmLoyCpChkOut value) {
        this.esCrd = value;
    }

    /**
     * Gets the value of the esLp property.
     *
     * @return possible object is {@link XmlLoyaltyProgram }
     *
     */
    public XmlLoyaltyProgram getEsLp() {
        return esLp;
    }

    /**
     * Sets the value of the esLp property.
     *
     * @param value allowed object is {@link XmlLoyaltyProgram }
     *
     */
    public void setEsLp(XmlLoyaltyProgram value) {
        this.esLp = value;
    }

    /**
     * Gets the value of the esMsh property.
     *
     * @return possible object is {@link ZstMshCrmLoyCpChkOut }
     *
     */
    public ZstMshCrmLoyCpChkOut getEsMsh() {
        return esMsh;
    }

    /**
     * Sets the value of the esMsh property.
     *
     * @param value allowed object is {@link ZstMshCrmLoyCpChkOut }
     *
     */
    public void setEsMsh(ZstMshCrmLoyCpChkOut value) {
        this.esMsh = value;
    }

    /**
     * Gets the value of the etErrorList property.
     *
     * @return possible object is {@link XmlProcessingMessagesList }
     *
     */
    public XmlProcessingMessagesList getEtErrorList() {
        return etErrorList;
    }

    /**
     * Sets the value of the etErrorList property.
     *
     * @param value allowed object is {@link XmlProcessingMessagesList }
     *
     */
    public void setEtErrorList(XmlProcessingMessagesList value) {
        this.etErrorList = value;
    }

}
