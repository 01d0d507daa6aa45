/**
 * Gives the JAXB-mapped types of this package one default XML namespace.
 */
@XmlSchema(namespace = "urn:sap-com:document:sap:soap:functions:mc-style")
package ru.vallera.wsclient.crm585;

import javax.xml.bind.annotation.XmlSchema;
