/**
 * Binds this package's JAXB types to the topology service namespace.
 */
@XmlSchema(namespace = "http://topology.vallera.ru/")
package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlSchema;
