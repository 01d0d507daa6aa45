/**
 * Sets the default XML namespace for every JAXB type in this package, the same one the fault uses.
 */
@XmlSchema(namespace = "http://cash.vallera.ru/")
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlSchema;
