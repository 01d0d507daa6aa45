/*
 * Receives the ZfmCrmLoyGftActResponse root element, binding four children by field. Its card and
 * message parts use the Out classes, not the In classes of the request, and its processing
 * messages arrive in a separate error list element.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"esCrd", "esMsh", "esRequest", "etErrorList"})
@XmlRootElement(name = "ZfmCrmLoyGftActResponse")
public class ZfmCrmLoyGftActResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    // Each element is flagged required for schema purposes only. Without a schema set on the
    // unmarshaller, a missing element simply leaves its field null.
    @XmlElement(name = "EsCrd", required = true)
    protected ZstCrdCrmLoyGftActOut esCrd;
    @XmlElement(name = "EsMsh", required = true)
    protected ZstMshCrmLoyGftActOut esMsh;
    @XmlElement(name = "EsRequest", required = true)
    protected XmlRequest esRequest;
    // Callers need to read the error list as well as the data parts, because both are bound
    // independently and either can be present.
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList etErrorList;

    public ZstCrdCrmLoyGftActOut getEsCrd() {
        return esCrd;
    }

    public void setEsCrd(ZstCrdCrmLoyGftActOut value) {
        this.esCrd = value;
    }

    public ZstMshCrmLoyGftActOut getEsMsh() {
        return esMsh;
    }

    public void setEsMsh(ZstMshCrmLoyGftActOut value) {
        this.esMsh = value;
    }

    public XmlRequest getEsRequest() {
        return esRequest;
    }

    public void setEsRequest(XmlRequest value) {
        this.esRequest = value;
    }

    public XmlProcessingMessagesList getEtErrorList() {
        return etErrorList;
    }

    public void setEtErrorList(XmlProcessingMessagesList value) {
        this.etErrorList = value;
    }
}
