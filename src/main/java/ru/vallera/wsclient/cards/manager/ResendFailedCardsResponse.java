/*
 * JAXB mapping for resendFailedCardsResponse; it has no fields, so the reply brings back no
 * values.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resendFailedCardsResponse")
public class ResendFailedCardsResponse {


}
