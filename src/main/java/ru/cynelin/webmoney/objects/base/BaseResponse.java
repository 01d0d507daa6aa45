package ru.cynelin.webmoney.objects.base;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Common part of the WebMoney responses: result code (0 is success) and its description.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class BaseResponse {
    @XmlElement(name = "retval")
    private long result;
    @XmlElement(name = "retdesc")
    private String resultDescription;

    public long getResult() {
        return result;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
