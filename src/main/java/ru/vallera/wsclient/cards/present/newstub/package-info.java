/**
 * Places every JAXB type in this package in the service's XML namespace.
 */
@XmlSchema(namespace = "http://services.processing.cards.vallera.ru/")
package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlSchema;
