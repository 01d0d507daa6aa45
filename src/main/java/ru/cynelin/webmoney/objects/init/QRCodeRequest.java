package ru.cynelin.webmoney.objects.init;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Invoice by QR code. The cash register sends register id and amount; the reply fills the order id and the QR code text.
 */
@XmlType(name = "qRCodeRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class QRCodeRequest {
    @XmlElement(name = "posid")
    private String posId;
    @XmlElement(name = "amount")
    private BigDecimal amount;
    @XmlElement(name = "orderid")
    private String orderId;
    @XmlElement(name = "qrcode")
    private String qrCode;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
