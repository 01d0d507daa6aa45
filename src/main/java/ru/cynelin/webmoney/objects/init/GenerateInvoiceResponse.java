package ru.cynelin.webmoney.objects.init;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseResponse;

/**
 * Reply to GenerateInvoiceRequest with the order id and the QR code text.
 */
@XmlRootElement(name = "invoice.response")
@XmlAccessorType(XmlAccessType.FIELD)
public class GenerateInvoiceResponse extends BaseResponse {
    @XmlElement(name = "qrcode")
    private QRCodeRequest qrCode;

    public QRCodeRequest getQrCode() {
        return qrCode;
    }
}
