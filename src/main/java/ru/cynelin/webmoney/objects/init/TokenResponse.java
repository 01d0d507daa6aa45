package ru.cynelin.webmoney.objects.init;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseResponse;

/**
 * Reply to TokenRequest with the order id assigned by the server.
 */
@XmlRootElement(name = "token.response")
@XmlAccessorType(XmlAccessType.FIELD)
public class TokenResponse extends BaseResponse {
    @XmlElement(name = "tokenpayment")
    private TokenPayment tokenPayment;

    public TokenPayment getTokenPayment() {
        return tokenPayment;
    }
}
