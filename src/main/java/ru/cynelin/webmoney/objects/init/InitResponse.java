package ru.cynelin.webmoney.objects.init;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseResponse;

/**
 * Reply to InitRequest; only the result matters.
 */
@XmlRootElement(name = "init.response")
@XmlAccessorType(XmlAccessType.FIELD)
public class InitResponse extends BaseResponse {
}
