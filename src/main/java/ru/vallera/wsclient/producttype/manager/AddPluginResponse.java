/*
 * Empty reply body for addPlugin: it has no fields, so only the wrapper element itself is
 * exchanged.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addPluginResponse")
public class AddPluginResponse {


}
