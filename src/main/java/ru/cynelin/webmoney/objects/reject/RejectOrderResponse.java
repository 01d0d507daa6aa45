package ru.cynelin.webmoney.objects.reject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseResponse;

/**
 * Reply to RejectOrderRequest; only the result matters.
 */
@XmlRootElement(name = "reject.response")
@XmlAccessorType(XmlAccessType.FIELD)
public class RejectOrderResponse extends BaseResponse {
}
