package ru.cynelin.webmoney.objects.base;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang3.StringUtils;

/**
 * Common part of the WebMoney requests: the cash transaction number and the participant id (WMID).
 * Each request names the method it is posted to; a null value is not written.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class BaseRequest {
    @XmlElement(name = "reqn")
    private Long reqNumber;
    @XmlElement(name = "wmid")
    private String wmId;

    public Long getReqNumber() {
        return reqNumber;
    }

    public void setReqNumber(Long reqNumber) {
        this.reqNumber = reqNumber;
    }

    public String getWmId() {
        return wmId;
    }

    public void setWmId(String wmId) {
        this.wmId = wmId;
    }

    /**
     * Method path relative to the server address.
     */
    protected abstract String getMethod();

    /**
     * The server address from the settings with the method path added, e.g. "https://host/api" and
     * "refund" give "https://host/api/refund".
     */
    public String getUrl(String serverUrl) {
        return StringUtils.removeEnd(StringUtils.trimToEmpty(serverUrl), "/") + "/" + getMethod();
    }
}
