package ru.cynelin.webmoney.objects.init;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseRequest;

/**
 * Asks the server for an invoice shown to the buyer as a QR code.
 */
@XmlRootElement(name = "invoice.request")
@XmlAccessorType(XmlAccessType.FIELD)
public class GenerateInvoiceRequest extends BaseRequest {
    @XmlElement(name = "qrcode")
    private QRCodeRequest qrCode;

    @Override
    protected String getMethod() {
        return "invoice";
    }

    public QRCodeRequest getQrCode() {
        return qrCode;
    }

    public void setQrCode(QRCodeRequest qrCode) {
        this.qrCode = qrCode;
    }
}
