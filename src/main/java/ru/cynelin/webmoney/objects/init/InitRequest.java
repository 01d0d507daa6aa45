package ru.cynelin.webmoney.objects.init;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseRequest;

/**
 * Opens a payment session for an order the buyer pays in the WebMoney application.
 */
@XmlRootElement(name = "init.request")
@XmlAccessorType(XmlAccessType.FIELD)
public class InitRequest extends BaseRequest {
    @XmlElement(name = "session")
    private CreateSession createSession;

    @Override
    protected String getMethod() {
        return "init";
    }

    public CreateSession getCreateSession() {
        return createSession;
    }

    public void setCreateSession(CreateSession createSession) {
        this.createSession = createSession;
    }
}
