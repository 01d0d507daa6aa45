/**
 * Places this package's JAXB types in the service's XML namespace.
 */
@XmlSchema(namespace = "http://transport.cash.vallera.ru/")
package ru.vallera.wsclient.cash.server;

import javax.xml.bind.annotation.XmlSchema;
