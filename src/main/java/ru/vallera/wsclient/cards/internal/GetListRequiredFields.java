/*
 * Empty JAXB request body for the getListRequiredFields call; it marshals with no child elements.
 */
package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getListRequiredFields")
public class GetListRequiredFields {


}
