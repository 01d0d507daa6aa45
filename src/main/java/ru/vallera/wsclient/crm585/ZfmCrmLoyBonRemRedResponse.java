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
    "esMsh",
    "esReceiptHeader",
    "esRequest",
    "etErrorList"
})
@XmlRootElement(name = "ZfmCrmLoyBonRemRedResponse")
public class ZfmCrmLoyBonRemRedResponse implements Serializable {
    // Root of the ZfmCrmLoyBonRemRedResponse reply. propOrder names Java fields, so a renamed
    // field must be renamed there too.
    private static final long serialVersionUID = 1L;
    // Every element is marked required, but JAXB does not enforce this while unmarshalling unless
    // a schema is set. Each getter here can return null.
    @XmlElement(name = "EsCrd", required = true)
    protected ZstCrdCrmLoyBonRemRed esCrd;
    @XmlElement(name = "EsMsh", required = true)
    protected ZstMshCrmLoyBonRemRed esMsh;
    @XmlElement(name = "EsReceiptHeader", required = true)
    protected ZstRecHLoyBonRemRedOut esReceiptHeader;
    // EsRequest reuses XmlRequest, the same type sent in IsRequest and IsRequestCanc.
    @XmlElement(name = "EsRequest", required = true)
    protected XmlRequest esRequest;
    // The wrapper is null when EtErrorList is missing. Only its inner list is created on demand,
    // so check the wrapper before calling getMessages.
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList etErrorList;

    /**
     * Gets the value of the esCrd property.
     *
     * @return possible object is {@link ZstCrdCrmLoyBonRemRed }
     *
     */
    public ZstCrdCrmLoyBonRemRed getEsCrd() {
        return esCrd;
    }

    /**
     * Sets the value of the esCrd property.
     *
     * @param value allowed object is {@link ZstCrdCrmLoyBonRemRed }
     *
     */
    public void setEsCrd(ZstCrdCrmLoyBonRemRed value) {
        this.esCrd = value;
    }

    /**
     * Gets the value of the esMsh property.
     *
     * @return possible object is {@link ZstMshCrmLoyBonRemRed }
     *
     */
    public ZstMshCrmLoyBonRemRed getEsMsh() {
        return esMsh;
    }

    /**
     * Sets the value of the esMsh property.
     *
     * @param value allowed object is {@link ZstMshCrmLoyBonRemRed }
     *
     */
    public void setEsMsh(ZstMshCrmLoyBonRemRed value) {
        this.esMsh = value;
    }

    /**
     * Gets the value of the esReceiptHeader property.
     *
     * @return possible object is {@link ZstRecHLoyBonRemRedOut }
     *
     */
    public ZstRecHLoyBonRemRedOut getEsReceiptHeader() {
        return esReceiptHeader;
    }

    /**
     * Sets the value of the esReceiptHeader property.
     *
     * @param value allowed object is {@link ZstRecHLoyBonRemRedOut }
     *
     */
    public void setEsReceiptHeader(ZstRecHLoyBonRemRedOut value) {
        this.esReceiptHeader = value;
    }

    /**
     * Gets the value of the esRequest property.
     *
     * @return possible object is {@link XmlRequest }
     *
     */
    public XmlRequest getEsRequest() {
        return esRequest;
    }

    /**
     * Sets the value of the esRequest property.
     *
     * @param value allowed object is {@link XmlRequest }
     *
     */
    public void setEsRequest(XmlRequest value) {
        this.esRequest = value;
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
