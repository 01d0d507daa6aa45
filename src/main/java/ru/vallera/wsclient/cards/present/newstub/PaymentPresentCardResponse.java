/*
 * Binds the payment reply type; it has no fields, so an unmarshalled reply carries no data.
 */
package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paymentPresentCardResponse")
public class PaymentPresentCardResponse {
}
