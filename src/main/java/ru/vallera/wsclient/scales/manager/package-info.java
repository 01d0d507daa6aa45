/**
 * Puts every JAXB type of this package in the service's namespace.
 */
@XmlSchema(namespace = "http://gui.scales.vallera.ru/")
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlSchema;
