package ru.cynelin.webmoney.objects.init;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseRequest;

/**
 * Payment by the buyer's token.
 */
@XmlRootElement(name = "token.request")
@XmlAccessorType(XmlAccessType.FIELD)
public class TokenRequest extends BaseRequest {
    @XmlElement(name = "tokenpayment")
    private TokenPayment tokenPayment;

    @Override
    protected String getMethod() {
        return "token";
    }

    public TokenPayment getTokenPayment() {
        return tokenPayment;
    }

    public void setTokenPayment(TokenPayment tokenPayment) {
        this.tokenPayment = tokenPayment;
    }
}
