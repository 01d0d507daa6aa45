package ru.cynelin.webmoney.objects.refund;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseResponse;

/**
 * Reply to RefundRequest; only the result matters.
 */
@XmlRootElement(name = "refund.response")
@XmlAccessorType(XmlAccessType.FIELD)
public class RefundResponse extends BaseResponse {
}
