/*
 * Empty JAXB reply type: with no fields, its XML element always carries no child content.
 */
package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setTopologyAddressResponse__1")
public class SetTopologyAddressResponse {

}
