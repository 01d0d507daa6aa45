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
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EsCrd" type="{}ZstCrdCrmLoyGftStn"/>
 *         &lt;element name="EsMsh" type="{}ZstMshCrmLoyGftStnOut"/>
 *         &lt;element name="EsRequest" type="{}XmlRequest"/>
 *         &lt;element name="EsStore" type="{}XmlStore"/>
 *         &lt;element name="EtErrorList" type="{}XmlProcessingMessagesList"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "esCrd",
        "esMsh",
        "esRequest",
        "esStore",
        "etErrorList"
})
@XmlRootElement(name = "ZfmCrmLoyGftStnResponse")
public class ZfmCrmLoyGftStnResponse
        implements Serializable {

    // Fixed at 1L so serialized instances stay readable after compatible field changes. Change it
    // only when old serialized streams must be rejected.
    private final static long serialVersionUID = 1L;
    // Element names are case-sensitive and must match the schema exactly. propOrder above lists
    // the Java field names, so renaming a field means editing propOrder too.
    @XmlElement(name = "EsCrd", required = true)
    protected ZstCrdCrmLoyGftStn esCrd;
    @XmlElement(name = "EsMsh", required = true)
    protected ZstMshCrmLoyGftStnOut esMsh;
    @XmlElement(name = "EsRequest", required = true)
    protected XmlRequest esRequest;
    @XmlElement(name = "EsStore", required = true)
    protected XmlStore esStore;
    // required=true shapes the generated schema, but unmarshalling does not enforce it. Any of
    // these five fields can still come back null when the element is absent.
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList etErrorList;

    /**
     * Gets the value of the esCrd property.
     *
     * @return possible object is {@link ZstCrdCrmLoyGftStn }
     */
    public ZstCrdCrmLoyGftStn getEsCrd() {
        // Returns the held object itself, not a copy. Changes made through it show up in this
        // response.
        return esCrd;
    }

    /**
     * Sets the value of the esCrd property.
     *
     * @param value allowed object is {@link ZstCrdCrmLoyGftStn }
     */
    public void setEsCrd(ZstCrdCrmLoyGftStn value) {
        // Null is stored as given. A null field is left out when marshalling, even though the
        // element is marked required.
        this.esCrd = value;
    }

    /**
     * Gets the value of the esMsh property.
     *
     * @return possible object is {@link ZstMshCrmLoyGftStnOut }
     */
    public ZstMshCrmLoyGftStnOut getEsMsh() {
        return esMsh;
    }

    /**
     * Sets the value of the esMsh property.
     *
     * @param value allowed object is {@link ZstMshCrmLoyGftStnOut }
     */
    public void setEsMsh(ZstMshCrmLoyGftStnOut value) {
        this.esMsh = value;
    }

    /**
     * Gets the value of the esRequest property.
     *
     * @return possible object is {@link XmlRequest }
     */
    public XmlRequest getEsRequest() {
        return esRequest;
    }

    /**
     * Sets the value of the esRequest property.
     *
     * @param value allowed object is {@link XmlRequest }
     */
    public void setEsRequest(XmlRequest value) {
        this.esRequest = value;
    }

    /**
     * Gets the value of the esStore property.
     *
     * @return possible object is {@link XmlStore }
     */
    public XmlStore getEsStore() {
        return esStore;
    }

    /**
     * Sets the value of the esStore property.
     *
     * @param value allowed object is {@link XmlStore }
     */
    public void setEsStore(XmlStore value) {
        this.esStore = value;
    }

    /**
     * Gets the value of the etErrorList property.
     *
     * @return possible object is {@link XmlProcessingMessagesList }
     */
    public XmlProcessingMessagesList getEtErrorList() {
        return etErrorList;
    }

    /**
     * Sets the value of the etErrorList property.
     *
     * @param value allowed object is {@link XmlProcessingMessagesList }
     */
    public void setEtErrorList(XmlProcessingMessagesList value) {
        this.etErrorList = value;
    }
}
