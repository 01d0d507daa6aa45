/*
 * Empty response wrapper: the payment operation returns no value, so nothing is unmarshalled from
 * its element.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paymentPresentCardResponse")
public class PaymentPresentCardResponse {
}
